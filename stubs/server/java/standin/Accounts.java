// Stand-in server, accounts: the worker registry (seed data), first access, log-in with expiring access tokens and
// refresh tokens, password recovery, the caller's profile, device registrations and the social user looked up by CPF.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer.Reply;

import static standin.StandInServer.message;

public class Accounts {

    /** A worker of the registry that first access checks (seed.json). */
    static class Worker {
        String id, nome, cpf, dataNascimento, email, matricula;
    }

    static class Seed {
        List<Worker> trabalhadores;
        Map<String, Object> termoUso;
    }

    /** A user account, sent with the JSON names of the app's Usuario. */
    public static class Account {
        public Long id;
        public String nome, cpf, login, email, matricula, foto, apelido;
        transient String senha;
    }

    private static class Token {
        final String cpf;
        final long expires;

        Token(String cpf, long expires) {
            this.cpf = cpf;
            this.expires = expires;
        }
    }

    /** How long an access token and a refresh token live; a refresh token serves until it expires. */
    public long tokenMillis = 60 * 60 * 1000, refreshMillis = 30L * 24 * 60 * 60 * 1000;
    private final Seed seed;
    private final Map<String, Account> byCpf = new ConcurrentHashMap<>();
    private final Map<String, Token> access = new ConcurrentHashMap<>();
    private final Map<String, Token> refresh = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    /** The password-recovery mails sent, as (address, reset code). */
    public final List<String[]> outbox = new ArrayList<>();
    private long nextId = 1;

    Accounts(StandInServer server) {
        seed = server.seed("seed.json", Seed.class);
        server.route("POST", "/api/v1/oauth/token", this::token);
        server.route("GET", "/uaa/primeiro-acesso", c -> {
            Worker w = worker(c.query("cpf"));
            if (w == null || !w.dataNascimento.equals(c.query("dataNascimento"))) {
                throw new Reply(404, message("Funcionário não encontrado"));
            }
            if (byCpf.containsKey(w.cpf)) {
                throw new Reply(409, message("Cadastro já realizado"));
            }
            Map<String, String> out = new HashMap<>();
            out.put("id", w.id);
            out.put("nome", w.nome);
            out.put("cpf", w.cpf);
            return out;
        });
        server.route("POST", "/uaa/primeiro-acesso", c -> {
            Map<?, ?> in = c.json(Map.class);
            Worker w = worker((String) in.get("cpf"));
            String email = (String) in.get("email"), senha = (String) in.get("senha");
            if (w == null || byCpf.containsKey(w.cpf)) {
                throw new Reply(400, message("Cadastro não permitido"));
            }
            if (email == null || !email.equalsIgnoreCase(w.email) || senha == null || senha.isEmpty()) {
                throw new Reply(400, message("O E-mail informado é diferente do que foi cadastrado."));
            }
            create(w.cpf, w.nome, w.email, senha).matricula = w.matricula;
            Map<String, String> out = message("Cadastro realizado com sucesso!");
            out.put("tipo", "SUCESSO");
            return out;
        });
        server.route("GET", "/uaa/termo-uso", c -> seed.termoUso);
        server.route("POST", "/uaa/recover", c -> {
            String email = c.json().getAsJsonObject().get("username").getAsString();
            for (Account a : byCpf.values()) {
                if (email.equalsIgnoreCase(a.email)) {
                    synchronized (outbox) {
                        outbox.add(new String[]{a.email, UUID.randomUUID().toString()});
                    }
                    return message("As instruções para redefinir a senha foram enviadas para " + a.email + ".");
                }
            }
            throw new Reply(404, message("E-mail não cadastrado"));
        });
        server.route("GET", "/uaa/user", c -> c.user());
        server.route("POST", "/uaa/devices", c -> {
            Map<?, ?> in = c.json(Map.class);
            devices.computeIfAbsent(c.user().cpf, k -> ConcurrentHashMap.newKeySet()).add(in.get("plataforma") + "/" + in.get("token"));
            return in;
        });
        server.route("DELETE", "/uaa/devices/([^/]+)/([^/]+)", c -> {
            Set<String> mine = devices.getOrDefault(c.user().cpf, new HashSet<>());
            if (!mine.remove(c.path(2) + "/" + c.path(1))) {
                throw new Reply(404, message("Dispositivo não registrado"));
            }
            return "Dispositivo removido";
        });
        server.route("GET", "/rst-api/usuarios/getbycpf/?", c -> {
            c.user();
            Account a = byCpf.get(digits(c.query("cpf")));
            if (a == null) {
                throw new Reply(404, message("Usuário não encontrado"));
            }
            return a;
        });
    }

