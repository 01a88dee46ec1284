// Stand-in server, the home feed: the news and events (seed data, noticias.json) a page at a time with each user's
// likes, favourites and comments; the social posts and the posts of the user's communities (Network's posts) with
// their likes and comments; and the profile photo of each account.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

import static standin.StandInServer.message;

/**
 * Registers every route in the constructor, and most handlers first resolve the caller through
 * Call.user() before reading or changing anything. Likes, favourites and comments on seed items
 * are Mark objects held in three synchronized lists. A mark matches on user id and on the
 * identical Item instance, so lookups go through item(id, tipo) to get that instance. Each list is
 * iterated under its own lock. Mark, post and comment ids all come from network.nextId(), and a
 * DELETE matches a mark by that id as a string. A repeated like or favourite is not added again
 * but still answers 201. Posts, their likes and comments live in Network's maps, and responses are
 * built as Row so that null members are written. The feed pages PAGE items from page 0, while
 * favourites come as one page holding all of them.
 */
public class Social {

    /** A news (materia) or event (evento) item of noticias.json. */
    static class Item {
        String id, tipo, titulo, resumo, data, horario_inicial, horario_final, url, url_imagem, base64_imagem;
        Map<String, String> usuario;
    }

    /** A like, a favourite or a comment of a user on an item. */
    public static class Mark {
        public long id, user;
        public Item item;
        public String texto;
        public Date data = new Date();
    }

    /** A JSON object sent with its null members, which the app's FeedDeserializer reads as present keys. */
    @JsonAdapter(Row.Writer.class)
    static class Row {
        final Map<String, Object> map = new LinkedHashMap<>();

        void put(String name, Object value) {
            map.put(name, value);
        }

        static class Writer extends TypeAdapter<Row> {
            private static final Gson NULLS = new GsonBuilder().serializeNulls().create();

            @Override
            public void write(JsonWriter out, Row row) {
                NULLS.toJson(row.map, Map.class, out);
            }

            @Override
            public Row read(JsonReader in) {
                throw new UnsupportedOperationException();
            }
        }
    }

    /** Items a page of composites/feed holds. */
    public static final int PAGE = 3;
    private final Network network;
    private final Accounts accounts;
    private final List<Item> items;
    public final List<Mark> likes = Collections.synchronizedList(new ArrayList<>()),
            favoritos = Collections.synchronizedList(new ArrayList<>()),
            comentarios = Collections.synchronizedList(new ArrayList<>());

