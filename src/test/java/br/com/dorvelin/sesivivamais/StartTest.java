/*
 * Robolectric tests of where the app goes from launch: to LoginActivity without a stored sign-in,
 * to MainActivity with HomeFragment after AppStart.signIn, and to a retry-or-close dialog while
 * the device reports no network. The offline test changes the shadow ConnectivityManager's active
 * network several times, so its steps run in a fixed order.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import br.com.dorvelin.sesivivamais.view.activity.LoginActivity;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (SplashActivity through the launcher intent) and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenTheSplashOpensLogin() {
        Activity screen = AppStart.follow(AppStart.launch());
        assertEquals(LoginActivity.class, screen.getClass());
    }

    @Test
    public void withStoredTokenTheSplashOpensTheHomeFeed() {
        // The sign-in has to be stored before launch, because the start screen decides where to go
        // when it opens.
        AppStart.signIn("30300000101", "Rita Start");
        Activity screen = AppStart.follow(AppStart.launch());
        assertEquals(MainActivity.class, screen.getClass());
        // R.id.fragment_content is the container MainActivity shows its current fragment in, so
        // this reads what the user sees first.
        Fragment shown = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(shown instanceof HomeFragment);
    }

    @Test
    public void offlineTheDialogRetriesOrClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored before the retry; setting null
        // makes getActiveNetworkInfo report no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Connectivity comes back before the tap, so the retry's check finds a network and moves
        // on instead of showing the dialog again.
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-looper work due within two seconds of shadow time, so delayed steps after the
        // retry get to run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // getNextStartedActivity returns the intent the splash started, so this checks its target
        // class without following it.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        shadowOf(cm).setActiveNetworkInfo(null);
        // A fresh launch while offline gives a new dialog, this time to test the close choice.
        Activity again = AppStart.launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // isFinishing is true once finish was called, which is how the negative button closes the
        // app here.
        assertTrue(again.isFinishing());
    }
}