    /** Creates an account (first access does, after its checks). */
    public synchronized Account create(String cpf, String nome, String email, String senha) {
        Account a = new Account();
        a.id = nextId++;
        a.cpf = cpf;
        a.login = cpf;
        a.nome = nome;
        a.email = email;
        a.senha = senha;
        byCpf.put(cpf, a);
        return a;
    }

    public Account get(String cpf) {
        return byCpf.get(cpf);
    }

    public Account byId(long id) {
        for (Account a : byCpf.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The devices registered for the account, as "platform/token". */
    public Set<String> devices(String cpf) {
        return devices.getOrDefault(cpf, new HashSet<>());
    }

    /** Issues a new access and refresh token pair, as the token endpoint answers it. */
    public Map<String, Object> issue(Account a) {
        String renew = UUID.randomUUID().toString();
        refresh.put(renew, new Token(a.cpf, System.currentTimeMillis() + refreshMillis));
        return issue(a, renew);
    }

    private Map<String, Object> issue(Account a, String renew) {
        String token = UUID.randomUUID().toString();
        access.put(token, new Token(a.cpf, System.currentTimeMillis() + tokenMillis));
        Map<String, Object> out = new HashMap<>();
        out.put("access_token", token);
        out.put("refresh_token", renew);
        out.put("token_type", "bearer");
        out.put("expires_in", tokenMillis / 1000);
        out.put("id", a.id);
        out.put("cpf", a.cpf);
        out.put("login", a.login);
        out.put("nome", a.nome);
        out.put("email", a.email);
        return out;
    }

    /** Lets every access token issued so far expire (their refresh tokens stay valid). */
    public void expireAccessTokens() {
        access.replaceAll((k, t) -> new Token(t.cpf, 0));
    }

    /** Lets every refresh token issued so far expire. */
    public void expireRefreshTokens() {
        refresh.replaceAll((k, t) -> new Token(t.cpf, 0));
    }

    Account caller(String authorization) {
        Token t = authorization == null || !authorization.startsWith("Bearer ")
                ? null : access.get(authorization.substring(7));
        if (t == null || t.expires < System.currentTimeMillis()) {
            throw new Reply(401, message("Token inválido ou expirado"));
        }
        return byCpf.get(t.cpf);
    }

    private Object token(StandInServer.Call c) {
        if ("refresh_token".equals(c.form("grant_type"))) {
            String renew = String.valueOf(c.form("refresh_token"));
            Token t = refresh.get(renew);
            if (t == null || t.expires < System.currentTimeMillis()) {
                throw new Reply(401, message("Refresh token inválido ou expirado"));
            }
            return issue(byCpf.get(t.cpf), renew);
        }
        Account a = byCpf.get(digits(c.form("username")));
        if (!"password".equals(c.form("grant_type")) || a == null || !a.senha.equals(c.form("password"))) {
            throw new Reply(400, message("Usuário ou senha inválidos"));
        }
        return issue(a);
    }

    private Worker worker(String cpf) {
        for (Worker w : seed.trabalhadores) {
            if (w.cpf.equals(digits(cpf))) {
                return w;
            }
        }
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
