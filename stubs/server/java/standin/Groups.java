// Stand-in server, the social network's communities: the lists of communities, the people a member may choose or
// invite (the caller's friends), creating, editing, leaving and deleting a community, its members and invitations,
// its photo and its feed. The state is Network's.
package standin;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.message;

public class Groups {

    private static final String BASE = "/rst-api/comunidades/";
    private final Network net;
    private final Accounts accounts;

    Groups(StandInServer server) {
        net = server.network;
        accounts = server.accounts;
        server.route("GET", "/rst-api/comunidades/?", c -> communities(c, ""));
        server.route("GET", BASE + "buscar/?", c -> communities(c, c.query("text")));
        server.route("GET", "/rst-api/usuarios/?", c -> people(c, null, ""));
        server.route("GET", "/rst-api/usuarios/buscar/?", c -> people(c, null, c.query("texto")));
        server.route("GET", BASE + "(\\d+)/nao_membros/", c -> people(c, find(c), ""));
        server.route("POST", "/rst-api/comunidades/?", c -> {
            long me = c.user().id;
            Network.Community g = new Network.Community();
            g.nome = nome(c.json().getAsJsonObject().get("nome"));
            g.foto = photo(c.json().getAsJsonObject().get("foto"));
            if (g.foto == null) {
                throw new StandInServer.Reply(400, message("A comunidade precisa de uma foto"));
            }
            g.id = net.nextId();
            g.dono = me;
            g.membros.add(me);
            net.communities.put(g.id, g);
            return new StandInServer.Reply(201, net.community(g, c));
        });
        server.route("GET", BASE + "(\\d+)/?", c -> {
            c.user();
            return net.community(find(c), c);
        });
        server.route("PUT", BASE + "(\\d+)/?", c -> {
            Network.Community g = owned(c);
            String nome = nome(c.json().getAsJsonObject().get("nome")), foto = photo(c.json().getAsJsonObject().get("foto"));
            g.nome = nome;
            // A photo that is no image (the URL the app was sent) leaves the photo as it is.
            g.foto = foto == null ? g.foto : foto;
            return net.community(g, c);
        });
        server.route("DELETE", BASE + "(\\d+)/?", c -> {
            Network.Community g = owned(c);
            net.communities.remove(g.id);
            net.posts.values().removeIf(p -> p.comunidade != null && p.comunidade == g.id);
            return new StandInServer.Reply(204, null);
        });
        server.route("DELETE", BASE + "(\\d+)/sair/", c -> {
            long me = c.user().id;
            Network.Community g = find(c);
            if (g.dono == me) {
                throw new StandInServer.Reply(400, message("O dono não pode sair da comunidade"));
            }
            if (!g.membros.remove(me)) {
                throw new StandInServer.Reply(404, message("Você não é membro desta comunidade"));
            }
            return new StandInServer.Reply(204, null);
        });
        server.route("DELETE", BASE + "(\\d+)/remover_membro/", c -> {
            Network.Community g = owned(c);
            long membro = c.json().getAsJsonObject().get("membro").getAsLong();
            if (membro == g.dono) {
                throw new StandInServer.Reply(400, message("O dono não pode ser removido"));
            }
            if (!g.membros.remove(membro)) {
                throw new StandInServer.Reply(404, message("Não é membro desta comunidade"));
            }
            return new StandInServer.Reply(204, null);
        });
        server.route("POST", BASE + "(\\d+)/convidar_membro_lista/", c -> {
            Network.Community g = member(c);
            for (JsonElement id : c.json().getAsJsonObject().getAsJsonArray("lista_membros")) {
                invite(g, c, id.getAsLong());
            }
            return null;
        });
        server.route("POST", BASE + "(\\d+)/convidar_membro/", c -> {
            Network.Community g = member(c);
            invite(g, c, c.json().getAsJsonObject().get("membro").getAsLong());
            return message("Convite enviado");
        });
        server.route("GET", BASE + "(\\d+)/foto", c -> {
            Network.Community g = find(c);
            if (g.foto == null) {
                throw new StandInServer.Reply(404, message("Sem foto"));
            }
            return Base64.getDecoder().decode(g.foto);
        });
        server.route("GET", BASE + "(\\d+)/posts/", c -> {
            long me = c.user().id;
            Network.Community g = find(c);
            List<Network.Post> found = new ArrayList<>();
            for (Network.Post p : net.posts.values()) {
                if (p.comunidade != null && p.comunidade == g.id) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparing((Network.Post p) -> p.criado).thenComparing(p -> p.id).reversed());
            List<Object> out = new ArrayList<>();
            for (Network.Post p : found) {
                out.add(post(p, g, me, c));
            }
            Map<String, Object> page = Network.page(out, c, c.path(0));
            int tamanho = c.query("tamanho") == null ? 10 : Integer.parseInt(c.query("tamanho"));
            page.put("pagina", c.query("pagina") == null ? "1" : c.query("pagina"));
            page.put("total", String.valueOf(tamanho > 0 ? (out.size() + tamanho - 1) / tamanho : 0));
            return page;
        });
        server.route("POST", BASE + "(\\d+)/posts/", c -> {
            Network.Community g = member(c);
            Network.Post p = new Network.Post();
            JsonElement texto = c.json().getAsJsonObject().get("texto"), imagens = c.json().getAsJsonObject().get("imagens");
            p.texto = texto == null || texto.isJsonNull() || texto.getAsString().trim().isEmpty() ? null : texto.getAsString();
            if (imagens != null && imagens.isJsonArray()) {
                for (JsonElement i : imagens.getAsJsonArray()) {
                    String image = photo(i.getAsJsonObject().get("imagem"));
                    if (image == null) {
                        throw new StandInServer.Reply(400, message("Imagem inválida"));
                    }
                    p.imagens.add(image);
                }
            }
            if (p.texto == null && p.imagens.isEmpty()) {
                throw new StandInServer.Reply(400, message("A publicação precisa de texto ou imagem"));
            }
            p.id = net.nextId();
            p.autor = c.user().id;
            p.comunidade = g.id;
            net.posts.put(p.id, p);
            for (long m : g.membros) {
                net.notify(m, p.autor, "post").grupo = g.id;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", String.valueOf(p.id));
            out.put("texto", p.texto);
            return new StandInServer.Reply(201, out);
        });
    }

    /** The communities whose name holds the text (all for ""), oldest first, a page. */
    private Object communities(StandInServer.Call c, String text) {
        c.user();
        List<Network.Community> found = new ArrayList<>();
        for (Network.Community g : net.communities.values()) {
            if (text == null || g.nome.toLowerCase().contains(text.trim().toLowerCase())) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingLong(g -> g.id));
        List<Object> out = new ArrayList<>();
        for (Network.Community g : found) {
            out.add(net.community(g, c));
        }
        return Network.page(out, c, c.path(0));
    }

    /** The caller's friends whose name holds the text, a page; for a community, those neither members nor invited. */
    private Object people(StandInServer.Call c, Network.Community g, String text) {
        List<Object> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(net.friendsOf(c.user().id));
        ids.sort(Comparator.comparing((Long id) -> accounts.byId(id).nome.toLowerCase()));
        for (long id : ids) {
            boolean in = g != null && (g.membros.contains(id) || g.convites.contains(id));
            if (!in && (text == null || accounts.byId(id).nome.toLowerCase().contains(text.trim().toLowerCase()))) {
                out.add(net.user(id));
            }
        }
        return Network.page(out, c, c.path(0));
    }

    private void invite(Network.Community g, StandInServer.Call c, long id) {
        if (accounts.byId(id) == null) {
            throw new StandInServer.Reply(404, message("Usuário não encontrado"));
        }
        if (!g.membros.contains(id) && g.convites.add(id)) {
            net.notify(id, c.user().id, "comunidade").grupo = g.id;
        }
    }

    private Network.Community find(StandInServer.Call c) {
        Network.Community g = net.communities.get(Long.parseLong(c.path(1)));
        if (g == null) {
            throw new StandInServer.Reply(404, message("Comunidade não encontrada"));
        }
        return g;
    }

    private Network.Community member(StandInServer.Call c) {
        Network.Community g = find(c);
        if (!g.membros.contains(c.user().id)) {
            throw new StandInServer.Reply(403, message("Só os membros podem fazer isso"));
        }
        return g;
    }

    private Network.Community owned(StandInServer.Call c) {
        Network.Community g = find(c);
        if (g.dono != c.user().id) {
            throw new StandInServer.Reply(403, message("Só o dono da comunidade pode fazer isso"));
        }
        return g;
    }

    private static String nome(JsonElement nome) {
        if (nome == null || nome.isJsonNull() || nome.getAsString().trim().isEmpty()) {
            throw new StandInServer.Reply(400, message("A comunidade precisa de um nome"));
        }
        return nome.getAsString().trim();
    }

    /** The raw base64 of a data URI's image, or null when the value is none. */
    private static String photo(JsonElement value) {
        if (value == null || value.isJsonNull() || !value.getAsString().startsWith("data:image")) {
            return null;
        }
        String raw = value.getAsString().replaceFirst("^data:[^,]*base64,", "").replaceAll("\\s", "");
        try {
            return Base64.getEncoder().encodeToString(Base64.getDecoder().decode(raw));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Map<String, Object> post(Network.Post p, Network.Community g, long me, StandInServer.Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", p.id);
        out.put("curtido", p.likes.contains(me));
        out.put("curtidas", p.likes.size());
        out.put("autor", net.user(p.autor));
        List<Object> comentarios = new ArrayList<>(), imagens = new ArrayList<>();
        synchronized (p.comentarios) {
            for (Network.Comment k : p.comentarios) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", k.id);
                row.put("criado_em", date(k.criado, "yyyy-MM-dd'T'HH:mm:ssXXX"));
                row.put("texto", k.texto);
                row.put("curtidas", k.likes.size());
                row.put("autor", net.user(k.autor));
                row.put("curtido", k.likes.contains(me));
                comentarios.add(row);
            }
        }
        for (String i : p.imagens) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("imagem", i);
            imagens.add(row);
        }
        out.put("comentarios", comentarios);
        out.put("imagens", imagens);
        out.put("texto", p.texto);
        out.put("comunidade", net.community(g, c));
        out.put("criado_em", date(p.criado, "yyyy-MM-dd'T'HH:mm:ss"));
        return out;
    }

    private static String date(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }
}
