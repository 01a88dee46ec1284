/*
 * Robolectric tests of the home feed fragment and the screens it opens: comments, search,
 * favourites and the image cropper. Each test seeds the server's network and social stores
 * directly, opens Home with home(), acts on views and checks both the UI and those stores. home(),
 * back() and photoShown() wait for the feed's requests and for the profile photo load. row()
 * scrolls a RecyclerView and idles the main looper, so the view holder exists. click(),
 * scrollToEnd() and the other helpers settle queued work after each step. account(), post() and
 * community() build fixtures whose ids come from net.nextId().
 */
package br.com.dorvelin.sesivivamais;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import br.com.dorvelin.sesivivamais.common.util.AccountUtil;
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity;
import br.com.dorvelin.sesivivamais.view.activity.FeedsFavoritosActivity;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.activity.SearchFeedActivity;
import br.com.dorvelin.sesivivamais.view.fragment.AmigosFragment;
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import standin.Accounts;
import standin.Network;
import standin.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, its header, posts, likes, favourites, comments, search and favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Read from AppStart.server() when JUnit builds the test instance, which happens once for each
     * test method.
     */
    private final Network net = AppStart.server().network;
    private final Social social = AppStart.server().social;
    /**
     * Set by home() and used by the helpers that look up the shown fragment or started intents.
     */
    private MainActivity main;

    @Test
    public void homeFeedBrowsesItsFourCategoriesAPageAtATime() {
        Accounts.Account me = account("60600000101", "Ana Feed"), friend = account("60600000102", "Bia Feed");
        net.befriend(me.id, friend.id);
        // Twelve friend posts, more than the ten the social category shows before the list is
        // scrolled.
        for (int i = 1; i <= 12; i++) {
            post(friend, null, "Post " + i);
        }
        // A community owned by the friend with the signed-in user as a member, so the community
        // category has one row.
        post(friend, community("Caminhantes", friend, me), "Encontro sábado");
        View home = home(me);
        // News is the category shown first, with three items on its first page.
        assertEquals(3, list(home).getAdapter().getItemCount());
        assertEquals("Alimentação saudável no trabalho", text(row(home, 0), R.id.titleTXT));
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.photoFeedIMG).getVisibility()); // base64_imagem null
        ImageView picture = row(home, 1).findViewById(R.id.photoFeedIMG);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The width is compared with the picture the server returns for that item.
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Each scroll to the bottom asks for more, and after two the news list holds seven items.
        scrollToEnd(home);
        scrollToEnd(home);
        assertEquals(7, list(home).getAdapter().getItemCount());

        click(home, R.id.categoriaEvento);
        assertEquals(3, list(home).getAdapter().getItemCount());
        // The chosen category is fully opaque and the others drop to 0.3 alpha.
        assertEquals(1f, home.findViewById(R.id.constraintLayoutEvento).getAlpha(), 0);
        assertEquals(0.3f, home.findViewById(R.id.constraintLayoutNoticia).getAlpha(), 0.01);
        assertTrue(text(row(home, 0), R.id.dataEvento).startsWith("20/12/2026"));

        click(home, R.id.categoriaRedeSocial);
        assertEquals(10, list(home).getAdapter().getItemCount());
        // Posts come newest first, so the last one created heads the list.
        assertEquals("Post 12", text(row(home, 0), R.id.textoTXT));
        scrollToEnd(home);
        scrollToEnd(home);
        // After scrolling, all twelve posts are listed.
        assertEquals(12, list(home).getAdapter().getItemCount());

        click(home, R.id.categoriaComunidade);
        assertEquals(1, list(home).getAdapter().getItemCount());
        assertEquals("Caminhantes", text(row(home, 0), R.id.textViewNomeGrupo));
        // The progress bar is hidden once the community list has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.progressBarFeed).getVisibility());
    }

    @Test
    public void homeHeaderCountsAndOpensItsShortcuts() {
        Accounts.Account me = account("60600000201", "Caio Conta");
        for (int i = 0; i < 3; i++) {
            // Three friends; the header pads counts to two digits, so "03".
            net.befriend(me.id, account("6060000021" + i, "Amigo " + i).id);
        }
        // One friend invite plus, on the next lines, one community invite: the requests count
        // shows "02" from both.
        Network.Invite invite = new Network.Invite();
        invite.id = net.nextId();
        invite.from = account("60600000220", "Convidante").id;
        invite.to = me.id;
        net.invites.put(invite.id, invite);
        community("Leitores", invite.from).convites.add(me.id);
        // Only a community the user belongs to counts as a group. "Leitores", where the user is
        // only invited, does not, so "01".
        community("Corredores", invite.from, me);
        net.notify(me.id, invite.from, "user");
        View home = home(me);
        assertEquals("03", text(home, R.id.quantidade_amigos));
        assertEquals("02", text(home, R.id.quantidade_solicitacoes));
        assertEquals("01", text(home, R.id.quantidade_grupos));
        // The notification counter is not zero-padded.
        assertEquals("1", text(home, R.id.textViewContadorNotificacao));
        assertEquals("Caio Conta", text(home, R.id.nome_usuario));
        // With no saved favourites, the favourites counter is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.contador_noticias).getVisibility());

        click(home, R.id.amigos);
        assertTrue(shown() instanceof AmigosFragment);
        // back() returns to Home before each next shortcut, since each shortcut lives in Home's
        // header.
        click(back(), R.id.solicitacoes);
        assertTrue(shown() instanceof SolicitacaoFragment);
        click(back(), R.id.contadorNotificacao);
        assertTrue(shown() instanceof NotificacaoFragment);
        click(back(), R.id.pesquisa);
        // Search starts its own activity instead of replacing the fragment.
        assertEquals(SearchFeedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Home is chosen and left at once, so its photo load is still running when Amigos takes
        // its place.
        main.chooseFragment(MainActivity.HOME_FRAGMENT, null);
        main.chooseFragment(MainActivity.AMIGOS_FRAGMENT, null);
        pause(1200);
        AppStart.settle(); // the photo of a Home left at once comes to no view
        // The late photo must not disturb the fragment now shown.
        assertTrue(shown() instanceof AmigosFragment);
    }

    /**
     * Changes the profile photo through the cropper, then checks that the server, the app's stored
     * photo and the drawer all get it, and that the composer's picker does not.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the composer shows its picture, which only native graphics decode
    public void changingTheProfilePhotoUploadsItAndShowsIt() throws Exception {
        Accounts.Account me = account("60600000301", "Davi Foto");
        View home = home(me);
        // Width 40 means a picture is chosen; the cropped result's Uri comes back.
        Uri saved = pick(home, R.id.imageViewTrocaFoto, 40);

        assertNotNull(me.foto);
        // The server's Base64 photo decodes to exactly the bytes of the cropped file.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(saved.getPath()).toPath()),
                Base64.getDecoder().decode(me.foto)));
        // Whitespace is removed from the stored value before comparing, so a Base64 string with
        // line breaks still matches.
        assertEquals(me.foto, AccountUtil.Companion.getFotoPerfil(main).replaceAll("\\s", ""));
        ImageView drawer = main.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0).findViewById(R.id.profile_image);
        assertNotNull(drawer.getDrawable());

        // the photo's picker left without a choice: the composer's picture then goes into the post
        String foto = me.foto;
        // Width 0 leaves the picker with no choice, so nothing comes back and the profile photo
        // stays as it was.
        assertNull(pick(home, R.id.profile_image_home, 0));
        pick(home, R.id.feed_tirar_foto, 60);
        assertEquals(foto, me.foto);
        // The composer now shows its chosen picture and hides its camera button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.feed_foto_publicar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.feed_tirar_foto).getVisibility());
    }

    /** Opens the image picker from a button and picks a picture "width" wide (0: leaves the picker); the cropped picture. */
    private Uri pick(View home, int button, int width) throws Exception {
        // The button makes the app start the cropper for a result, taken from the shadow on the
        // next line.
        click(home, button);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // setup() takes the cropper to resumed, and the cropper then starts its own picker for a
        // result.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The file name comes from the width, so each pick writes its own file.
        File picked = new File(main.getCacheDir(), "eu" + width + ".png");
        if (width > 0) {
            ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        }
        // The picker's answer goes back to the cropper: RESULT_OK with the file's Uri, or
        // RESULT_CANCELED with no data.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                width > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, width > 0 ? new Intent().setData(Uri.fromFile(picked)) : null);
        // The cropper's result code and intent are passed on to main, ending the chain picker →
        // cropper → app.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppStart.settle();
        // The cropped picture's location is read from the cropper's "result_uri" extra.
        return width > 0 ? shadowOf(cropper).getResultIntent().getParcelableExtra("result_uri") : null;
    }

    @Test
    public void publishingAPostNeedsTextOrAPicture() {
        Accounts.Account me = account("60600000401", "Eva Posta");
        View home = home(me);
        scrollToEnd(home);
        scrollToEnd(home);
        click(home, R.id.feed_publicar);
        // With neither text nor picture, publishing only shows this toast and sends nothing.
        assertEquals("Preencha um título e/ou selecione uma imagem para a publicação", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.texto_publicacao)).setText("Bom dia, pessoal");
        click(home, R.id.feed_publicar);
        // mine() finds the post on the server by author; get() throws if none was created.
        Network.Post p = mine(me);
        assertEquals("Bom dia, pessoal", p.texto);
        // After publishing, the feed lists only the new post and the social category is selected.
        assertEquals(1, list(home).getAdapter().getItemCount());
        assertEquals("Bom dia, pessoal", text(row(home, 0), R.id.textoTXT));
        // The text box is cleared after a post is sent.
        assertEquals("", text(home, R.id.texto_publicacao));
        assertEquals(1f, home.findViewById(R.id.constraintLayoutRedeSocial).getAlpha(), 0);
        assertEquals(View.GONE, home.findViewById(R.id.frameBack).getVisibility());
    }

    @Test
    public void likingAndUnlikingNewsAndPosts() {
        Accounts.Account me = account("60600000501", "Fabio Curte"), friend = account("60600000502", "Gil Posta");
        net.befriend(me.id, friend.id);
        Network.Post p = post(friend, null, "Curtam");
        View home = home(me);
        // Row 1 of the news list is liked, and its count shows "1".
        click(row(home, 1), R.id.curtidoIMG);
        AppStart.settle();
        assertEquals("1", text(row(home, 1), R.id.curtidasTXT));
        assertEquals(1, social.likes.stream().filter(m -> m.user == me.id).count());

        // Back on news, the same row's icon now unlikes and removes the like record.
        click(home, R.id.categoriaNoticia);
        click(row(home, 1), R.id.curtidoIMG);
        AppStart.settle();
        assertEquals(0, social.likes.stream().filter(m -> m.user == me.id).count());

        click(home, R.id.categoriaRedeSocial);
        // A post's likes live on the post itself: the first click adds the user, the second takes
        // the user out.
        click(row(home, 0), R.id.curtidoIMG);
        AppStart.settle();
        assertTrue(p.likes.contains(me.id));
        click(row(home, 0), R.id.curtidoIMG);
        AppStart.settle();
        assertTrue(p.likes.isEmpty());
        assertEquals("0", text(row(home, 0), R.id.curtidasTXT));
    }

    @Test
    public void savingAndUnsavingAFavouriteCountsOnHome() {
        Accounts.Account me = account("60600000601", "Helena Salva");
        View home = home(me);
        scrollToEnd(home);
        // imageView9 on a row saves it as a favourite, and the header counter rises to "1".
        click(row(home, 2), R.id.imageView9);
        AppStart.settle();
        assertEquals(1, social.favoritos.stream().filter(m -> m.user == me.id).count());
        assertEquals("1", text(home, R.id.contador_noticias));
        // Saving does not change the list, which keeps its three rows.
        assertEquals(3, list(home).getAdapter().getItemCount());

        click(row(home, 2), R.id.imageView9);
        AppStart.settle();
        assertEquals(0, social.favoritos.stream().filter(m -> m.user == me.id).count());
        // At zero favourites the counter is hidden, not shown as "0".
        assertEquals(View.GONE, home.findViewById(R.id.contador_noticias).getVisibility());
    }

    @Test
    public void commentingInlineFromARowSendsOnlyText() {
        Accounts.Account me = account("60600000701", "Igor Comenta"), friend = account("60600000702", "Julia Autora");
        net.befriend(me.id, friend.id);
        Network.Post p = post(friend, null, "Comentem");
        post(friend, null, "Outro");
        View home = home(me);
        View row = row(home, 0);
        ((EditText) row.findViewById(R.id.comentario)).setText("   ");
        click(row, R.id.enviar);
        AppStart.settle();
        assertEquals(0, social.comentarios.stream().filter(m -> m.user == me.id).count());

        ((EditText) row.findViewById(R.id.comentario)).setText("Que bom");
        click(row, R.id.enviar);
        AppStart.settle();
        // A comment on a news row is stored in the social store's comment list.
        assertEquals("Que bom", social.comentarios.stream().filter(m -> m.user == me.id).findFirst().get().texto);
        assertEquals("Comentário enviado", ShadowToast.getTextOfLatestToast());

        click(home, R.id.categoriaRedeSocial);
        // Posts come newest first, so the older "Comentem" post is row 1.
        row = row(home, 1);
        ((EditText) row.findViewById(R.id.comentario)).setText("Legal!");
        click(row, R.id.enviar);
        AppStart.settle();
        // A comment on a post is stored on that post, the row's count goes to "1", and the post's
        // author gets a "comment" notice from the commenter.
        assertEquals("Legal!", p.comentarios.get(0).texto);
        assertEquals("1", text(row(home, 1), R.id.comentariosTXT));
        assertTrue(net.notices.stream().anyMatch(n -> n.to == friend.id && n.from == me.id && "comment".equals(n.tipo)));
    }

    @Test
    public void sharingAnItemAndOpeningItsLink() {
        View home = home(account("60600000801", "Karen Compartilha"));
        View row = row(home, 0);
        click(row, R.id.compartilhar);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text begins with the item's title, then a line break and its link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Alimentação saudável no trabalho\n www.sesi.example/noticias/marmita"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ver_mais).getVisibility());
        click(row, R.id.ver_mais);
        assertEquals("http://www.sesi.example/noticias/marmita", shadowOf(main).getNextStartedActivity().getDataString());
        // Row 1's "see more" control is hidden.
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.ver_mais).getVisibility());
    }

    @Test
    public void onlyMyOwnPostsOfferToBeDeleted() {
        Accounts.Account me = account("60600000901", "Lia Apaga"), friend = account("60600000902", "Mario Fica");
        net.befriend(me.id, friend.id);
        // Ten friend posts followed by one of the user's own, so the user's post is newest and
        // sits at row 0.
        for (int i = 1; i <= 10; i++) {
            post(friend, null, "Do amigo " + i);
        }
        Network.Post p = post(me, null, "Meu");
        View home = home(me);
        click(home, R.id.categoriaRedeSocial);
        scrollToEnd(home);
        // One scroll loads all eleven posts.
        assertEquals(11, list(home).getAdapter().getItemCount());
        // A friend's post shows no options button.
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.btn_opcoes_feed).getVisibility());
        View mine = row(home, 0).findViewById(R.id.btn_opcoes_feed);
        assertEquals(View.VISIBLE, mine.getVisibility());
        // Options → delete → the confirmation alert, whose positive button deletes.
        mine.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_excluir_feed).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja realmente excluir essa publicação?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertNull(net.posts.get(p.id));
        // The list drops to ten, and the newest friend post moves to the top.
        assertEquals(10, list(home).getAdapter().getItemCount());
        assertEquals("Do amigo 10", text(row(home, 0), R.id.textoTXT));
    }

    @Test
    public void theCommentsScreenReadsWritesAndLikesComments() {
        Accounts.Account me = account("60600001001", "Nina Le"), friend = account("60600001002", "Otto Escreve");
        net.befriend(me.id, friend.id);
        Network.Post p = post(friend, null, "Leiam");
        // One comment is put straight on the post before Home opens.
        Network.Comment k = new Network.Comment();
        k.id = net.nextId();
        k.autor = friend.id;
        k.texto = "Primeiro!";
        p.comentarios.add(k);
        View home = home(me);
        click(home, R.id.categoriaRedeSocial);
        ComentariosActivity screen = comments(row(home, 0));
        // The adapter counts three items for the post's one comment, and the comment sits at
        // position 2.
        assertEquals(3, screen.<RecyclerView>findViewById(R.id.recycler_view_comentarios).getAdapter().getItemCount());
        View comment = row(screen.findViewById(R.id.recycler_view_comentarios), 2);
        assertEquals("Primeiro!", text(comment, R.id.texto_comentario));
        assertEquals("Otto Escreve", text(comment, R.id.autor_comentario));
        click(comment, R.id.curtidoComentarioIMG);
        AppStart.settle();
        assertTrue(k.likes.contains(me.id));
        // The row is looked up again after the first like, not reused, before it is clicked a
        // second time.
        click(row(screen.findViewById(R.id.recycler_view_comentarios), 2), R.id.curtidoComentarioIMG);
        AppStart.settle();
        assertTrue(k.likes.isEmpty());

        ((EditText) screen.findViewById(R.id.comentario_text)).setText("Segundo");
        click(screen.getWindow().getDecorView(), R.id.button_enviar);
        AppStart.settle();
        // The sent comment follows the existing one on the post, and the adapter grows by one to
        // four.
        assertEquals("Segundo", p.comentarios.get(1).texto);
        assertEquals(4, screen.<RecyclerView>findViewById(R.id.recycler_view_comentarios).getAdapter().getItemCount());
        assertEquals("Comentário enviado", ShadowToast.getTextOfLatestToast());

        click(home, R.id.categoriaNoticia);
        // Row 2 of the news list, whose comments screen starts with the comment at position 2 once
        // sent.
        ComentariosActivity news = comments(row(home, 2));
        ((EditText) news.findViewById(R.id.comentario_text)).setText("Vou ler");
        click(news.getWindow().getDecorView(), R.id.button_enviar);
        AppStart.settle();
        // Comments on news and events reach the screen later, so the test waits before reading
        // rows.
        waitForComments();
        RecyclerView rows = news.findViewById(R.id.recycler_view_comentarios);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Vou ler", text(row(rows, 2), R.id.texto_comentario));
        assertEquals("Nina Le", text(row(rows, 2), R.id.autor_comentario));
    }

    @Test
    public void searchingNewsAndEventsPageByPageRestartsForANewSearch() {
        View home = home(account("60600001101", "Paulo Busca"));
        click(home, R.id.pesquisa);
        SearchFeedActivity search = (SearchFeedActivity) AppStart.open(shadowOf(main).getNextStartedActivity());
        EditText box = search.findViewById(R.id.text_input_busca);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        box.setText("sa");
        click(search.getWindow().getDecorView(), R.id.icone_busca);
        // Fewer than three characters only shows this message on the empty view.
        assertEquals("Por favor insira ao menos 3 caracteres para a pesquisa.", text(search.getWindow().getDecorView(), R.id.textEmpty));

        box.setText("saúde");
        click(search.getWindow().getDecorView(), R.id.icone_busca);
        AppStart.settle();
        // A large scroll reaches the bottom of the results, and the list then holds six items.
        rows.scrollBy(0, 10000);
        AppStart.settle();
        assertEquals(6, rows.getAdapter().getItemCount());

        box.setText("Gripe");
        // The keyboard's search action runs a search too, and the new query restarts the list with
        // a single match.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle();
        // The list is looked up again before counting.
        rows = search.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Vacinação contra a gripe", text(row(rows, 0), R.id.titleTXT));
    }

    @Test
    public void theFavouritesScreenListsWhatISaved() {
        Accounts.Account me = account("60600001201", "Rita Favorita");
        View home = home(me);
        click(home, R.id.favoritos_btn);
        // With no favourites saved, the favourites button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // One news item and one event are saved, and the counter shows "2".
        click(row(home, 1), R.id.imageView9);
        AppStart.settle();
        click(home, R.id.categoriaEvento);
        click(row(home, 0), R.id.imageView9);
        AppStart.settle();
        assertEquals("2", text(home, R.id.contador_noticias));

        click(home, R.id.favoritos_btn);
        Activity favourites = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.settle();
        RecyclerView rows = favourites.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The favourites screen lists the saved news item before the saved event.
        assertEquals("Ginástica laboral reduz dores", text(row(rows, 0), R.id.titleTXT));
        assertEquals("Corrida do trabalhador", text(row(rows, 1), R.id.titleTXT));

        // Removing the saved items on the server only, then reopening, shows the empty case: a
        // toast, and the screen finishes itself.
        social.favoritos.removeIf(m -> m.user == me.id);
        Activity empty = AppStart.open(new Intent(main, FeedsFavoritosActivity.class));
        AppStart.settle();
        assertEquals("Não há notícias favoritas", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aFailedCommentOrLostConnectionIsToldToTheUser() {
        Accounts.Account me = account("60600001301", "Saulo Erro"), friend = account("60600001302", "Tina Some");
        net.befriend(me.id, friend.id);
        Network.Post p = post(friend, null, "Vou apagar");
        post(friend, null, "Fica");
        View home = home(me);
        click(home, R.id.categoriaRedeSocial);
        // The post is deleted on the server after the feed has loaded, so its row is still on
        // screen and the comment on it fails.
        net.posts.remove(p.id);
        View row = row(home, 1);
        ((EditText) row.findViewById(R.id.comentario)).setText("Ainda está aí?");
        click(row, R.id.enviar);
        AppStart.settle();
        assertEquals("Não foi possível publicar seu comentário", ShadowToast.getTextOfLatestToast());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, changing category shows the no-connection toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(home, R.id.categoriaEvento);
        AppStart.settle();
        assertEquals("Sem conexão com a internet", ShadowToast.getTextOfLatestToast());
    }

    // Helpers

    private static Accounts.Account account(String cpf, String nome) {
        // Reuses the account for a cpf if it already exists, otherwise creates one with an email
        // built from the cpf.
        Accounts.Account a = AppStart.server().accounts.get(cpf);
        return a != null ? a : AppStart.server().accounts.create(cpf, nome, cpf + "@example.com", "Senha123");
    }

    /**
     * Adds a post straight to the server with a fresh id; a null community makes it a personal
     * post.
     */
    private Network.Post post(Accounts.Account autor, Network.Community g, String texto) {
        Network.Post p = new Network.Post();
        p.id = net.nextId();
        p.autor = autor.id;
        p.comunidade = g == null ? null : g.id;
        p.texto = texto;
        net.posts.put(p.id, p);
        return p;
    }

    /**
     * Creates a community on the server with a fresh id; the owner is always its first member.
     */
    private Network.Community community(String nome, long dono) {
        Network.Community g = new Network.Community();
        g.id = net.nextId();
        g.nome = nome;
        g.dono = dono;
        g.membros.add(dono);
        net.communities.put(g.id, g);
        return g;
    }

    private Network.Community community(String nome, Accounts.Account dono, Accounts.Account membro) {
        return community(nome, dono.id, membro);
    }

    /**
     * Same as community(nome, dono), then adds one further member.
     */
    private Network.Community community(String nome, long dono, Accounts.Account membro) {
        Network.Community g = community(nome, dono);
        g.membros.add(membro.id);
        return g;
    }

    private Network.Post mine(Accounts.Account me) {
        // The first post on the server by that author; get() throws if there is none.
        return net.posts.values().stream().filter(p -> p.autor == me.id).findFirst().get();
    }

    /** Signs in, starts the app and returns the home feed's view once its requests are answered. */
    private View home(Accounts.Account me) {
        // Signs in with the account's own cpf and name before launching.
        AppStart.signIn(me.cpf, me.nome);
        main = (MainActivity) AppStart.follow(AppStart.launch());
        return photoShown();
    }

    /** Home again, from another screen of the main activity. */
    private View back() {
        // Switches the main activity back to Home with no arguments.
        main.chooseFragment(MainActivity.HOME_FRAGMENT, null);
        return photoShown();
    }

    /** Home's view once its requests are answered and Picasso has delivered the profile photo (or its absence). */
    private View photoShown() {
        // Settle, then 1.2 s of real time for Picasso's work on other threads, then settle again
        // so its delivered callbacks run on the main looper.
        AppStart.settle();
        pause(1200);
        AppStart.settle();
        return view();
    }

    private static void pause(long millis) {
        try {
            // An interruption becomes an unchecked exception, so callers need no throws clause.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private View view() {
        return shown().getView();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static RecyclerView list(View home) {
        return home.findViewById(R.id.recyclerView);
    }

    private static View row(View home, int i) {
        return row(list(home), i);
    }

    /** The i-th row of a list, once the list is laid out. */
    private static View row(RecyclerView list, int i) {
        // Idling before the scroll lets pending adapter changes reach the list; idling after it
        // lays out and binds the row. If row i is still not laid out,
        // findViewHolderForAdapterPosition returns null and the next call throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void scrollToEnd(View home) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        // Scrolling the NestedScrollView to its child's full height reaches the bottom, which is
        // what loads the next page in the tests above.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppStart.settle();
    }

    private static void click(View in, int id) {
        // Throws if no view with that id is inside the given view.
        in.findViewById(id).performClick();
        AppStart.settle();
    }

    private static String text(View in, int id) {
        // Throws if the view is not a TextView.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Opens the comments screen from a row's comment count, as a tap does, and waits for its lists. */
    private ComentariosActivity comments(View row) {
        // Tapping a row's comment count opens the comments screen, which is then started through
        // AppStart.open.
        click(row, R.id.comentariosTXT);
        ComentariosActivity screen = (ComentariosActivity) AppStart.open(shadowOf(main).getNextStartedActivity());
        waitForComments();
        return screen;
    }

    /** The comments of news and events reach the screen a second after they arrive. */
    private static void waitForComments() {
        // Settle, 1.2 s of real time, then settle again, so comments delivered after that delay
        // are on screen.
        AppStart.settle();
        pause(1200);
        AppStart.settle();
    }
}
