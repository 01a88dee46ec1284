package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import br.com.dorvelin.sesivivamais.module.ApiModule;
import com.squareup.picasso.Picasso;
import okhttp3.HttpUrl;
import standin.Accounts;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app as Android would, from the manifest's launcher intent, follows the
 * screens it opens by itself and prints the one it reaches. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static Application started;
    private static StandInServer server;

    @Test
    public void start() {
        server();
        Activity screen = follow(launch());
        System.out.println(describe(screen));
    }

    /**
     * The stand-in server, started once on the port of the app's setting (ApiModule.SERVER); without the setting, on a
     * free port, and the setting then names it.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            String url = System.getProperty(ApiModule.SERVER);
            try {
                try {
                    server = StandInServer.start(url == null ? 0 : HttpUrl.parse(url).port());
                } catch (BindException e) {
                    // Tests of another Robolectric sandbox (its own class loader) run their own server there.
                    server = StandInServer.start(0);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ApiModule.SERVER, server.url());
        return server;
    }

    /**
     * Signs the account in as the login screen leaves it (tokens, CPF and user id stored; not the first launch),
     * creating it on the stand-in first when it lacks it. Its password is "Senha123".
     */
    public static Accounts.Account signIn(String cpf, String nome) {
        Accounts accounts = server().accounts;
        Accounts.Account a = accounts.get(cpf);
        if (a == null) {
            a = accounts.create(cpf, nome, nome.toLowerCase().replace(' ', '.') + "@example.com", "Senha123");
        }
        Map<String, Object> tokens = accounts.issue(a);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstLaunch", false)
                .putString("tokenArmazenado", (String) tokens.get("access_token"))
                .putString("refreshToken", (String) tokens.get("refresh_token"))
                .putString("usuarioCpf", cpf).putLong("usuarioId", a.id).commit();
        return a;
    }

    /** Runs the main thread until the app's requests to the stand-in are answered and their results delivered. */
    public static void settle() {
        int seen = -1;
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            int now = server().served.get();
            quiet = now == seen && server().active.get() == 0 ? quiet + 1 : 0;
            seen = now;
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the activity that the launcher intent names, as the launcher would, once the manifest's content
     * providers are up (Android creates them with the process; Robolectric leaves that to the caller).
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != started) try {
            server();
            // Picasso is one per process and outlives the app of an earlier test: stop it, as a new process would.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso old = (Picasso) singleton.get(null);
            singleton.set(null, null);
            if (old != null) {
                old.shutdown();
                // What it still had to deliver, and its receiver's removal, belong to the earlier app.
                Field handler = Picasso.class.getDeclaredField("HANDLER");
                handler.setAccessible(true);
                ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
            }
            ApiModule.Companion.photos(app);
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        started = app;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Lets time pass and opens each activity that the current one starts, until none is started. */
    public static Activity follow(Activity screen) {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            screen = open(next);
        }
        return screen;
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity, an open dialog, and every visible text of its window. */
    public static String describe(Activity screen) {
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (finishing)" : "") + "\n");
        texts(screen.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