    Social(StandInServer server) {
        network = server.network;
        accounts = server.accounts;
        items = Arrays.asList(server.seed("noticias.json", Item[].class));
        server.route("GET", "/composites/feed", this::feed);
        server.route("POST", "/composites/(curtir|favorito|comentario)", c -> {
            JsonObject in = c.json().getAsJsonObject();
            Mark m = mark(c.user().id, item(string(in, "idObjeto"), string(in, "tipoObjeto")));
            if (c.path(1).equals("comentario")) {
                m.texto = string(in, "texto");
                if (m.texto == null || m.texto.trim().isEmpty()) {
                    throw new Reply(400, message("Comentário vazio"));
                }
                comentarios.add(m);
                return new Reply(200, null);
            }
            List<Mark> marks = c.path(1).equals("curtir") ? likes : favoritos;
            if (find(marks, m.user, m.item) == null) {
                marks.add(m);
            }
            return new Reply(201, null);
        });
        server.route("DELETE", "/composites/(curtir|favorito)/(.*)", c -> {
            long me = c.user().id;
            List<Mark> marks = c.path(1).equals("curtir") ? likes : favoritos;
            if (!marks.removeIf(m -> m.user == me && String.valueOf(m.id).equals(c.path(2)))) {
                throw new Reply(404, message("Não encontrado"));
            }
            return new Reply(204, null);
        });
        server.route("GET", "/composites/comentario", c -> {
            c.user();
            List<Object> out = new ArrayList<>();
            synchronized (comentarios) {
                for (Mark m : comentarios) {
                    if (m.item.id.equals(c.query("idObjeto")) && m.item.tipo.equals(c.query("tipoObjeto"))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", String.valueOf(m.id));
                        row.put("texto", m.texto);
                        row.put("dataCriacao", m.data);
                        row.put("usuario", network.user(m.user));
                        row.put("idObjeto", m.item.id);
                        row.put("tipo", m.item.tipo);
                        out.add(row);
                    }
                }
            }
            return Collections.singletonMap("resultado", out);
        });
        server.route("GET", "/rst-api/posts/", c -> {
            long me = c.user().id;
            return posts(c, p -> p.comunidade == null && (p.autor == me || network.friendsOf(me).contains(p.autor)));
        });
        server.route("GET", "/rst-api/comunidades/todos_posts/?", c -> {
            long me = c.user().id;
            return posts(c, p -> p.comunidade != null && network.communities.containsKey(p.comunidade)
                    && network.communities.get(p.comunidade).membros.contains(me));
        });
        server.route("POST", "/rst-api/posts/", c -> {
            Network.Post p = new Network.Post();
            p.autor = c.user().id;
            JsonObject in = c.json().getAsJsonObject();
            p.texto = string(in, "texto");
            if (in.has("imagens")) {
                for (JsonElement i : in.getAsJsonArray("imagens")) {
                    p.imagens.add(i.getAsJsonObject().get("imagem").getAsString());
                }
            }
            if ((p.texto == null || p.texto.trim().isEmpty()) && p.imagens.isEmpty()) {
                throw new Reply(400, message("Informe um texto ou uma imagem"));
            }
            p.id = network.nextId();
            network.posts.put(p.id, p);
            return new Reply(201, post(p, p.autor));
        });
        server.route("DELETE", "/rst-api/posts/(\\d+)/", c -> {
            long me = c.user().id;
            Network.Post p = post(c.path(1));
            Network.Community g = p.comunidade == null ? null : network.communities.get(p.comunidade);
            if (p.autor != me && (g == null || g.dono != me)) {
                throw new Reply(403, message("Só o autor pode excluir a publicação"));
            }
            network.posts.remove(p.id);
            return new Reply(204, null);
        });
        server.route("POST", "/rst-api/posts/(\\d+)/(like|dislike)/", c -> {
            long me = c.user().id;
            Network.Post p = post(c.path(1));
            if (c.path(2).equals("like")) {
                p.likes.add(me);
            } else {
                p.likes.remove(me);
            }
            return post(p, me);
        });
        server.route("POST", "/rst-api/posts/(\\d+)/comentar/", c -> {
            long me = c.user().id;
            Network.Post p = post(c.path(1));
            Network.Comment k = new Network.Comment();
            k.texto = string(c.json().getAsJsonObject(), "texto");
            if (k.texto == null || k.texto.trim().isEmpty()) {
                throw new Reply(400, message("Comentário vazio"));
            }
            k.id = network.nextId();
            k.autor = me;
            p.comentarios.add(k);
            network.notify(p.autor, me, "comment");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", k.id);
            out.put("texto", k.texto);
            out.put("autor", me);
            out.put("post", p.id);
            return new Reply(201, out);
        });
        server.route("POST", "/rst-api/comentarios/(\\d+)/(like|dislike)/", c -> {
            long me = c.user().id, id = Long.parseLong(c.path(1));
            for (Network.Post p : network.posts.values()) {
                synchronized (p.comentarios) {
                    for (Network.Comment k : p.comentarios) {
                        if (k.id == id) {
                            if (c.path(2).equals("like")) {
                                k.likes.add(me);
                            } else {
                                k.likes.remove(me);
                            }
                            return comment(k, me);
                        }
                    }
                }
            }
            throw new Reply(404, message("Comentário não encontrado"));
        });
        server.route("POST", "/uaa/user/([^/]+)/foto", c -> {
            Accounts.Account a = c.user();
            String foto = string(c.json().getAsJsonObject(), "foto");
            if (!a.cpf.equals(c.path(1))) {
                throw new Reply(403, message("Só a própria foto pode ser alterada"));
            }
            if (foto == null || foto.trim().isEmpty()) {
                throw new Reply(400, message("Foto vazia"));
            }
            a.foto = foto.replaceAll("\\s", "");
            return new Reply(204, null);
        });
        server.route("GET", "/uaa/user/([^/]+)/foto", c -> {
            Accounts.Account a = accounts.get(c.path(1));
            if (a == null || a.foto == null) {
                throw new Reply(404, message("Sem foto"));
            }
            return Base64.getMimeDecoder().decode(a.foto);
        });
    }

