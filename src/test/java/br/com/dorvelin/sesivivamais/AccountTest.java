/*
 * Drives the app's account screens under Robolectric. It launches the app, types into fields and
 * taps buttons, then checks which screen opened, the field errors, dialog texts, stored
 * preferences, the local database and the account records held by AppStart.server(). Each test
 * builds its own accounts on that server first, then moves between screens through the click
 * helper, which waits for pending work with AppStart.settle around AppStart.follow. okDialog both
 * reads and dismisses a dialog, so each expected message is consumed once and in order.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.dorvelin.sesivivamais.view.activity.DadosAcessoActivity;
import br.com.dorvelin.sesivivamais.view.activity.LoginActivity;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.activity.PrimeiroAcessoActivity;
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel;
import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the app's start: log in, sign up, forgotten password and session upkeep. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Checks four effects of one login: the stored usuarioId matches the account id, the device is
     * registered as "ANDROID/" plus the Firebase token, a local usuario row keyed by the stored
     * token holds the CPF, and the drawer header shows the account's name.
     */
    @Test
    public void logInStoresTheSessionAndOpensMain() {
        Accounts.Account a = AppStart.server().accounts.create("40404040179", "Lia Rocha", "lia@example.com", "Senha123");
        Activity login = AppStart.follow(AppStart.launch());
        type(login, R.id.edtCpf, "40404040179");
        type(login, R.id.edtSenha, "Senha123");
        Activity main = click(login, R.id.loginBtn);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals((long) a.id, prefs().getLong("usuarioId", -1));
        assertTrue(AppStart.server().accounts.devices(a.cpf).contains("ANDROID/" + FirebaseInstanceId.getInstance().getToken()));
        // Obtained from the login activity, so ViewModelProviders returns the view model that
        // screen used, along with its local database.
        LoginViewModel vm = ViewModelProviders.of((FragmentActivity) login).get(LoginViewModel.class);
        Cursor row = vm.getLocalDb().getOpenHelper().getReadableDatabase()
                .query("SELECT cpf FROM usuario WHERE token = ?", new Object[]{prefs().getString("tokenArmazenado", "")});
        assertTrue(row.moveToFirst());
        assertEquals(a.cpf, row.getString(0));
        assertEquals("Lia Rocha", headerName(main));
    }

    /**
     * The checks come in order: an empty CPF is refused first, then a missing password, and only a
     * complete but wrong pair reaches the server.
     */
    @Test
    public void logInChecksTheFieldsAndRefusesAWrongPassword() {
        AppStart.server().accounts.create("40404040250", "Rui Alves", "rui@example.com", "Senha123");
        Activity login = AppStart.follow(AppStart.launch());
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Informe o CPF", error(login, R.id.edtCpf));
        type(login, R.id.edtCpf, "40404040250");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Informe a senha", error(login, R.id.edtSenha));
        type(login, R.id.edtSenha, "Senha124");
        // The test expects click to hand back the same login screen, meaning no new screen opened
        // after the refused password.
        assertSame(login, click(login, R.id.loginBtn));
        assertEquals("Login inválido", okDialog());
        // getString's default of "" makes this pass whether the token key is absent or empty.
        assertEquals("", prefs().getString("tokenArmazenado", ""));
    }

    /**
     * Walks the whole sign-up path (first access, access data, terms, success dialog, back to
     * login) and proves the new password works by logging in with it.
     */
    @Test
    public void signUpCreatesAnAccountThatCanLogIn() {
        Activity dados = firstAccess("11144477735", "02/11/1990");
        assertEquals(DadosAcessoActivity.class, dados.getClass());
        type(dados, R.id.emailEDT, "joao.pereira@example.com");
        type(dados, R.id.senhaEDT, "Segredo42");
        type(dados, R.id.confirmSenhaEDT, "Segredo42");
        Activity termos = click(dados, R.id.nextBTN);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so this checks
        // the HTML given to the terms screen rather than a rendered page.
        assertTrue(shadowOf((WebView) termos.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Termos de uso"));
        ((CheckBox) termos.findViewById(R.id.checkTermo)).setChecked(true);
        click(termos, R.id.nextBTN);
        assertEquals("Cadastro realizado com sucesso!", okDialog());
        Activity login = AppStart.follow(termos);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.edtCpf, "11144477735");
        type(login, R.id.edtSenha, "Segredo42");
        assertEquals(MainActivity.class, click(login, R.id.loginBtn).getClass());
    }

    /**
     * An unknown worker stays on PrimeiroAcessoActivity with the not-found message. A date that
     * does not exist, 31 February, is then refused on the date field without leaving the screen.
     */
    @Test
    public void firstAccessRefusesAnUnknownWorkerAndAnInvalidDate() {
        Activity primeiro = firstAccess("40404040330", "14/03/1985");
        assertEquals(PrimeiroAcessoActivity.class, primeiro.getClass());
        assertEquals(primeiro.getString(R.string.message_funcionario_nao_encontrado), okDialog());
        type(primeiro, R.id.emailEDT, "52998224725");
        type(primeiro, R.id.dtNascEDT, "31/02/1985");
        assertSame(primeiro, click(primeiro, R.id.nextBTN));
        assertEquals("Informe uma data válida", error(primeiro, R.id.dtNascEDT));
    }

    @Test
    public void accessDataChecksEachRuleAndTheTermsMustBeAccepted() {
        Activity dados = firstAccess("39053344705", "25/07/1978");
        String fraca = "Sua senha deve conter pelo menos 8 caracteres com no mínimo uma letra maiúscula, uma letra minúscula e um número.";
        // Each row holds email, password, confirmation, the field expected to carry the error and
        // the message. The rows are ordered so each one passes every earlier check and fails the
        // next; for example, "Senha12" matches its confirmation and has a valid email, and fails
        // only for being 7 characters. The last three weak passwords each lack one of the kinds
        // the message asks for.
        Object[][] rules = {
                {"", "", "", R.id.emailEDT, "Digite um email"},
                {"ana", "", "", R.id.senhaEDT, "Informe uma senha"},
                {"ana", "Senha123", "", R.id.confirmSenhaEDT, "Confirme a senha"},
                {"ana", "Senha123", "Senha124", R.id.senhaEDT, "Senhas não conferem"},
                {"ana", "Senha123", "Senha123", R.id.emailEDT, "E-mail inválido"},
                {"ana@example.com", "Senha12", "Senha12", R.id.senhaEDT, fraca},
                {"ana@example.com", "senha123", "senha123", R.id.senhaEDT, fraca},
                {"ana@example.com", "SENHA123", "SENHA123", R.id.senhaEDT, fraca},
                {"ana@example.com", "Senhaabc", "Senhaabc", R.id.senhaEDT, fraca},
        };
        for (Object[] r : rules) {
            ((EditText) dados.findViewById((int) r[3])).setError(null);
            type(dados, R.id.emailEDT, (String) r[0]);
            type(dados, R.id.senhaEDT, (String) r[1]);
            type(dados, R.id.confirmSenhaEDT, (String) r[2]);
            assertSame(dados, click(dados, R.id.nextBTN));
            assertEquals(r[4], error(dados, (int) r[3]));
        }
        type(dados, R.id.emailEDT, "ana.souza@example.com");
        type(dados, R.id.senhaEDT, "Senha123");
        type(dados, R.id.confirmSenhaEDT, "Senha123");
        Activity termos = click(dados, R.id.nextBTN);
        assertSame(termos, click(termos, R.id.nextBTN));
        assertEquals(termos.getString(R.string.mensagem_aviso_termo), okDialog());
        assertNull(AppStart.server().accounts.get("39053344705"));
    }

    /**
     * Checks that the dialog shows the server's message, the email field is emptied afterwards,
     * and the newest outbox entry is addressed to the typed email.
     */
    @Test
    public void forgotPasswordShowsTheServersMessage() {
        AppStart.server().accounts.create("40404040411", "Eva Dias", "eva.dias@example.com", "Senha123");
        Activity esqueceu = click(AppStart.follow(AppStart.launch()), R.id.esqueceuSenhaTXT);
        type(esqueceu, R.id.edtEmail, "eva.dias@example.com");
        click(esqueceu, R.id.recuperarSenhaBtn);
        assertEquals("As instruções para redefinir a senha foram enviadas para eva.dias@example.com.", okDialog());
        assertEquals("", ((EditText) esqueceu.findViewById(R.id.edtEmail)).getText().toString());
        List<String[]> outbox = AppStart.server().accounts.outbox;
        assertEquals("eva.dias@example.com", outbox.get(outbox.size() - 1)[0]);
    }

    /**
     * With an empty field the error appears on the email field; no server account is needed
     * because the request is never sent.
     */
    @Test
    public void forgotPasswordAsksForTheEmail() {
        Activity esqueceu = click(AppStart.follow(AppStart.launch()), R.id.esqueceuSenhaTXT);
        esqueceu.findViewById(R.id.recuperarSenhaBtn).performClick();
        assertEquals("Informe o Email", error(esqueceu, R.id.edtEmail));
    }

    /**
     * Only access tokens are expired, so the launch must refresh the token and repeat the request;
     * the header name proves the repeated request succeeded.
     */
    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() {
        AppStart.signIn("40404040500", "Caio Nunes");
        String old = prefs().getString("tokenArmazenado", "");
        AppStart.server().accounts.expireAccessTokens();
        Activity main = AppStart.follow(AppStart.launch());
        AppStart.settle();
        assertEquals("Caio Nunes", headerName(main));
        // Using old as the default makes a missing token key fail this assertion too, not only an
        // unchanged one.
        assertNotEquals(old, prefs().getString("tokenArmazenado", old));
    }

    /**
     * With both token kinds expired the refresh cannot succeed, so the app must return to
     * LoginActivity and leave no refresh token stored.
     */
    @Test
    public void whenTheRefreshFailsTheAppLogsOut() {
        AppStart.signIn("40404040683", "Bia Melo");
        AppStart.server().accounts.expireAccessTokens();
        AppStart.server().accounts.expireRefreshTokens();
        Activity screen = AppStart.follow(AppStart.launch());
        AppStart.settle();
        assertEquals(LoginActivity.class, AppStart.follow(screen).getClass());
        assertEquals("", prefs().getString("refreshToken", ""));
    }

    /**
     * Opens first access from the login screen, types the CPF into the field whose id is emailEDT,
     * types the birth date, then returns whatever screen the next button leads to.
     */
    private static Activity firstAccess(String cpf, String nascimento) {
        Activity primeiro = click(AppStart.follow(AppStart.launch()), R.id.novoCadastroTXT);
        type(primeiro, R.id.emailEDT, cpf);
        type(primeiro, R.id.dtNascEDT, nascimento);
        return click(primeiro, R.id.nextBTN);
    }

    /** Taps the view, waits for the stand-in's answers and opens the screen that the tap leads to. */
    private static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets the tap's requests finish before follow looks for the screen they open.
        AppStart.settle();
        Activity next = AppStart.follow(screen);
        // A second settle lets the newly opened screen finish its own startup requests before the
        // caller inspects it.
        AppStart.settle();
        return next;
    }

    /**
     * setText runs the field's text watchers, as typing would, so screens that react to input see
     * the value.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, so assertions against a message fail with a null
     * value.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The message of the open dialog, which is then closed with its OK button. */
    private static String okDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog is already closed, so a dialog dismissed by an earlier
        // okDialog call cannot be read twice.
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.mensagem_txt)).getText().toString();
        dialog.findViewById(R.id.ok_btn).performClick();
        return text;
    }

    private static String headerName(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The user's name lives in the first header view of the navigation drawer.
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.nomeUsuarioTXT)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The default preferences file of the app under test, where the tests expect the session
        // keys usuarioId, tokenArmazenado and refreshToken.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
