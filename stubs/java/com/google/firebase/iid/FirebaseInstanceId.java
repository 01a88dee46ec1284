// Stand-in for Firebase's FirebaseInstanceId (not served by Maven Central).
// The token is generated on this device once per install and kept in SharedPreferences; no
// network is used, so the server receives a token that no push service knows.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class FirebaseInstanceId {
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    /** Like the real library, takes no context: the running application's is used. */
    public static FirebaseInstanceId getInstance() {
        Context app = null;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
        }
        if (app == null) throw new IllegalStateException("No application is running");
        return new FirebaseInstanceId(app);
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