    /**
     * composites/feed: the items of a categoria, or those matching filtro, a page at a time counting from 0; or the
     * caller's favourites (favoritos=true), all at once.
     */
    private Object feed(Call c) {
        long me = c.user().id;
        String categoria = c.query("categoria"), filtro = c.query("filtro");
        boolean favorites = "true".equals(c.query("favoritos"));
        List<Object> all = new ArrayList<>();
        for (Item i : items) {
            if ((categoria == null || categoria.equals(i.tipo))
                    && (filtro == null || (i.titulo + " " + i.resumo).toLowerCase(Locale.ROOT)
                    .contains(filtro.trim().toLowerCase(Locale.ROOT)))
                    && (!favorites || find(favoritos, me, i) != null)) {
                all.add(item(i, me));
            }
        }
        int pagina = favorites || c.query("pagina") == null ? 0 : Integer.parseInt(c.query("pagina"));
        int size = favorites ? Math.max(1, all.size()) : PAGE;
        int from = Math.min(all.size(), pagina * size);
        int mine = 0;
        synchronized (favoritos) {
            for (Mark m : favoritos) {
                mine += m.user == me ? 1 : 0;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pagina", String.valueOf(pagina));
        out.put("total", String.valueOf((all.size() + size - 1) / size));
        out.put("totalFavoritos", String.valueOf(mine));
        out.put("contador", all.size());
        out.put("proximo", null);
        out.put("resultado", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return out;
    }

    private Row item(Item i, long me) {
        Row out = new Row();
        Mark like = find(likes, me, i), fav = find(favoritos, me, i);
        out.put("id", i.id);
        out.put("tipo", i.tipo);
        out.put("titulo", i.titulo);
        out.put("resumo", i.resumo);
        out.put("data", i.data);
        out.put("horario_inicial", i.horario_inicial);
        out.put("horario_final", i.horario_final);
        out.put("url", i.url == null ? "" : i.url);
        out.put("url_imagem", i.url_imagem == null ? "" : i.url_imagem);
        out.put("base64_imagem", i.base64_imagem);
        out.put("usuario", i.usuario);
        out.put("curtido", like != null);
        out.put("curtidaId", like == null ? null : String.valueOf(like.id));
        out.put("favorito", fav != null);
        out.put("favoritoId", fav == null ? null : String.valueOf(fav.id));
        int curtidas = 0, comentados = 0;
        synchronized (likes) {
            for (Mark m : likes) {
                curtidas += m.item == i ? 1 : 0;
            }
        }
        synchronized (comentarios) {
            for (Mark m : comentarios) {
                comentados += m.item == i ? 1 : 0;
            }
        }
        out.put("curtidas", curtidas);
        out.put("comentarios", comentados);
        return out;
    }

    /** The posts that pass the test, newest first, a page at a time. */
    private Object posts(Call c, java.util.function.Predicate<Network.Post> test) {
        long me = c.user().id;
        List<Network.Post> found = new ArrayList<>();
        for (Network.Post p : network.posts.values()) {
            if (test.test(p)) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Long.compare(b.id, a.id));
        List<Object> out = new ArrayList<>();
        for (Network.Post p : found) {
            out.add(post(p, me));
        }
        return Network.page(out, c, c.path(0));
    }

    private Row post(Network.Post p, long me) {
        Row out = new Row();
        out.put("id", p.id);
        out.put("curtido", p.likes.contains(me));
        out.put("curtidas", p.likes.size());
        out.put("autor", network.user(p.autor));
        out.put("texto", p.texto);
        List<Object> imagens = new ArrayList<>(), comentados = new ArrayList<>();
        for (String i : p.imagens) {
            imagens.add(Collections.singletonMap("imagem", i));
        }
        synchronized (p.comentarios) {
            for (Network.Comment k : p.comentarios) {
                comentados.add(comment(k, me));
            }
        }
        out.put("imagens", imagens);
        out.put("comentarios", comentados);
        Network.Community g = p.comunidade == null ? null : network.communities.get(p.comunidade);
        if (g != null) {
            Map<String, Object> comunidade = new LinkedHashMap<>();
            comunidade.put("id", g.id);
            comunidade.put("nome", g.nome);
            out.put("comunidade", comunidade);
        }
        out.put("criado_em", iso(p.criado));
        return out;
    }

    private Map<String, Object> comment(Network.Comment k, long me) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", k.id);
        out.put("texto", k.texto);
        out.put("criado_em", iso(k.criado));
        out.put("curtidas", k.likes.size());
        out.put("curtido", k.likes.contains(me));
        out.put("autor", network.user(k.autor));
        return out;
    }

    /** A date as the social network writes it, ISO-8601 in UTC. */
    private static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private Network.Post post(String id) {
        Network.Post p = network.posts.get(Long.parseLong(id));
        if (p == null) {
            throw new Reply(404, message("Publicação não encontrada"));
        }
        return p;
    }

    private Item item(String id, String tipo) {
        for (Item i : items) {
            if (i.id.equals(id) && i.tipo.equals(tipo)) {
                return i;
            }
        }
        throw new Reply(404, message("Item não encontrado"));
    }

    private Mark mark(long user, Item item) {
        Mark m = new Mark();
        m.id = network.nextId();
        m.user = user;
        m.item = item;
        return m;
    }

    private static Mark find(List<Mark> marks, long user, Item item) {
        synchronized (marks) {
            for (Mark m : marks) {
                if (m.user == user && m.item == item) {
                    return m;
                }
            }
        }
        return null;
    }

    private static String string(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
