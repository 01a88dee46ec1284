/*
 * Drives the app's community screens from Home and checks each outcome both in the views and in
 * the server's network state. Tests seed communities and posts straight into the shared Network
 * through community() and direct field writes, and sign in with AppStart.signIn. They then open
 * screens with helpers that click and call run(), which idles the main looper and waits for the
 * app's requests. Rows are found by the text they show, searching each list's laid-out children
 * recursively. Photos go through the real cropper activity, with its results handed back by hand.
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import br.com.dorvelin.sesivivamais.model.entidade.Grupo;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.fragment.ConvidarAmigoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.CriarGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.DetalheGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.EditarGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.ListarGruposFragment;
import standin.Accounts;
import standin.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The communities: their lists, creating, opening and posting, options, editing, inviting and listing members. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class GroupsTest {

    /**
     * Shared with every test in the class loader, so community names and CPFs differ per test, and
     * finds by name in this state meet only the current test's rows.
     */
    private final Network net = AppStart.server().network;

    @Test
    public void theCommunitiesScreenListsMineAndSearchesAll() {
        // The first sign-in only creates the other account; the last one is the user the app
        // starts as.
        Accounts.Account other = AppStart.signIn("80000000208", "Bruno Oito");
        Accounts.Account me = AppStart.signIn("80000000108", "Ana Oito");
        community(me, "Corrida oito");
        community(other, "Yoga oito");
        AppCompatActivity main = home();
        click(main, R.id.grupos);
        assertTrue(shown(main) instanceof ListarGruposFragment);
        row(main, R.id.recyclerViewMeusGrupos, "Corrida oito");
        // -1 from find means that no laid-out row in the user's own list shows the other user's
        // community.
        assertEquals(-1, find(main.findViewById(R.id.recyclerViewMeusGrupos), "Yoga oito"));

        // An upper-case search must still match, so the search is expected to ignore case.
        type(main, R.id.buscaTodosGruposEDT, "YOGA oito");
        RecyclerView all = main.findViewById(R.id.recyclerViewTodosGrupos);
        assertEquals(1, all.getAdapter().getItemCount());
        row(main, R.id.recyclerViewTodosGrupos, "Yoga oito").performClick();
        // A row from the list of all communities opens its detail screen even when the user is not
        // a member.
        run();
        assertEquals("Yoga oito", this.<TextView>view(main, R.id.lbl_nome_grupo).getText().toString());
    }

    @Test
    public void broadeningTheSearchOfMyCommunitiesShowsThemAgain() {
        Accounts.Account me = AppStart.signIn("80000002108", "Paula Oito");
        community(me, "Corrida longa oito");
        community(me, "Corrida curta oito");
        AppCompatActivity main = home();
        click(main, R.id.grupos);
        // Narrowing and then broadening the same field checks that rows filtered out earlier come
        // back.
        type(main, R.id.text_input_busca, "Corrida longa");
        assertEquals(-1, find(view(main, R.id.recyclerViewMeusGrupos), "Corrida curta oito"));
        type(main, R.id.text_input_busca, "Corrida");
        row(main, R.id.recyclerViewMeusGrupos, "Corrida curta oito");
        row(main, R.id.recyclerViewMeusGrupos, "Corrida longa oito");
    }

    @Test
    public void createACommunityWithAPhotoAndAFriend() throws IOException {
        Accounts.Account friend = AppStart.signIn("80000000408", "Davi Oito");
        Accounts.Account me = AppStart.signIn("80000000308", "Carla Oito");
        // Befriended so that the friend is among the people the creation screen offers.
        net.befriend(me.id, friend.id);
        AppCompatActivity main = creationScreen();
        this.<EditText>view(main, R.id.editText).setText("Caminhada oito");
        byte[] photo = pickPhoto(main, view(main, R.id.fotoGrupoIMG));
        // Adding the friend here creates an invite, not a membership, as the checks below expect.
        row(main, R.id.recyclerMembros, "Davi Oito").findViewById(R.id.addBTN).performClick();
        click(main, R.id.criarGrupo);

        Network.Community g = byName("Caminhada oito");
        assertEquals((long) me.id, g.dono);
        assertEquals(new HashSet<>(Arrays.asList(me.id)), g.membros);
        assertEquals(new HashSet<>(Arrays.asList(friend.id)), g.convites);
        // The stored photo must be exactly the cropped file's bytes, Base64-encoded without line
        // breaks.
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), g.foto);
        assertTrue(notified(friend, me, "comunidade", g));
        assertTrue(shown(main) instanceof ListarGruposFragment);
        row(main, R.id.recyclerViewMeusGrupos, "Caminhada oito");
    }

    @Test
    public void creationAsksForANameAndAPhoto() {
        AppStart.signIn("80000000508", "Edu Oito");
        AppCompatActivity main = creationScreen();
        click(main, R.id.criarGrupo);
        // An empty name is refused on the field itself, before the photo is checked.
        assertEquals("Você deve escolher um nome para a comunidade", this.<EditText>view(main, R.id.editText).getError());
        this.<EditText>view(main, R.id.editText).setText("Sem foto oito");
        click(main, R.id.criarGrupo);
        // With a name but no photo, the refusal is a toast and no community is made.
        assertEquals("Você deve escolher uma foto para a comunidade", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof CriarGrupoFragment);
        assertNull(byName("Sem foto oito"));
    }

    @Test
    public void openACommunityReadItsFeedPageByPageAndPostInIt() {
        Accounts.Account friend = AppStart.signIn("80000000708", "Fabio Oito");
        Accounts.Account me = AppStart.signIn("80000000608", "Elisa Oito");
        Network.Community g = community(me, "Trilha oito");
        g.membros.add(friend.id);
        // Posts 1 to 12 are dated 19 down to 8 minutes ago (60000 ms times 20 minus i), so post 12
        // is the newest.
        for (int i = 1; i <= 12; i++) {
            Network.Post p = new Network.Post();
            p.id = net.nextId();
            p.autor = friend.id;
            p.comunidade = g.id;
            p.texto = "Passeio " + i;
            p.criado = new Date(System.currentTimeMillis() - 60000L * (20 - i));
            net.posts.put(p.id, p);
        }
        AppCompatActivity main = open(me, "Trilha oito");
        // Two members: the owner and the friend added above.
        assertEquals("Comunidade \u2022 2 membros", this.<TextView>view(main, R.id.lbl_qtd_membros).getText().toString());
        RecyclerView feed = view(main, R.id.feeds_grupo);
        // Only the first 10 posts load before scrolling.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertTrue(AppStart.describe(main).contains("Passeio 12"));

        NestedScrollView scroll = view(main, R.id.nestedScrollViewGrupo);
        // Scrolling to the content's full height reaches the end and loads the remaining 2.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        run();
        assertEquals(12, this.<RecyclerView>view(main, R.id.feeds_grupo).getAdapter().getItemCount());

        type(main, R.id.texto_publicacao_grupo, "Vamos amanha oito");
        click(main, R.id.feed_publicar_grupo);
        Network.Post posted = null;
        // The new post is found by its text among all posts in the network.
        for (Network.Post p : net.posts.values()) {
            posted = "Vamos amanha oito".equals(p.texto) ? p : posted;
        }
        assertEquals((long) me.id, posted.autor);
        assertEquals(g.id, (long) posted.comunidade);
        // Posting notifies the other member with the community's id.
        assertTrue(notified(friend, me, "post", g));
        assertEquals("", this.<EditText>view(main, R.id.texto_publicacao_grupo).getText().toString());
        assertTrue(AppStart.describe(main).contains("Vamos amanha oito"));
    }

    @Test
    public void theCommunityShowsItsPhotoFromItsAddress() {
        Accounts.Account me = AppStart.signIn("80000002208", "Rui Oito");
        Network.Community g = community(me, "Surfe oito");
        // A real 6×4 PNG replaces the fixed value so that its width can be checked.
        g.foto = png();
        AppCompatActivity main = home();
        click(main, R.id.grupos);
        // The list loaded the photo; the image cache has dropped it by the time the community opens.
        Picasso.get().invalidate(AppStart.server().url() + "rst-api/comunidades/" + g.id + "/foto");
        row(main, R.id.recyclerViewMeusGrupos, "Surfe oito").performClick();
        run();
        // A width of 6 is that of the PNG set above, so the detail image was fetched again from
        // its address.
        assertEquals(6, ((BitmapDrawable) this.<ImageView>view(main, R.id.img_grupo_detalhe).getDrawable()).getBitmap().getWidth());
    }

    /** Rows reused for members without a photo show the default picture, in the member list and on the edit screen. */
    @Test
    public void reusedRowsOfMembersWithoutAPhotoShowTheDefaultPicture() {
        Accounts.Account me = AppStart.signIn("80000002308", "Sara Oito");
        Network.Community g = community(me, "Futsal oito");
        // 30 members numbered 10 to 39, with CPFs 81000000010 to 81000000039, where 10 to 24 get a
        // photo and 25 to 39 none, so that scrolling reuses rows that first showed a photo for
        // members without one.
        for (int i = 10; i < 40; i++) {
            Accounts.Account a = AppStart.server().accounts.create("810000000" + i, "Membro " + i + " oito", "membro" + i + ".oito@example.com", "Senha123");
            a.foto = i < 25 ? png() : null;
            g.membros.add(a.id);
        }
        AppCompatActivity main = open(me, "Futsal oito");
        click(main, R.id.btn_listar_membros);
        assertDefaultPictures(main, R.id.recyclerRemoverAmigos);
        // Back from the member list returns to the community, whose options open the edit screen
        // and its own member list.
        main.onBackPressed();
        run();
        options(main).findViewById(R.id.btn_editar_informacoes).performClick();
        run();
        assertDefaultPictures(main, R.id.reRecyclerMembros);
    }

    private static void assertDefaultPictures(AppCompatActivity main, int list) {
        RecyclerView rows = view(main, list);
        // 40 scrolls of 60 px move 2400 px down, recycling rows on the way.
        for (int i = 0; i < 40; i++) {
            rows.scrollBy(0, 60);
        }
        run();
        // The default picture is recognised by the width of the person drawable's bitmap.
        int person = ((BitmapDrawable) main.getResources().getDrawable(R.drawable.person)).getBitmap().getWidth(), checked = 0;
        // Only members without a photo are checked, and only those still laid out after scrolling.
        for (int i = 25; i < 40; i++) {
            int at = find(rows, "Membro " + i + " oito");
            if (at >= 0) {
                ImageView foto = rows.getChildAt(at).findViewById(R.id.fotoMembroIMG);
                // The two lists use different ids for the row picture, so the second id is tried
                // when the first is missing.
                foto = foto == null ? rows.getChildAt(at).findViewById(R.id.imgFotoMembro) : foto;
                assertEquals("Membro " + i, person, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());
                checked++;
            }
        }
        // Requiring at least one checked row keeps the test from passing with none on screen.
        assertTrue(checked > 0);
    }

    @Test
    public void aMemberMayLeaveAndTheOwnerMayDelete() {
        Accounts.Account owner = AppStart.signIn("80000000808", "Gabi Oito");
        Accounts.Account member = AppStart.signIn("80000000908", "Hugo Oito");
        Network.Community g = community(owner, "Remo oito");
        g.membros.add(member.id);

        AppCompatActivity main = open(member, "Remo oito");
        Dialog options = options(main);
        // A plain member sees neither delete nor edit.
        assertEquals(View.GONE, options.findViewById(R.id.btn_excluir_grupo).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.btn_editar_informacoes).getVisibility());
        options.findViewById(R.id.btn_sair_grupo).performClick();
        confirm();
        // Leaving removes the member on the server and returns to the list.
        assertFalse(g.membros.contains(member.id));
        assertTrue(shown(main) instanceof ListarGruposFragment);

        main = open(owner, "Remo oito");
        options = options(main);
        // The owner cannot leave, only delete.
        assertEquals(View.GONE, options.findViewById(R.id.btn_sair_grupo).getVisibility());
        options.findViewById(R.id.btn_excluir_grupo).performClick();
        confirm();
        assertNull(net.communities.get(g.id));
        assertTrue(shown(main) instanceof ListarGruposFragment);
    }

    @Test
    public void aRefusedLeaveKeepsTheCommunityOpen() {
        Accounts.Account owner = AppStart.signIn("80000001008", "Iago Oito");
        Accounts.Account member = AppStart.signIn("80000001108", "Jade Oito");
        Network.Community g = community(owner, "Vela oito");
        g.membros.add(member.id);
        AppCompatActivity main = open(member, "Vela oito");
        // The community is removed from the server after it opens, so the leave request is refused
        // and the detail screen must stay.
        net.communities.remove(g.id);
        options(main).findViewById(R.id.btn_sair_grupo).performClick();
        confirm();
        assertTrue(shown(main) instanceof DetalheGrupoFragment);
    }

    @Test
    public void aCommunityWithoutItsOwnerOffersToLeave() {
        Accounts.Account me = AppStart.signIn("80000001208", "Kaio Oito");
        AppCompatActivity main = home();
        // The Grupo carries only an id and a name, with no owner, and is opened straight through
        // chooseFragment; the leave option must still be shown.
        Grupo grupo = new Grupo();
        grupo.setId(community(me, "Sem dono oito").id);
        grupo.setNome("Sem dono oito");
        ((MainActivity) main).chooseFragment("detalhesGrupoFragment", grupo);
        run();
        assertEquals(View.VISIBLE, options(main).findViewById(R.id.btn_sair_grupo).getVisibility());
    }

    @Test
    public void theOwnerEditsNamePhotoAndMembers() throws IOException {
        Accounts.Account member = AppStart.signIn("80000001408", "Lia Oito");
        // The owner signs in last, so the app runs as the owner.
        Accounts.Account owner = AppStart.signIn("80000001308", "Igor Oito");
        Network.Community g = community(owner, "Danca oito");
        g.membros.add(member.id);
        AppCompatActivity main = editScreen(owner, "Danca oito");
        assertEquals("Danca oito", this.<EditText>view(main, R.id.edEditText).getText().toString());

        // Removing a member takes effect on the server at once, before the edit is saved.
        row(main, R.id.reRecyclerMembros, "Lia Oito").findViewById(R.id.btRemover).performClick();
        run();
        assertEquals(new HashSet<>(Arrays.asList(owner.id)), g.membros);
        assertEquals(-1, find(view(main, R.id.reRecyclerMembros), "Lia Oito"));

        byte[] photo = pickPhoto(main, view(main, R.id.imFotoGrupo));
        this.<EditText>view(main, R.id.edEditText).setText("Danca livre oito");
        // Saving sends the new name and the cropped photo, and both must reach the community.
        click(main, R.id.btCriarGrupo);
        assertEquals("Danca livre oito", g.nome);
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), g.foto);
        assertEquals("Grupo editado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof DetalheGrupoFragment);
        assertEquals("Danca livre oito", this.<TextView>view(main, R.id.lbl_nome_grupo).getText().toString());
    }

    @Test
    public void aRefusedEditSaysWhyAndStays() {
        Accounts.Account owner = AppStart.signIn("80000001508", "Joana Oito");
        Network.Community g = community(owner, "Judo oito");
        AppCompatActivity main = editScreen(owner, "Judo oito");
        // Removed after the edit screen opens, so the save is refused with the server's message
        // and the screen stays.
        net.communities.remove(g.id);
        click(main, R.id.btCriarGrupo);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Comunidade não encontrada"));
        assertTrue(shown(main) instanceof EditarGrupoFragment);
    }

    @Test
    public void inviteAFriendIntoACommunity() {
        Accounts.Account member = AppStart.signIn("80000001708", "Leo Oito");
        Accounts.Account friend = AppStart.signIn("80000001808", "Mara Oito");
        Accounts.Account me = AppStart.signIn("80000001608", "Karla Oito");
        net.befriend(me.id, member.id);
        net.befriend(me.id, friend.id);
        Network.Community g = community(me, "Xadrez oito");
        g.membros.add(member.id);
        // The other friend is already a member, so only one friend is offered.
        AppCompatActivity main = open(me, "Xadrez oito");
        click(main, R.id.btn_convidar_amigos);
        assertTrue(shown(main) instanceof ConvidarAmigoFragment);
        RecyclerView people = view(main, R.id.recyclerAmigos);
        assertEquals(1, people.getAdapter().getItemCount());
        row(main, R.id.recyclerAmigos, "Mara Oito").findViewById(R.id.addBTN).performClick();
        run();
        // Inviting adds to the invites, not to the members, and notifies the friend.
        assertEquals(new HashSet<>(Arrays.asList(friend.id)), g.convites);
        assertTrue(notified(friend, me, "comunidade", g));
    }

    @Test
    public void listTheMembersOfACommunity() {
        Accounts.Account member = AppStart.signIn("80000002008", "Nina Oito");
        Accounts.Account me = AppStart.signIn("80000001908", "Otto Oito");
        community(me, "Tenis oito").membros.add(member.id);
        AppCompatActivity main = open(me, "Tenis oito");
        click(main, R.id.btn_listar_membros);
        // The owner is listed among the members too.
        row(main, R.id.recyclerRemoverAmigos, "Otto Oito");
        row(main, R.id.recyclerRemoverAmigos, "Nina Oito");
    }

    private Network.Community community(Accounts.Account dono, String nome) {
        Network.Community g = new Network.Community();
        g.id = net.nextId();
        g.dono = dono.id;
        g.nome = nome;
        // A fixed photo value for every seeded community; tests that check an image replace it
        // with png().
        g.foto = "iVBORw0KGgo=";
        // The owner starts as the only member, with no invites.
        g.membros.add(dono.id);
        net.communities.put(g.id, g);
        return g;
    }

    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Native graphics mode lets compress write real PNG data for the 6×4 bitmap.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // No line breaks, the same form the tests compare against g.foto.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private Network.Community byName(String nome) {
        // The first community with exactly this name, or null when none has it.
        for (Network.Community g : net.communities.values()) {
            if (g.nome.equals(nome)) {
                return g;
            }
        }
        return null;
    }

    private boolean notified(Accounts.Account to, Accounts.Account from, String tipo, Network.Community g) {
        // The notices are written while the server answers requests, so the scan holds the list's
        // lock.
        synchronized (net.notices) {
            for (Network.Notice n : net.notices) {
                // n.grupo may be null, which equals treats as no match.
                if (n.to == to.id && n.from == from.id && n.tipo.equals(tipo) && Long.valueOf(g.id).equals(n.grupo)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static AppCompatActivity home() {
        // AppStart.follow leaves the screen the app reaches by itself, and the cast needs it to be
        // an AppCompatActivity.
        return (AppCompatActivity) AppStart.follow(AppStart.launch());
    }

    /** Signs the user in, starts the app and opens the community from the list of the user's communities. */
    private static AppCompatActivity open(Accounts.Account user, String nome) {
        // Signing in again makes this user the one the app starts as, even after other sign-ins.
        AppStart.signIn(user.cpf, user.nome);
        AppCompatActivity main = home();
        click(main, R.id.grupos);
        row(main, R.id.recyclerViewMeusGrupos, nome).performClick();
        run();
        assertTrue(shown(main) instanceof DetalheGrupoFragment);
        return main;
    }

    private static AppCompatActivity creationScreen() {
        AppCompatActivity main = home();
        click(main, R.id.grupos);
        // The create entry is a row of the user's own list, found by its text.
        row(main, R.id.recyclerViewMeusGrupos, "Criar grupo").performClick();
        run();
        assertTrue(shown(main) instanceof CriarGrupoFragment);
        return main;
    }

    private static AppCompatActivity editScreen(Accounts.Account owner, String nome) {
        AppCompatActivity main = open(owner, nome);
        // The edit action sits in the options dialog, not on the detail screen.
        options(main).findViewById(R.id.btn_editar_informacoes).performClick();
        run();
        assertTrue(shown(main) instanceof EditarGrupoFragment);
        return main;
    }

    private static Dialog options(AppCompatActivity main) {
        click(main, R.id.btn_opcoes_grupo);
        // The options are whichever dialog opened last.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // The positive button of the latest alert confirms leaving or deleting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
    }

    /** Picks a new PNG through the cropper that the button opens; returns the image's bytes. */
    private static byte[] pickPhoto(AppCompatActivity main, View button) throws IOException {
        button.performClick();
        // The button starts the crop activity for a result, and that intent is reused to build the
        // cropper.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The source image is written to the cache before the cropper's picker result points to
        // it.
        File png = new File(main.getCacheDir(), "foto-oito.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper asks for a picture through another activity, whose result is delivered by
        // hand with the file's URI.
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent result = shadowOf(cropper).getResultIntent();
        // The cropper's result and result code go back to the screen as the system would deliver
        // them.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        run();
        // The cropped file's URI is in the result_uri extra; its bytes, not those of the written
        // PNG, are what the checks compare with the stored photo.
        Uri cropped = result.getParcelableExtra("result_uri");
        return Files.readAllBytes(new File(cropped.getPath()).toPath());
    }

    private static Fragment shown(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity screen, int id) {
        // The cast is unchecked, so a wrong type fails where the caller uses the result.
        return (T) screen.findViewById(id);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Each click is followed by run(), so the next step sees the screen after its requests.
        run();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        run();
    }

    /** The row of the list that shows the text. */
    private static View row(Activity screen, int list, String text) {
        RecyclerView rows = screen.findViewById(list);
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        int at = find(rows, text);
        assertTrue(text + " is not in the list", at >= 0);
        // The index is that of a child view, not an adapter position.
        return rows.getChildAt(at);
    }

    private static int find(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // shows() recurses through nested groups, so a match on any text inside the row
            // counts.
            if (shows(rows.getChildAt(i), text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the shown CharSequence by its characters, whatever its type.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        return v instanceof ViewGroup && find((ViewGroup) v, text) >= 0;
    }

    /** Lets the screens draw and the app's requests be answered. */
    private static void run() {
        // Three rounds, each idling one second of looper time and then waiting for requests, so
        // work started by a reply also gets to run.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppStart.settle();
        }
    }
}
