// Stand-in server, the social network's shared state: friendships and friend invitations, communities with their
// members and invitations, posts (social and community) with likes and comments, and notifications. The areas'
// files serve their paths over it; this file serves the lists and counters that several screens read.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Network {

    /** A friend invitation. */
    public static class Invite {
        public long id, from, to;
    }

    public static class Community {
        public long id, dono;
        public String nome;
        /** The photo's image, raw base64, or null. */
        public String foto;
        public final Set<Long> membros = new LinkedHashSet<>(), convites = new LinkedHashSet<>();
    }

    public static class Comment {
        public long id, autor;
        public String texto;
        public Date criado = new Date();
        public final Set<Long> likes = ConcurrentHashMap.newKeySet();
    }

    /** A post of the social network; in a community when comunidade is set. */
    public static class Post {
        public long id, autor;
        public Long comunidade;
        public String texto;
        public final List<String> imagens = new ArrayList<>();
        public Date criado = new Date();
        public final Set<Long> likes = ConcurrentHashMap.newKeySet();
        public final List<Comment> comentarios = Collections.synchronizedList(new ArrayList<>());
    }

    /** A notification for user "to" about user "from": tipo post, comunidade, user or comment. */
    public static class Notice {
        public long id, to, from;
        public String tipo;
        public Date data = new Date();
        public boolean lida;
        /** The community it is about (comunidade, post). */
        public Long grupo;
        /** The friend invitation (user) it carries. */
        public Long amizade;
    }

    private final Accounts accounts;
    private final AtomicLong ids = new AtomicLong(1);
    public final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();
    public final Map<Long, Invite> invites = new ConcurrentHashMap<>();
    public final Map<Long, Community> communities = new ConcurrentHashMap<>();
    public final Map<Long, Post> posts = new ConcurrentHashMap<>();
    public final List<Notice> notices = Collections.synchronizedList(new ArrayList<>());

    Network(StandInServer server) {
        accounts = server.accounts;
        server.route("GET", "/rst-api/amigos/", c -> {
            List<Object> out = new ArrayList<>();
            for (long id : friendsOf(c.user().id)) {
                out.add(user(id));
            }
            return page(out, c, "/rst-api/amigos/");
        });
        server.route("GET", "/rst-api/amigos/listar_convites_recebidos/", c -> {
            List<Object> out = new ArrayList<>();
            for (Invite i : invites.values()) {
                if (i.to == c.user().id) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", i.id);
                    row.put("remetente", user(i.from));
                    row.put("aceita", false);
                    out.add(row);
                }
            }
            return page(out, c, "/rst-api/amigos/listar_convites_recebidos/");
        });
        server.route("GET", "/rst-api/comunidades/convites/", c -> {
            List<Object> out = new ArrayList<>();
            for (Community g : communities.values()) {
                if (g.convites.contains(c.user().id)) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", g.id);
                    row.put("nome", g.nome);
                    row.put("foto", g.foto == null ? "" : g.foto);
                    row.put("aceita", false);
                    out.add(row);
                }
            }
            return page(out, c, "/rst-api/comunidades/convites/");
        });
        server.route("GET", "/rst-api/usuarios/(\\d+)/comunidades/?", c -> {
            c.user();
            List<Object> out = new ArrayList<>();
            for (Community g : communities.values()) {
                if (g.membros.contains(Long.parseLong(c.path(1)))) {
                    out.add(community(g, c));
                }
            }
            return page(out, c, c.path(0));
        });
        server.route("GET", "/rst-api/notificacoes/nao_lidas/", c -> {
            long me = c.user().id, unread = 0;
            synchronized (notices) {
                for (Notice n : notices) {
                    unread += n.to == me && !n.lida ? 1 : 0;
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("contador", unread);
            return out;
        });
    }

    public long nextId() {
        return ids.getAndIncrement();
    }

    public Set<Long> friendsOf(long id) {
        return friends.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    public void befriend(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    /** Records a notification for "to", unless it would be about the user's own act. */
    public Notice notify(long to, long from, String tipo) {
        Notice n = new Notice();
        n.id = nextId();
        n.to = to;
        n.from = from;
        n.tipo = tipo;
        if (to != from) {
            notices.add(n);
        }
        return n;
    }

    /** A user as the social network sends one (photo as raw base64, "" when none). */
    public Map<String, Object> user(long id) {
        Accounts.Account a = accounts.byId(id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        out.put("nome", a.nome);
        out.put("cpf", a.cpf);
        out.put("email", a.email);
        out.put("apelido", a.apelido);
        out.put("foto", a.foto == null ? "" : a.foto);
        return out;
    }

    /** A community with its members and invitations; its photo as the URL that serves it. */
    public Map<String, Object> community(Community g, StandInServer.Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", g.id);
        out.put("nome", g.nome);
        out.put("foto", g.foto == null ? "" : c.base() + "rst-api/comunidades/" + g.id + "/foto");
        List<Object> membros = new ArrayList<>(), convites = new ArrayList<>();
        for (long id : g.membros) {
            membros.add(user(id));
        }
        for (long id : g.convites) {
            convites.add(user(id));
        }
        out.put("membros", membros);
        out.put("convites", convites);
        out.put("dono", user(g.dono));
        return out;
    }

    /**
     * One page of a list, as the social network pages: "pagina" counts from 1 (default 1), "tamanho" (default 10;
     * 0 gives only the count); "proximo" and "anterior" are the addresses of the pages around it, or null.
     */
    public static Map<String, Object> page(List<?> all, StandInServer.Call c, String path) {
        int pagina = c.query("pagina") == null ? 1 : Math.max(1, Integer.parseInt(c.query("pagina")));
        int tamanho = c.query("tamanho") == null ? 10 : Integer.parseInt(c.query("tamanho"));
        int from = Math.min(all.size(), (pagina - 1) * tamanho), to = Math.min(all.size(), from + tamanho);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("contador", all.size());
        String at = c.base() + path.replaceFirst("^/", "") + "?tamanho=" + tamanho + "&pagina=";
        out.put("proximo", tamanho > 0 && to < all.size() ? at + (pagina + 1) : null);
        out.put("anterior", pagina > 1 ? at + (pagina - 1) : null);
        out.put("resultado", new ArrayList<>(all.subList(from, to)));
        return out;
    }
}
