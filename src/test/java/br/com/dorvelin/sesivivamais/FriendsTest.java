/*
 * Drives the app from its launcher screen through the friends, requests, notifications and profile
 * screens, and checks each outcome both on screen and in the server data from AppStart.server().
 * Each test signs a fresh account in with AppStart.signIn and seeds friendships, requests and
 * notices. It does this straight into the shared Network, or through call(), which makes requests
 * as another user. It then starts the app with start() and steps through it with clicks and
 * AppStart.settle(). The server is static and shared by all tests in the class loader, so each
 * test uses its own CPFs and names to keep its data apart.
 */
package br.com.dorvelin.sesivivamais;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import br.com.dorvelin.sesivivamais.common.util.AccountUtil;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.fragment.AdicionarAmigosFragment;
import br.com.dorvelin.sesivivamais.view.fragment.PerfilFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.Accounts;
import standin.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends, friend and community requests, notifications and a person's profile, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * The network state lives for the whole run, so rows left by one test stay visible to the next
     * unless their CPFs differ.
     */
    private final Network network = AppStart.server().network;

    @Test
    public void notificationsPageAreMarkedReadAndAnswerARequest() throws IOException {
        // The second account is created or reused by person(), not signed in, so the app still
        // runs as the first one.
        Accounts.Account me = AppStart.signIn("70700000011", "Ana Sete"), bruno = person("70700000012", "Bruno Sete");
        // 21 post notices, plus the community invite and the friend request below, give the 23 the
        // counter must show.
        for (int i = 0; i < 21; i++) {
            network.notify(me.id, bruno.id, "post");
        }
        Network.Community corrida = invite(me, bruno, "Corrida Sete");
        // The friend request is made as the other user, through the same endpoint the app uses.
        call(bruno, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        MainActivity main = start();
        assertEquals("23", text(main, R.id.textViewContadorNotificacao));

        main.findViewById(R.id.contadorNotificacao).performClick();
        AppStart.settle();
        RecyclerView list = main.findViewById(R.id.listaNotificacoes);
        // Opening the list loads only its first page of 20, and the test expects those 20 to be
        // marked read at once, leaving 3 of 23 unread.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(3, unread(me));
        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        // Scrolling far past the end triggers the next page, which brings the last 3 rows and
        // marks them read.
        scroll.scrollTo(0, 100000);
        AppStart.settle();
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(0, unread(me));

        // The test expects the friend request at the top and the community invite right below it.
        View request = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) request.findViewById(R.id.textoNotificacaoAmizade)).getText().toString().contains("amizade"));
        request.findViewById(R.id.botaoAceitarAmizade).performClick();
        AppStart.settle();
        assertTrue(network.friendsOf(bruno.id).contains(me.id));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textoSolicitacaoAmizadeAceita).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.botaoExcluirSolicitacaoGrupo).performClick();
        AppStart.settle();
        // Declining the invite must clear it from the invites without making the user a member.
        assertTrue(corrida.convites.isEmpty() && !corrida.membros.contains(me.id));

        main.onBackPressed();
        // Back returns to Home, and photo() waits for its reload; with no unread notice left, the
        // counter is hidden.
        photo(main);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textViewContadorNotificacao).getVisibility());
    }

    @Test
    public void notificationsOfflineSaySo() {
        AppStart.signIn("70700000021", "Alice Sete");
        MainActivity main = start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after Home has loaded, so only the notifications request meets
        // the missing connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.contadorNotificacao).performClick();
        AppStart.settle();
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFriendsList() {
        Accounts.Account me = AppStart.signIn("70700000031", "Aldo Sete");
        network.befriend(me.id, person("70700000032", "Bia Sete").id);
        network.befriend(me.id, person("70700000033", "Caio Sete").id);
        MainActivity main = start();
        // Two friends show as "02", a two-digit count.
        assertEquals("02", text(main, R.id.quantidade_amigos));

        main.findViewById(R.id.amigos).performClick();
        AppStart.settle();
        RecyclerView list = main.findViewById(R.id.recyclerViewAmigos);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, R.id.textViewNome, "Bia Sete");
    }

    @Test
    public void requestsAcceptedAndDeclinedReachTheOthers() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000041", "Beto Sete");
        Accounts.Account bia = person("70700000042", "Bia Oito"), caio = person("70700000043", "Caio Oito");
        // Two friend requests plus the two community invites below make the "04" on the requests
        // button.
        call(bia, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        call(caio, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        Network.Community corrida = invite(me, bia, "Corrida"), xadrez = invite(me, bia, "Xadrez");
        MainActivity main = start();
        assertEquals("04", text(main, R.id.quantidade_solicitacoes));

        main.findViewById(R.id.solicitacoes).performClick();
        AppStart.settle();
        RecyclerView amizades = main.findViewById(R.id.listaSolicitacoesAmizade), grupos = main.findViewById(R.id.listaSolicitacoesGrupo);
        // All four answers are clicked before a single settle, so their requests may be in flight
        // together.
        row(amizades, R.id.textoNotificacaoAmizade, "Bia Oito").findViewById(R.id.botaoAceitarAmizade).performClick();
        row(amizades, R.id.textoNotificacaoAmizade, "Caio Oito").findViewById(R.id.botaoExcluirSolicitacaoAmizade).performClick();
        row(grupos, R.id.textoNotificacaoGrupo, "Corrida").findViewById(R.id.botaoParticiparGrupo).performClick();
        row(grupos, R.id.textoNotificacaoGrupo, "Xadrez").findViewById(R.id.botaoExcluirSolicitacaoGrupo).performClick();
        AppStart.settle();

        // The outcome is checked from the other users' side, through their own friend lists.
        assertTrue(call(bia, "GET", "rst-api/amigos/", null).contains("Beto Sete"));
        assertFalse(call(caio, "GET", "rst-api/amigos/", null).contains("Beto Sete"));
        assertTrue(corrida.membros.contains(me.id) && corrida.convites.isEmpty());
        assertTrue(!xadrez.membros.contains(me.id) && xadrez.convites.isEmpty());
        // With every request answered, the user's count of received requests is zero.
        assertTrue(call(me, "GET", "rst-api/amigos/listar_convites_recebidos/", null).contains("\"contador\":0"));
    }

    @Test
    public void requestsBeyondOnePageLoadOnceEach() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000051", "Cida Sete");
        // 11 requests, from CPFs 70700000110 to 70700000120, run past one page.
        for (int i = 0; i < 11; i++) {
            call(person("707000001" + (10 + i), "Pessoa " + i), "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        }
        MainActivity main = start();
        main.findViewById(R.id.solicitacoes).performClick();
        AppStart.settle();
        // The second settle lets any further page load run; exactly 11 rows show that no page was
        // appended twice.
        AppStart.settle();
        assertEquals(11, ((RecyclerView) main.findViewById(R.id.listaSolicitacoesAmizade)).getAdapter().getItemCount());
    }

    @Test
    public void notificationsFriendsAndRequestsShowEachRowOnceAfterBack() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000091", "Gil Sete"), hugo = person("70700000092", "Hugo Sete");
        network.befriend(me.id, hugo.id);
        network.notify(me.id, hugo.id, "post");
        call(person("70700000093", "Iris Sete"), "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        call(person("70700000094", "Joel Sete"), "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        MainActivity main = start();

        main.findViewById(R.id.contadorNotificacao).performClick();
        // Each count after leaving and returning must equal the server's own count, so rows
        // reloaded on return must replace the old ones, not join them.
        assertEquals(network.notices.stream().filter(n -> n.to == me.id).count(), awayAndBack(main, R.id.listaNotificacoes));
        main.onBackPressed();
        main.findViewById(R.id.amigos).performClick();
        assertEquals(network.friendsOf(me.id).size(), awayAndBack(main, R.id.recyclerViewAmigos));
        main.onBackPressed();
        main.findViewById(R.id.solicitacoes).performClick();
        AppStart.settle();
        // One of the two requests is declined before leaving, so only the other must be listed
        // after Back.
        row(main.findViewById(R.id.listaSolicitacoesAmizade), R.id.textoNotificacaoAmizade, "Iris Sete")
                .findViewById(R.id.botaoExcluirSolicitacaoAmizade).performClick();
        assertEquals(1, awayAndBack(main, R.id.listaSolicitacoesAmizade));
        row(main.findViewById(R.id.listaSolicitacoesAmizade), R.id.textoNotificacaoAmizade, "Joel Sete");
    }

    @Test
    public void requestsDeclinedFromTheNotificationsDoNotComeBack() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000095", "Lia Sete"), bruno = person("70700000096", "Bruno Nove");
        invite(me, bruno, "Corrida Nove");
        call(bruno, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        MainActivity main = start();
        main.findViewById(R.id.contadorNotificacao).performClick();
        AppStart.settle();
        RecyclerView list = main.findViewById(R.id.listaNotificacoes);
        // Once the request is declined, the remaining invite moves to position 0, so both clicks
        // target the first row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoExcluirSolicitacaoAmizade).performClick();
        AppStart.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoExcluirSolicitacaoGrupo).performClick();
        AppStart.settle();
        assertEquals(0, list.getAdapter().getItemCount());

        main.onBackPressed();
        // Reopening the notifications must not bring back the declined rows.
        main.findViewById(R.id.contadorNotificacao).performClick();
        AppStart.settle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.listaNotificacoes)).getAdapter().getItemCount());
    }

    @Test
    public void confirmingARowBeingDeclinedDoesNothing() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000097", "Rui Sete"), vera = person("70700000098", "Vera Sete");
        call(vera, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        MainActivity main = start();
        main.findViewById(R.id.solicitacoes).performClick();
        AppStart.settle();
        View row = row(main.findViewById(R.id.listaSolicitacoesAmizade), R.id.textoNotificacaoAmizade, "Vera Sete");
        // Decline and accept are clicked on the same row before any answer arrives, and the accept
        // must have no effect.
        row.findViewById(R.id.botaoExcluirSolicitacaoAmizade).performClick();
        row.findViewById(R.id.botaoAceitarAmizade).performClick();
        AppStart.settle();
        assertFalse(network.friendsOf(me.id).contains(vera.id));
    }

    @Test
    public void findPeopleSendAndCancelARequest() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000061", "Dora Sete"), zuleica = person("70700000062", "Zuleica Sete");
        // The search is typed in lower case and must still find the person.
        RecyclerView list = findPeople(start(), "zuleica");
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoAdicionarAmigo).performClick();
        AppStart.settle();
        // The request's arrival is checked as the other user would see it.
        assertTrue(call(zuleica, "GET", "rst-api/amigos/listar_convites_recebidos/", null).contains("Dora Sete"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.botaoCancelarSolicitacao).getVisibility());

        row.findViewById(R.id.botaoCancelarSolicitacao).performClick();
        AppStart.settle();
        assertTrue(call(zuleica, "GET", "rst-api/amigos/listar_convites_recebidos/", null).contains("\"contador\":0"));
        // Cancelling must also withdraw the notification the request caused.
        assertTrue(call(zuleica, "GET", "rst-api/notificacoes/", null).contains("\"contador\":0"));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoAdicionarAmigo).getVisibility());
    }

    @Test
    public void askingSomeoneWhoAlreadyAskedMeIsRefused() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000071", "Edu Sete"), yara = person("70700000072", "Yara Sete");
        // The other user asks first, so the app's own request for the same pair must be refused
        // with a toast.
        call(yara, "POST", "rst-api/amigos/adicionar/", "{\"membro\":" + me.id + "}");
        RecyclerView list = findPeople(start(), "yara sete");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoAdicionarAmigo).performClick();
        AppStart.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Não é possível"));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.botaoAdicionarAmigo).getVisibility());
    }

    @Test
    public void aPersonsProfileSendsAFriendRequest() throws IOException {
        Accounts.Account me = AppStart.signIn("70700000081", "Fabio Sete"), xavier = person("70700000082", "Xavier Sete");
        MainActivity main = start();
        // Clicking the found row itself, not its button, opens the person's profile.
        findPeople(main, "xavier").findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle();
        assertTrue(current(main) instanceof PerfilFragment);
        assertEquals("Xavier Sete", text(main, R.id.perfilNome));
        // The expected posts are the first feed page as the signed-in user gets it from the
        // server, and the profile list must match it in size and in its titles, row by row.
        JsonArray page = new JsonParser().parse(call(me, "GET", "composites/feed?pagina=0", null)).getAsJsonObject().getAsJsonArray("resultado");
        RecyclerView feed = main.findViewById(R.id.feedPerfil);
        assertEquals(page.size(), feed.getAdapter().getItemCount());
        for (int i = 0; i < page.size(); i++) {
            assertEquals(page.get(i).getAsJsonObject().get("titulo").getAsString(), text(feed.findViewHolderForAdapterPosition(i).itemView, R.id.titleTXT));
        }

        Button add = main.findViewById(R.id.perfilAdicionarAmigo);
        add.performClick();
        AppStart.settle();
        // After sending, the button's label changes to the requested text.
        assertEquals(main.getString(R.string.perfil_solicitado), add.getText().toString());
        assertTrue(call(xavier, "GET", "rst-api/notificacoes/", null).contains("Fabio Sete"));
    }

    private static MainActivity start() {
        // AppStart.follow ends on the screen the app reaches by itself, which for a signed-in user
        // must be MainActivity or the cast fails.
        MainActivity main = (MainActivity) AppStart.follow(AppStart.launch());
        photo(main);
        return main;
    }

    /** Lets Home's requests and its photo's arrive (the photo keeps the screen's image once it has come). */
    private static void photo(MainActivity main) {
        // Clearing the stored photo first makes the loop wait for the photo Home fetches now, not
        // for one kept from an earlier start.
        AccountUtil.Companion.setFotoPerfil(main, "");
        // At most 50 rounds of 100 ms of looper time each, about five seconds, before the loop
        // gives up without failing.
        for (int i = 0; i < 50 && AccountUtil.Companion.getFotoPerfil(main).isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppStart.settle();
        }
    }

    /** The rows of a list once its screen is left for the vaccine card from the drawer and come back to with Back. */
    private static long awayAndBack(MainActivity main, int list) {
        // Settling first lets the list load before its screen is left.
        AppStart.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.mnVacinas).performClick();
        AppStart.settle();
        main.onBackPressed();
        AppStart.settle();
        // The list is found again by id, since returning may have built new views.
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    /** Home, Requests, Add friends, then a search by name. */
    private static RecyclerView findPeople(MainActivity main, String nome) {
        main.findViewById(R.id.solicitacoes).performClick();
        AppStart.settle();
        main.findViewById(R.id.adicionarAmigo).performClick();
        AppStart.settle();
        // The search field belongs to AdicionarAmigosFragment, so the test makes sure that screen
        // is shown before typing.
        assertTrue(current(main) instanceof AdicionarAmigosFragment);
        ((EditText) main.findViewById(R.id.buscaAmigosEDT)).setText(nome);
        AppStart.settle();
        return main.findViewById(R.id.recyclerAdicionarAmigos);
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, int id, String shown) {
        // Only positions that have a laid-out view holder can be read here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, id).equals(shown)) {
                return row;
            }
        }
        // The failure names the text that was expected in the list.
        throw new AssertionError(shown + " not listed");
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static String text(Object in, int id) {
        // Accepts either a row View or the MainActivity and reads the TextView with the id inside
        // it.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((MainActivity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private long unread(Accounts.Account who) {
        // Reads from the server's notices, not from the screen, what the app has marked read.
        return network.notices.stream().filter(n -> n.to == who.id && !n.lida).count();
    }

    private static Accounts.Account person(String cpf, String nome) {
        Accounts accounts = AppStart.server().accounts;
        Accounts.Account a = accounts.get(cpf);
        // Reuses the account with this CPF when there is one, so a rerun against the same server
        // keeps its id; new accounts use the CPF in their e-mail and share one password.
        return a != null ? a : accounts.create(cpf, nome, cpf + "@example.com", "Senha123");
    }

    /** A community whose owner invites the user, as the groups screens do. */
    private Network.Community invite(Accounts.Account who, Accounts.Account dono, String nome) {
        // The community is put straight into the network state, with the owner as its only member
        // and the user as its only invite.
        Network.Community g = new Network.Community();
        g.id = network.nextId();
        g.nome = nome;
        g.dono = dono.id;
        g.membros.add(dono.id);
        g.convites.add(who.id);
        network.communities.put(g.id, g);
        // The notice goes to the invited user from the owner and carries the community's id, tying
        // it to that community.
        network.notify(who.id, dono.id, "comunidade").grupo = g.id;
        return g;
    }

    /** A request that another user makes to the stand-in. */
    private static String call(Accounts.Account who, String method, String path, String json) throws IOException {
        // A fresh token for each call, so the request runs as that user whichever account the app
        // has signed in.
        String token = (String) AppStart.server().accounts.issue(who).get("access_token");
        Request request = new Request.Builder().url(AppStart.server().url() + path).header("Authorization", "Bearer " + token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The call blocks the test thread and goes around the app; closing the response releases
        // its connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
