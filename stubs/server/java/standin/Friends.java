// Stand-in server, friends and requests: finding people who aren't friends yet, sending, cancelling, accepting and
// declining friend requests, answering community invitations, and the caller's notifications, newest first.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Network.Community;
import standin.Network.Invite;
import standin.Network.Notice;
import standin.StandInServer.Reply;

import static standin.StandInServer.message;

public class Friends {

    private final Network network;
    private final Accounts accounts;

    Friends(StandInServer server) {
        network = server.network;
        accounts = server.accounts;
        server.route("GET", "/rst-api/amigos/listar_nao_amigos/", c -> {
            long me = c.user().id;
            String buscar = c.query("buscar") == null ? "" : c.query("buscar").toLowerCase();
            List<Object> out = new ArrayList<>();
            for (long id = 1; accounts.byId(id) != null; id++) {
                if (id != me && !network.friendsOf(me).contains(id) && accounts.byId(id).nome.toLowerCase().contains(buscar)) {
                    out.add(person(id, invite(me, id)));
                }
            }
            return Network.page(out, c, "/rst-api/amigos/listar_nao_amigos/");
        });
        server.route("POST", "/rst-api/amigos/adicionar/", c -> {
            long me = c.user().id, to = membro(c);
            if (accounts.byId(to) == null) {
                throw new Reply(404, message("Usuário não encontrado"));
            }
            if (to == me || network.friendsOf(me).contains(to) || invite(me, to) != null || invite(to, me) != null) {
                throw new Reply(400, message("Não é possível enviar uma solicitação de amizade a esse usuário"));
            }
            Invite i = new Invite();
            i.id = network.nextId();
            i.from = me;
            i.to = to;
            network.invites.put(i.id, i);
            network.notify(to, me, "user").amizade = i.id;
            return new Reply(201, person(to, i));
        });
        server.route("DELETE", "/rst-api/amigos/(\\d+)/remover_convite/", c -> {
            drop(invite(c, true));
            return new Reply(204, null);
        });
        server.route("POST", "/rst-api/amigos/(\\d+)/aceitar_convite/", c -> {
            Invite i = invite(c, false);
            network.invites.remove(i.id);
            network.befriend(i.from, i.to);
            return message("Solicitação aceita");
        });
        server.route("POST", "/rst-api/amigos/(\\d+)/negar_convite/", c -> {
            drop(invite(c, false));
            return message("Solicitação recusada");
        });
        server.route("POST", "/rst-api/comunidades/(\\d+)/(aceitar|negar)_membro/", c -> {
            long me = c.user().id;
            Community g = network.communities.get(Long.parseLong(c.path(1)));
            if (g == null || !g.convites.contains(me)) {
                throw new Reply(404, message("Convite não encontrado"));
            }
            if (membro(c) != me) {
                throw new Reply(403, message("Só o convidado responde ao convite"));
            }
            g.convites.remove(me);
            if (c.path(2).equals("aceitar")) {
                g.membros.add(me);
            } else {
                network.notices.removeIf(n -> n.to == me && "comunidade".equals(n.tipo) && Long.valueOf(g.id).equals(n.grupo));
            }
            return message("Convite respondido");
        });
        server.route("GET", "/rst-api/notificacoes/", c -> {
            long me = c.user().id;
            List<Object> out = new ArrayList<>();
            synchronized (network.notices) {
                for (Notice n : network.notices) {
                    if (n.to == me) {
                        out.add(0, notice(n));
                    }
                }
            }
            return Network.page(out, c, "/rst-api/notificacoes/");
        });
        server.route("POST", "/rst-api/notificacoes/marcar_lida_lista/", c -> {
            long me = c.user().id;
            List<Long> ids = new ArrayList<>();
            c.json().getAsJsonObject().getAsJsonArray("lista_notificacoes").forEach(e -> ids.add(e.getAsLong()));
            synchronized (network.notices) {
                for (Notice n : network.notices) {
                    n.lida |= n.to == me && ids.contains(n.id);
                }
            }
            return message("Notificações lidas");
        });
    }

    private static long membro(StandInServer.Call c) {
        return c.json().getAsJsonObject().get("membro").getAsLong();
    }

    /** Withdraws or declines an invitation: it and its notification are gone. */
    private void drop(Invite i) {
        network.invites.remove(i.id);
        network.notices.removeIf(n -> Long.valueOf(i.id).equals(n.amizade));
    }

    /** The pending invitation from one user to another, or null. */
    private Invite invite(long from, long to) {
        for (Invite i : network.invites.values()) {
            if (i.from == from && i.to == to) {
                return i;
            }
        }
        return null;
    }

    /** The invitation of the path, which the caller sent (mine) or received; 404 otherwise. */
    private Invite invite(StandInServer.Call c, boolean mine) {
        long me = c.user().id;
        Invite i = network.invites.get(Long.parseLong(c.path(1)));
        if (i == null || (mine ? i.from : i.to) != me) {
            throw new Reply(404, message("Solicitação não encontrada"));
        }
        return i;
    }

    /** A person found, with the caller's pending invitation to them. */
    private Map<String, Object> person(long id, Invite pending) {
        Map<String, Object> out = network.user(id);
        out.put("status", pending == null ? null : "Pendente");
        out.put("convite_id", pending == null ? null : pending.id);
        return out;
    }

    /** A notification as the app reads it, with the request it carries and whether that was accepted. */
    private Map<String, Object> notice(Notice n) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", n.id);
        out.put("tipo", n.tipo);
        out.put("usuario", network.user(n.from));
        out.put("data", n.data);
        out.put("iscomunidade", n.grupo != null);
        Community g = n.grupo == null ? null : network.communities.get(n.grupo);
        if (g != null) {
            Map<String, Object> grupo = new LinkedHashMap<>();
            grupo.put("id", g.id);
            grupo.put("nome", g.nome);
            out.put("grupo", grupo);
            if ("comunidade".equals(n.tipo)) {
                out.put("solicitacao_de_grupo", request(g.id, n, g.membros.contains(n.to)));
            }
        }
        if (n.amizade != null) {
            out.put("solicitacao_de_amizade", request(n.amizade, n, network.friendsOf(n.to).contains(n.from)));
        }
        return out;
    }

    private Map<String, Object> request(long id, Notice n, boolean aceita) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        out.put("usuario", network.user(n.from));
        out.put("aceita", aceita);
        return out;
    }
}
