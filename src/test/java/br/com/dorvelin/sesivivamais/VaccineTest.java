/*
 * Robolectric tests of the vaccination card through the real screens: the fake server's list for a
 * CPF is seeded, the user's taps are replayed, and both the shown rows and the server's stored
 * vaccines are checked. Each test first runs the app's start; card and editFirst build on home.
 * Requests run off the main thread, so send and home wait on the server's served counter and on
 * main-looper idling. The h1000dp configuration gives a tall screen; rows reads only the rows the
 * RecyclerView has laid out.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import br.com.dorvelin.sesivivamais.view.fragment.HistoricoVacinasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.ProximasDosesFragment;
import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel;
import standin.Vaccines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vaccination card from the app's start: see it, register, edit and delete vaccines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VaccineTest {

    /**
     * Two months ahead keeps the next dose in the future; the form refuses a next dose dated
     * today.
     */
    private static final LocalDate NEXT = LocalDate.now().plusMonths(2);

    /**
     * Formats dates as the screens show them, e.g. 2019-04-10 gives "10/04/2019".
     */
    private static String br(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * Seeds go straight into the fake server's list for this CPF, with vaccination dates written
     * as yyyy-MM-dd. outrasDoses is true only when a next dose is given, and LocalDate.toString
     * also gives yyyy-MM-dd, e.g. "2019-06-10".
     */
    private static void seed(String cpf, long id, String nome, String data, LocalDate proxima) {
        Vaccines.Vaccine v = new Vaccines.Vaccine();
        v.id = id;
        v.nome = nome;
        v.local = "UBS Centro";
        v.dataVacinacao = data;
        v.outrasDoses = proxima != null;
        v.dataProximaDose = proxima == null ? null : proxima.toString();
        AppStart.server().vaccines.of(cpf).add(v);
    }

    /** Signed in, on the home feed once it has loaded. */
    private static AppCompatActivity home(String cpf) {
        AppStart.signIn(cpf, "Pessoa " + cpf);
        AppCompatActivity main = (AppCompatActivity) AppStart.follow(AppStart.launch());
        // Three rounds, each a settle, a real 200 ms pause and a second of main-looper time, give
        // chained loads time to finish and deliver their results before the test goes on.
        for (int i = 0; i < 3; i++) {
            AppStart.settle();
            LockSupport.parkNanos(200_000_000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return main;
    }

    /** The card, through the bottom bar. */
    private static AppCompatActivity card(String cpf) {
        AppCompatActivity main = home(cpf);
        // Wrapped in send because opening the card sends a request whose answer fills the tabs.
        send(() -> main.findViewById(R.id.nav_cartao).performClick());
        return main;
    }

    /** The card's history tab, its first vaccine opened in the form, as a tap does. */
    private static AppCompatActivity editFirst(String cpf) {
        AppCompatActivity main = card(cpf);
        ((TabLayout) main.findViewById(R.id.tabsVacinas)).getTabAt(1).select();
        // Child 0 is the first row laid out, which in history is the newest vaccine.
        list(main, HistoricoVacinasFragment.class).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Does what the user does, then waits until the request it sends is answered and delivered. */
    private static void send(Runnable action) {
        // The served count before the action tells the loop when an answer has come. It polls up
        // to 250 times with a 20 ms pause, about 5 seconds of real time. If nothing is served in
        // that time it goes on without failing, and the asserts that follow catch it.
        int before = AppStart.server().served.get();
        action.run();
        for (int i = 0; i < 250 && AppStart.server().served.get() == before; i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(20_000_000);
        }
        AppStart.settle();
    }

    private static Fragment tab(AppCompatActivity main, Class<?> type) {
        // The card is the fragment in fragment_content, and its tabs are its child fragments.
        Fragment card = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        for (Fragment f : card.getChildFragmentManager().getFragments()) {
            // Only a tab whose view exists is returned, since the caller reads its list from that
            // view.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // Fails the test when the card holds no such tab with a view.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView list(AppCompatActivity main, Class<?> type) {
        return tab(main, type).getView().findViewById(R.id.recyclerVacinas);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only children are read, so a row the RecyclerView has not laid out is left out of the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "name / date", e.g. "Gripe / Vacinado em: 10/04/2019".
            out.add(((TextView) row.findViewById(R.id.nomeVacinaTXT)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.dataVacinaTXT)).getText());
        }
        return out;
    }

    private static EditText field(AppCompatActivity main, int id) {
        return main.findViewById(id);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still on screen before its message is read.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.mensagem_txt)).getText().toString();
    }

    /** Drags the row across the list as a finger would, and lets it slide out. */
    private static void swipe(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        // Touches at the row's vertical centre so the gesture lands on that row.
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Six x positions from 10 to 280 px make one DOWN, four MOVEs and an UP, 20 ms apart, all
        // with the same down time t.
        float[] xs = {10, 30, 60, 120, 200, 280};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Two seconds of main-looper time let the row's slide-out animation finish and its
        // callback run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static CadastroVacinasViewModel model(Fragment tab) {
        // Scoped to the tab fragment: get returns the instance already held in that scope, or
        // makes a new one.
        return ViewModelProviders.of(tab).get(CadastroVacinasViewModel.class);
    }

    @Test
    public void theCardShowsNextDosesAndHistory() {
        String cpf = "10000000101";
        // Only Gripe has a next dose still ahead. Hepatite B's next dose is already past and
        // Tétano has none, so the next-doses tab should list Gripe alone.
        seed(cpf, 1001, "Gripe", "2019-04-10", NEXT);
        seed(cpf, 1002, "Tétano", "2015-01-05", null);
        seed(cpf, 1003, "Hepatite B", "2018-03-01", LocalDate.of(2018, 9, 1));
        AppCompatActivity main = card(cpf);

        TabLayout tabs = main.findViewById(R.id.tabsVacinas);
        assertEquals("Próximas doses", tabs.getTabAt(0).getText());
        assertEquals(Arrays.asList("Gripe / Próxima dose: " + br(NEXT)), rows(list(main, ProximasDosesFragment.class)));
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagerVacinas)).getCurrentItem());
        // Seeded in the order 2019, 2015, 2018 but expected as 2019, 2018, 2015, so history is
        // listed newest first.
        assertEquals(Arrays.asList("Gripe / Vacinado em: 10/04/2019", "Hepatite B / Vacinado em: 01/03/2018",
                "Tétano / Vacinado em: 05/01/2015"), rows(list(main, HistoricoVacinasFragment.class)));
    }

    @Test
    public void registersAVaccineFromTheDrawer() {
        String cpf = "10000000102";
        AppCompatActivity main = home(cpf);
        // The drawer header's vaccines entry opens the card, which loads, so it is wrapped in
        // send.
        send(() -> ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.mnVacinas).performClick());
        main.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();

        field(main, R.id.nomeVacinaEDT).setText("Febre amarela");
        // Entered as digits only; the stored value checked at the end shows the app reads them as
        // 10/04/2019 and sends 2019-04-10.
        field(main, R.id.dataVacinacaoEDT).setText("10042019");
        field(main, R.id.loteEDT).setText("FA9");
        field(main, R.id.localEDT).setText("Posto 3");
        // Ticking the box is what turns on the next-dose field; without it no next dose is sent.
        main.findViewById(R.id.checkProximaDose).performClick();
        field(main, R.id.dataProximaDoseEDT).setText(br(NEXT).replace("/", ""));
        send(() -> main.findViewById(R.id.salvarBTN).performClick());

        assertEquals("Vacina cadastrada com sucesso.", dialogText());
        send(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick());
        assertEquals(Arrays.asList("Febre amarela / Próxima dose: " + br(NEXT)), rows(list(main, ProximasDosesFragment.class)));
        Vaccines.Vaccine v = AppStart.server().vaccines.of(cpf).get(0);
        // Joins the stored fields into one string so a single assert checks them all, with the
        // next dose in yyyy-MM-dd form.
        assertEquals("2019-04-10 FA9 Posto 3 true " + NEXT, v.dataVacinacao + " " + v.lote + " " + v.local + " " + v.outrasDoses + " " + v.dataProximaDose);
    }

    @Test
    public void theFormRefusesWrongDates() {
        String cpf = "10000000103";
        AppCompatActivity main = card(cpf);
        main.findViewById(R.id.fab_img).performClick();
        ShadowLooper.idleMainLooper();
        field(main, R.id.nomeVacinaEDT).setText("Gripe");
        field(main, R.id.localEDT).setText("UBS");
        EditText data = field(main, R.id.dataVacinacaoEDT), proxima = field(main, R.id.dataProximaDoseEDT);

        // 31 February is not a real date, so it fails the validity check before any range check.
        data.setText("31/02/2019");
        main.findViewById(R.id.salvarBTN).performClick();
        assertEquals("Informe uma data válida", String.valueOf(data.getError()));

        // A vaccination date of tomorrow is refused with a different message than an invalid date.
        data.setText(br(LocalDate.now().plusDays(1)));
        main.findViewById(R.id.salvarBTN).performClick();
        assertEquals("Por favor preencha a data corretamente", String.valueOf(data.getError()));

        data.setText("10/04/2019");
        // Clearing the error first lets the later assertNull show that this save accepted the
        // vaccination date.
        data.setError(null);
        main.findViewById(R.id.checkProximaDose).performClick();
        // A next dose dated today is refused; it has to be later than today.
        proxima.setText(br(LocalDate.now()));
        main.findViewById(R.id.salvarBTN).performClick();
        AppStart.settle();
        assertEquals("Por favor preencha a data corretamente", String.valueOf(proxima.getError()));
        assertNull(data.getError());
        // The empty server list confirms that no refused form was saved.
        assertTrue(AppStart.server().vaccines.of(cpf).isEmpty());
    }

    @Test
    public void editsAVaccineFromTheCard() {
        String cpf = "10000000104";
        seed(cpf, 1004, "Gripe", "2019-04-10", NEXT);
        AppCompatActivity main = editFirst(cpf);

        // The form shows the stored yyyy-MM-dd dates in dd/MM/yyyy.
        assertEquals("10/04/2019", field(main, R.id.dataVacinacaoEDT).getText().toString());
        assertEquals(br(NEXT), field(main, R.id.dataProximaDoseEDT).getText().toString());
        assertTrue(field(main, R.id.dataProximaDoseEDT).isEnabled());
        // In edit mode the save button is hidden; editarBTN sends the change instead.
        assertEquals(View.GONE, main.findViewById(R.id.salvarBTN).getVisibility());
        field(main, R.id.localEDT).setText("Clínica Sul");
        // The box starts ticked because outrasDoses was true, so this click unticks it. The edit
        // should then clear the next dose, leaving outrasDoses false, dataProximaDose null and the
        // next-doses tab empty.
        main.findViewById(R.id.checkProximaDose).performClick();
        send(() -> main.findViewById(R.id.editarBTN).performClick());

        assertEquals("Vacina Editada com sucesso.", dialogText());
        send(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick());
        assertTrue(rows(list(main, ProximasDosesFragment.class)).isEmpty());
        Vaccines.Vaccine v = AppStart.server().vaccines.of(cpf).get(0);
        assertEquals("Gripe Clínica Sul false null", v.nome + " " + v.local + " " + v.outrasDoses + " " + v.dataProximaDose);
    }

    @Test
    public void theEditFormStaysInEditModeAfterBack() {
        String cpf = "10000000107";
        seed(cpf, 1008, "Gripe", "2019-04-10", null);
        AppCompatActivity main = editFirst(cpf);
        // Leaving through the bottom bar and coming back checks that the form keeps the vaccine
        // and the edit mode.
        send(() -> main.findViewById(R.id.nav_home).performClick());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertEquals("Gripe", field(main, R.id.nomeVacinaEDT).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.editarBTN).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.salvarBTN).getVisibility());
    }

    @Test
    public void swipingARowDeletesTheVaccine() {
        String cpf = "10000000105";
        seed(cpf, 1005, "Gripe", "2019-04-10", NEXT);
        seed(cpf, 1006, "Tétano", "2015-01-05", null);
        AppCompatActivity main = card(cpf);
        ((TabLayout) main.findViewById(R.id.tabsVacinas)).getTabAt(1).select();
        // History lists Gripe first and Tétano second, so row 1 swipes away Tétano.
        send(() -> swipe(list(main, HistoricoVacinasFragment.class), 1));

        assertEquals(Arrays.asList("Gripe / Vacinado em: 10/04/2019"), rows(list(main, HistoricoVacinasFragment.class)));
        assertEquals(1, AppStart.server().vaccines.of(cpf).size());
        assertEquals("Gripe", AppStart.server().vaccines.of(cpf).get(0).nome);
        // After a delete the server accepts, the status holds false.
        assertFalse(model(tab(main, HistoricoVacinasFragment.class)).getStatus().getValue());
    }

    @Test
    public void aDeleteTheServerRefusesEndsInTheErrorBranch() {
        String cpf = "10000000106";
        seed(cpf, 1007, "Gripe", "2019-04-10", NEXT);
        AppCompatActivity main = card(cpf);
        // Emptying the server's list after the card has loaded leaves the row on screen with
        // nothing to delete on the server, so the delete is refused.
        AppStart.server().vaccines.of(cpf).clear();
        send(() -> swipe(list(main, ProximasDosesFragment.class), 0));

        // After the refused delete the status holds true, the opposite of the accepted case.
        assertTrue(model(tab(main, ProximasDosesFragment.class)).getStatus().getValue());
    }
}
