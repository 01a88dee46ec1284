/*
 * Robolectric tests that drive MainActivity after a sign-in and launch through AppStart, then
 * check the fragment in R.id.fragment_content, the bottom bar's selected item and colour, the
 * drawer's state, the intents started and the server's device records. Each test leaves its
 * activity in the static main field, so the @After method can cancel the home fragment's Picasso
 * photo load before the next test runs. The interaction helpers drawer, tab, back and slide each
 * end with AppStart.settle(), so queued work has run before a test asserts. Both logout tests
 * share logout(), which registers a device first and then checks that it is gone.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import br.com.dorvelin.sesivivamais.common.util.MyFirebaseMessagingService;
import br.com.dorvelin.sesivivamais.model.remote.Dispositivo;
import br.com.dorvelin.sesivivamais.module.ApiModule;
import br.com.dorvelin.sesivivamais.view.activity.LoginActivity;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroVacinasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment;
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment;
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment;
import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: the drawer and its header, the bottom bar, Back, logout and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Checks the drawer header after a real splash-to-main launch, not through start(), so the
     * header can be watched while it fills.
     */
    @Test
    public void opensOnTheHomeFeedWithTheUsersNameEmailAndPhotoInTheDrawer() throws Exception {
        Accounts.Account ana = AppStart.signIn("50500050198", "Ana Souza");
        // A 7×5 PNG, Base64-encoded without line breaks, becomes the account's photo; its size is
        // checked against the header image at the end.
        BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ana.foto = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        Activity splash = AppStart.launch();
        // Advancing the main looper two seconds lets the splash screen's posted work run, so it
        // has started the next activity by the following line.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Stored in the static field so endThePhotoLoad can reach this activity's fragments.
        main = (MainActivity) AppStart.open(shadowOf(splash).getNextStartedActivity());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView name = header.findViewById(R.id.nomeUsuarioTXT);
        // Step to the moment uaa/user's answer fills the header (the home screen's photo load may repaint it later).
        for (int i = 0; i < 2000 && name.length() == 0; i++) {
            // The sleep gives real time to work on other threads, and runOneTask runs one queued
            // callback. With at most 2000 passes, about ten seconds, an empty header fails the
            // assertion below instead of hanging.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Ana Souza", name.getText().toString());
        assertEquals(ana.email, ((TextView) header.findViewById(R.id.emailUsuarioTXT)).getText().toString());
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) header.findViewById(R.id.profile_image)).getDrawable();
        // 7 and 5 match the image built above, so the drawer shows the decoded account photo, not
        // a default picture.
        assertEquals(7, photo.getBitmap().getWidth());
        assertEquals(5, photo.getBitmap().getHeight());
    }

    @Test
    public void drawerEntriesOpenHomeHealthVaccinesAndIgev() {
        MainActivity main = start("50500050279", "Bruno Lima");
        drawer(main, R.id.mnMinhaSaude);
        assertTrue(shown(main) instanceof SaudeFragment);
        drawer(main, R.id.mnVacinas);
        assertTrue(shown(main) instanceof CadastroVacinasFragment);
        drawer(main, R.id.mnIGEV);
        assertTrue(shown(main) instanceof IgevFragment);
        // Opening IGEV from the drawer selects the medical-data tab in the bottom bar.
        assertEquals(R.id.nav_dadosMedicos, bar(main).getSelectedItemId());
        drawer(main, R.id.mnHome);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void guidooOpensItsAppWhenInstalledAndOtherwiseTheBrowser() {
        MainActivity main = start("50500050350", "Carla Dias");
        drawer(main, R.id.mnIrParaOGuido);
        // With no matching app installed, the entry falls back to an ACTION_VIEW intent for the
        // site.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.guidoo.com.br/", browser.getDataString());

        // An activity with a MAIN/LAUNCHER filter is registered, so the package manager now
        // reports the external app as launchable and the second click should start that component
        // directly.
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName guidoo = new ComponentName("com.guidoo", "com.guidoo.Inicio");
        packages.addActivityIfNotPresent(guidoo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(guidoo, launcher);
        drawer(main, R.id.mnIrParaOGuido);
        assertEquals(guidoo, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void bottomBarTabsOpenTheirScreensAndTheHighlightFollowsTheBackStack() {
        MainActivity main = start("50500050430", "Davi Rocha");
        tab(main, R.id.nav_dadosMedicos);
        assertBar(main, SaudeFragment.class, R.id.nav_dadosMedicos, R.color.color_bottom_bar_roxo);
        tab(main, R.id.nav_cartao);
        assertBar(main, CadastroVacinasFragment.class, R.id.nav_cartao, R.color.color_bottom_bar_laranja);
        tab(main, R.id.nav_home);
        assertBar(main, HomeFragment.class, R.id.nav_home, R.color.bg_topbar);
        tab(main, R.id.nav_notificacoes);
        // Notifications has no tab of its own: the selection stays on Home while the bar takes
        // colorNavigation.
        assertBar(main, NotificacaoFragment.class, R.id.nav_home, R.color.colorNavigation);

        // Each Back pops one entry. Notifications → Home, then Home → Vaccines, and both times the
        // highlight and the colour come back to match the screen shown.
        back(main);
        assertBar(main, HomeFragment.class, R.id.nav_home, R.color.bg_topbar);
        back(main);
        assertBar(main, CadastroVacinasFragment.class, R.id.nav_cartao, R.color.color_bottom_bar_laranja);
    }

    @Test
    public void aRecreatedMainScreenKeepsTheScreenShownAndTheBackStack() {
        AppStart.signIn("50500050945", "Helena Reis");
        Activity splash = AppStart.launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Built through an ActivityController instead of start(), because only the controller can
        // recreate the activity later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = screen.get();
        AppStart.settle();
        tab(main, R.id.nav_dadosMedicos);
        // The back-stack size after one tab, compared after recreation to show no entry was lost
        // or added.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();

        // main is reassigned so the @After method works on the new instance, not the destroyed
        // one.
        main = screen.recreate().get();
        AppStart.settle();
        assertTrue(shown(main) instanceof SaudeFragment);
        assertEquals(entries, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesAnOpenDrawerFirstAndFinishesAtTheRoot() {
        MainActivity main = start("50500050511", "Elisa Prado");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens from the menu icon inside the shown fragment's own layout.
        shown(main).getView().findViewById(R.id.menuIMG).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must only close it: the activity stays alive.
        back(main);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // One tab deep, Back returns to Home. A second Back at the root finishes the activity.
        tab(main, R.id.nav_dadosMedicos);
        back(main);
        assertTrue(shown(main) instanceof HomeFragment);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerEntryRemovesTheDeviceAndShowsLogin() {
        logout("50500050600", main -> drawer(main, R.id.mnLogout));
    }

    @Test
    public void logoutFromTheDrawerMenuItemRemovesTheDeviceAndShowsLogin() {
        // Goes through the menu's performIdentifierAction instead of a view click, so both logout
        // paths are covered.
        logout("50500050864", main ->
                ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mnLogout, 0));
    }

    /**
     * Registers a device on the server, opens the main screen, runs the given logout action, then
     * checks the device is removed, both stored tokens are cleared and only LoginActivity was
     * started.
     */
    private static void logout(String cpf, Consumer<MainActivity> action) {
        AppStart.signIn(cpf, "Fabio Neves");
        Dispositivo device = new Dispositivo();
        device.setPlataforma("ANDROID");
        // The device carries the current Firebase instance token, so the server record is
        // "ANDROID/" plus that token.
        device.setToken(FirebaseInstanceId.getInstance().getToken());
        // blockingGet waits for the server's answer, so the record exists before the check on the
        // next line.
        new ApiModule(RuntimeEnvironment.getApplication()).externalServices().postDispostivo(device).blockingGet();
        assertTrue(AppStart.server().accounts.devices(cpf).contains("ANDROID/" + device.getToken()));
        MainActivity main = start(cpf, "Fabio Neves");

        action.accept(main);
        AppStart.settle();
        assertFalse(AppStart.server().accounts.devices(cpf).contains("ANDROID/" + device.getToken()));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertNull(prefs.getString("tokenArmazenado", null));
        assertNull(prefs.getString("refreshToken", null));
        assertTrue(main.isFinishing());
        // Every intent the activity started is drained, so the assertion fails on a second
        // activity as well as on a wrong one.
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started);
    }

    @Test
    public void aPushMessageShowsANotificationWithItsTitleAndBody() {
        start("50500050783", "Gabi Torres");
        Application app = RuntimeEnvironment.getApplication();
        // The title and body go in as RemoteMessage extras, the way Firebase delivers a message to
        // the service.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra(RemoteMessage.KEY_TITLE, "Vacina da gripe")
                .putExtra(RemoteMessage.KEY_BODY, "Sua dose está marcada para amanhã");
        // create() and then startCommand hand the intent to the messaging service, as a delivery
        // would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // get(0) takes the first posted notification and throws if none was posted.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Vacina da gripe", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sua dose está marcada para amanhã", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must have been created on the manager.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }

    private static MainActivity main;

    /** Picasso is one per process and outlives the test: the home screen's photo load must not end in the next one. */
    @After
    public void endThePhotoLoad() {
        // Every fragment is checked, not only the shown one, since a Home further down the back
        // stack can still be loading.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is gone has no ImageView left to cancel.
            if (f instanceof HomeFragment && f.getView() != null) {
                Picasso.get().cancelRequest((ImageView) f.getView().findViewById(R.id.profile_image_home));
            }
        }
    }

    private static MainActivity start(String cpf, String nome) {
        AppStart.signIn(cpf, nome);
        // AppStart.follow runs the launch through to the main screen, and the cast assumes that
        // screen is MainActivity.
        main = (MainActivity) AppStart.follow(AppStart.launch());
        AppStart.settle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static BottomNavigationView bar(MainActivity main) {
        return main.findViewById(R.id.bottom_nav_view);
    }

    private static void drawer(MainActivity main, int entry) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(entry).performClick();
        AppStart.settle();
    }

    private static void tab(MainActivity main, int item) {
        bar(main).findViewById(item).performClick();
        AppStart.settle();
    }

    private static void back(MainActivity main) {
        // Calls onBackPressed directly instead of sending a key event.
        main.onBackPressed();
        AppStart.settle();
    }

    /** Robolectric draws no frames: this runs the frame that ends the drawer's slide. */
    private static void slide(DrawerLayout drawer) {
        // One second on the main looper covers the slide's duration, and computeScroll then
        // applies the drag helper's final position, so isDrawerOpen reflects the end state.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        AppStart.settle();
    }

    private static void assertBar(MainActivity main, Class<?> screen, int tab, int colour) {
        assertEquals(screen, shown(main).getClass());
        assertEquals(tab, bar(main).getSelectedItemId());
        // The bar's background must be a ColorDrawable for the cast, and its colour is compared
        // with the resolved colour resource.
        assertEquals(main.getResources().getColor(colour), ((ColorDrawable) bar(main).getBackground()).getColor());
    }
}
