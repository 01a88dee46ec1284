/*
 * Robolectric tests drive the health tab of MainActivity and the IGEV questionnaire activity from
 * sign-in to the final screen. Each test signs in with its own CPF through AppStart and opens a
 * screen from the bottom bar or the drawer. It then acts on views and calls AppStart.settle()
 * after each action before it asserts texts, visibilities, toasts, chart bars or what
 * AppStart.server().health holds for that CPF. Server data is put in place before the screen
 * opens; data added later shows only after a pause and resume, as the IGEV test does. The private
 * helpers at the end turn lookups, form filling, list taps and chart data into short calls and
 * comparable strings.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroMedidasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment;
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment;
import standin.Health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health tab: summary, declared measurements, the IGEV result and its questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    @Test
    public void summaryShowsTheRecordBmiAndCharts() {
        MainActivity main = health("90900000112", "Pedro Alves");
        assertEquals("86.5", text(main, R.id.valor_peso));
        assertEquals("178", text(main, R.id.valor_altura));
        assertEquals("97", text(main, R.id.valor_cintura));
        assertEquals("130/85", text(main, R.id.valor_pressao));
        // The expected index is the weight over the squared height in metres: 86.5 / (1.78 × 1.78)
        // = 86.5 / 3.1684 ≈ 27.30, shown with a comma.
        assertEquals("IMC 27,3", text(main, R.id.indicador_imc));
        assertEquals(main.getString(R.string.imc_calculo_fco), text(main, R.id.info_calculo));

        NestedScrollView scroll = main.findViewById(R.id.nested_scroll_view_saude);
        // The charts are read only after the scroll view has been moved to the weight chart and
        // then to the end of its content, followed by a settle.
        scroll.scrollTo(0, main.findViewById(R.id.barChart).getTop());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppStart.settle();
        // bars() writes each data set as a bracketed x:y list, one after another, so this is two
        // data sets: four bars in the first and none in the second.
        assertEquals("[0:0, 3:88, 6:86.5, 12:0][]", bars(main, R.id.barChart));
        // The pressure chart has four data sets here: four bars, none, two bars, none.
        assertEquals("[0:0, 1:135, 3:130, 5:0][][2:88, 4:85][]", bars(main, R.id.barChartPressao));
    }

    @Test
    public void declaredMeasuresReachTheSummary() {
        // The record is added to the server's declared list before the screen opens, so the
        // summary starts from it.
        Health.Record earlier = new Health.Record();   // a weight declared before, with two decimals
        earlier.data = "2020-01-01T10:00:00";
        earlier.origem = "AUTO_DECLARADAS";
        earlier.valores.put("PESO", new BigDecimal("72.25"));
        AppStart.server().health.declared("90900000201").add(earlier);
        MainActivity main = health("90900000201", "Rita Moraes");
        // The stored 72.25 is shown without decimals.
        assertEquals("72", text(main, R.id.peso_auto_declarado));
        // With only a declared weight, the calculation note is the insufficient-data text instead
        // of the one shown when a measured record exists.
        assertEquals(main.getString(R.string.imc_dados_insuficientes), text(main, R.id.info_calculo));
        declare(main, R.id.btn_add_peso, "72", null);
        // After a successful save the content area is back on the summary fragment.
        assertTrue(shown(main) instanceof SaudeFragment);
        assertEquals("72", text(main, R.id.peso_auto_declarado));
        declare(main, R.id.btn_add_altura, "170", null);
        declare(main, R.id.btn_add_pressao, "120", "80");
        assertEquals("170", text(main, R.id.altura_auto_declarado));
        assertEquals("120/80", text(main, R.id.pressao_auto_declarada));
        // With the declared height the index becomes 72 / (1.70 × 1.70) = 72 / 2.89 ≈ 24.91.
        assertEquals("IMC 24,91", text(main, R.id.indicador_imc));
        assertEquals(main.getString(R.string.alerta_imc_parabens), text(main, R.id.alert_text));
        // Four records: the one added before opening plus the weight, height and pressure saved
        // here.
        assertEquals(4, AppStart.server().health.declared("90900000201").size());
    }

    @Test
    public void declaringChecksTheValuesAndShowsTheServersRefusal() {
        MainActivity main = health("90900000384", "Lia Ramos");
        // An empty value is refused by the form before anything is sent.
        declare(main, R.id.btn_add_peso, "", null);
        assertEquals("Informe um valor maior que zero!", ShadowToast.getTextOfLatestToast());
        // The form stays open after a refusal, so save() alone fills it again.
        save(main, "5", null);
        assertEquals("Os valores informados devem ser maiores que 9!", ShadowToast.getTextOfLatestToast());
        // Leaving the form; the pressure button below opens a fresh one.
        main.onBackPressed();
        AppStart.settle();
        declare(main, R.id.btn_add_pressao, "80", "120");
        // These values pass the form's own checks, and the toast reports the refusal after the
        // save.
        assertEquals("Não foi possível atualizar sua pressão arterial", ShadowToast.getTextOfLatestToast());
        // On that refusal the form stays shown and nothing is stored for the CPF.
        assertTrue(shown(main) instanceof CadastroMedidasFragment);
        assertTrue(AppStart.server().health.declared("90900000384").isEmpty());
        save(main, "12345678901", "80");  // more digits than an int holds
        // Only the last save reached the declared list.
        assertEquals(1, AppStart.server().health.declared("90900000384").size());
    }

    @Test
    public void igevShowsTheResultAndHistoryOrTheWayToTheQuestionnaire() {
        // With no scores on the server, the card that leads to the questionnaire is visible.
        MainActivity main = igev("90900000465", "Caio Nunes");
        assertEquals(View.VISIBLE, main.findViewById(R.id.detalhes_igev_cl).getVisibility());
        main.findViewById(R.id.detalhes_igev).performClick();
        assertEquals(QuestinoarioIgevActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        List<Health.Score> scores = AppStart.server().health.scores("90900000546");
        scores.add(score(3, "MEDIO_ALTO", "Atenção"));
        scores.add(score(6, "MEDIO_BAIXO", "Continue melhorando"));
        main = igev("90900000546", "Nina Costa");
        // Once scores exist the card is hidden and the newest score's message is shown.
        assertEquals(View.GONE, main.findViewById(R.id.detalhes_igev_cl).getVisibility());
        assertEquals("Continue melhorando", text(main, R.id.resultado_igev));
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicador_igev_amarelo).getVisibility());
        // Four data sets: the score of 6 is at x 1 in the second set, the score of 3 at x 0 in the
        // third.
        assertEquals("[][1:6][0:3][]", bars(main, R.id.barChartIgev));

        // The added score shows only after the pause and resume below.
        scores.add(score(9, "BAIXO_RISCO", "Parabéns"));
        Instrumentation away = new Instrumentation();
        away.callActivityOnPause(main);   // left and back, as after answering the questionnaire
        away.callActivityOnResume(main);
        AppStart.settle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.indicador_igev_amarelo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicador_igev_verde).getVisibility());
    }

    @Test
    public void answeringTheQuestionnaireScoresTheAnswers() {
        MainActivity main = igev("90900000627", "Davi Rocha");
        main.findViewById(R.id.detalhes_igev).performClick();
        QuestinoarioIgevActivity q = (QuestinoarioIgevActivity) AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.settle();
        group(q, 0);
        // Positions within the current question's answer list, tapped in the order given.
        choose(q, 1, 2, 2);       // one or two portions, changed to three or more, tapped again
        next(q, R.id.proximoBTN);
        choose(q, 0, 3);          // water and fried food
        next(q, R.id.voltarBTN);
        next(q, R.id.proximoBTN);
        choose(q, 3);             // fried food removed on the redrawn rows
        next(q, R.id.finalizarBTN);
        group(q, 1);
        choose(q, 0);
        next(q, R.id.proximoBTN);
        choose(q, 2);
        next(q, R.id.voltarBTN);  // back to the first question, changed: it leads on with Próxima again
        choose(q, 1);
        assertEquals(View.INVISIBLE, q.findViewById(R.id.finalizarBTN).getVisibility());
        next(q, R.id.proximoBTN);
        next(q, R.id.finalizarBTN);
        List<Long> ids = new ArrayList<>();
        q.getFinalizarQuestionario().getListaRespostaQuestionarioTrabalhador().forEach(r -> ids.add(r.getId()));
        // Four answers are kept, two for each group, in the order the screen holds them.
        assertEquals("[1002, 1010, 2012, 2001]", ids.toString());
        q.findViewById(R.id.btn_enviar_questionario).performClick();
        AppStart.settle();
        // A successful send closes the questionnaire activity.
        assertTrue(q.isFinishing());

        // Opening the IGEV screen again reads the score the send created.
        main = igev("90900000627", "Davi Rocha");
        assertEquals("Baixo risco: parabéns, mantenha seus hábitos saudáveis.", text(main, R.id.resultado_igev));
        // One bar of 7, at x 0 in the second of four data sets.
        assertEquals("[][0:7][][]", bars(main, R.id.barChartIgev));
    }

    @Test
    public void aRefusedSendCanBeRetried() {
        MainActivity main = igev("90900000708", "Enzo Melo");
        main.findViewById(R.id.detalhes_igev).performClick();
        QuestinoarioIgevActivity q = (QuestinoarioIgevActivity) AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.settle();
        q.findViewById(R.id.btn_enviar_questionario).performClick();
        // Sending with no answers is refused on the device with this toast.
        assertEquals("Você deve responder todas as perguntas antes de concluir o questionário", ShadowToast.getTextOfLatestToast());
        for (int g = 0; g < 2; g++) {
            group(q, g);
            choose(q, 0);
            next(q, R.id.proximoBTN);
            choose(q, 0, 0);      // the second question of the first group left with no answer
            next(q, R.id.finalizarBTN);
        }
        q.findViewById(R.id.btn_enviar_questionario).performClick();
        AppStart.settle();
        // The server refused this send, and its status line is shown as the toast.
        assertEquals("HTTP 400 Bad Request", ShadowToast.getTextOfLatestToast());
        View send = q.findViewById(R.id.btn_enviar_questionario);
        // After the refusal the activity stays open and the send button can still be used, which
        // allows the retry below.
        assertTrue(!q.isFinishing() && send.getVisibility() == View.VISIBLE && send.isEnabled());

        group(q, 0);
        next(q, R.id.proximoBTN);
        choose(q, 1);
        next(q, R.id.finalizarBTN);
        q.findViewById(R.id.btn_enviar_questionario).performClick();
        AppStart.settle();
        assertTrue(q.isFinishing());
        // Only the retried send created a score.
        assertEquals(1, AppStart.server().health.scores("90900000708").size());
    }

    @Test
    public void offlineTheScreensSaySo() {
        MainActivity main = health("90900000889", "Gil Prado");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline before the drawer entry is
        // tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.mnIGEV).performClick();
        AppStart.settle();
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the questionnaire card stays hidden as well as the toast being shown.
        assertEquals(View.GONE, main.findViewById(R.id.detalhes_igev_cl).getVisibility());
    }

    /** The app started signed in, on the home feed once its photo load has ended. */
    private static MainActivity start(String cpf, String nome) {
        AppStart.signIn(cpf, nome);
        MainActivity main = (MainActivity) AppStart.follow(AppStart.launch());
        // Four rounds of settling and then moving the main looper 500 ms each let delayed
        // main-thread work of up to 2 s of virtual time run before the test goes on.
        for (int i = 0; i < 4; i++) {
            AppStart.settle();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        return main;
    }

    /** The app started signed in, then the bottom bar's "Minha saúde". */
    private static MainActivity health(String cpf, String nome) {
        MainActivity main = start(cpf, nome);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.nav_dadosMedicos);
        AppStart.settle();
        // Fails fast if the bottom bar selection did not swap the content fragment.
        assertTrue(shown(main) instanceof SaudeFragment);
        return main;
    }

    /** The app started signed in, then the drawer's IGEV entry. */
    private static MainActivity igev(String cpf, String nome) {
        MainActivity main = start(cpf, nome);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.mnIGEV).performClick();
        AppStart.settle();
        assertTrue(shown(main) instanceof IgevFragment);
        return main;
    }

    /** Taps the card's add button, fills the form and saves. */
    private static void declare(MainActivity main, int add, String value, String second) {
        main.findViewById(add).performClick();
        AppStart.settle();
        // save() settles after the click, so callers can assert the toast or fragment straight
        // away.
        save(main, value, second);
    }

    private static void save(MainActivity main, String value, String second) {
        ((EditText) main.findViewById(R.id.edit_text_form_1)).setText(value);
        // A null second value leaves the second field untouched, for measures that use one field.
        if (second != null) {
            ((EditText) main.findViewById(R.id.edit_text_form_2)).setText(second);
        }
        main.findViewById(R.id.btn_save).performClick();
        AppStart.settle();
    }

    /**
     * Builds a score with only points, classification and message set, for adding to a CPF's
     * server-side score list.
     */
    private static Health.Score score(int points, String classificacao, String mensagem) {
        Health.Score s = new Health.Score();
        s.quantidadePonto = points;
        s.classificacao = classificacao;
        s.mensagem = mensagem;
        return s;
    }

    /**
     * Taps a row of the group list, which changes the question list shown below it.
     */
    private static void group(QuestinoarioIgevActivity q, int position) {
        row(q, R.id.recyclerIGEV, position);
    }

    /** Taps the current question's answers at these positions, in turn. */
    private static void choose(QuestinoarioIgevActivity q, int... positions) {
        // A position tapped twice in a row, as in choose(q, 0, 0), tests how a repeated tap acts
        // on that answer.
        for (int p : positions) {
            row(q, R.id.recyclerPerguntas, p);
        }
    }

    private static void next(QuestinoarioIgevActivity q, int button) {
        // performClick fires even on hidden views, so the visibility check is what proves that the
        // screen offers this button at this point.
        assertEquals(View.VISIBLE, q.findViewById(button).getVisibility());
        q.findViewById(button).performClick();
        AppStart.settle();
    }

    private static void row(Activity a, int list, int position) {
        AppStart.settle();
        RecyclerView r = a.findViewById(list);
        // The list is measured and laid out in a fixed 480 × 2000 box, because
        // findViewHolderForAdapterPosition returns null for rows that have not been bound. A
        // position that falls outside this box would make the next line throw.
        r.measure(0, 0);
        r.layout(0, 0, 480, 2000);
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStart.settle();
    }

    private static Fragment shown(AppCompatActivity a) {
        // The fragment currently in the content container, used to tell which screen is shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each data set of the chart as its bars, x:y. */
    private static String bars(Activity a, int chart) {
        StringBuilder out = new StringBuilder();
        // getData() is used without a null check, so the chart must already hold data.
        for (IBarDataSet set : ((BarChart) a.findViewById(chart)).getData().getDataSets()) {
            List<String> bars = new ArrayList<>();
            for (BarEntry e : set.getEntries()) {
                bars.add(fmt(e.getX()) + ":" + fmt(e.getY()));
            }
            out.append(bars);
        }
        return out.toString();
    }

    /**
     * Whole values drop the decimal part: 88.0 becomes "88" and 86.5 stays "86.5", which keeps the
     * expected chart strings short.
     */
    private static String fmt(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }
}
