// Stand-in server, vaccination card: each user's self-declared vaccines (/vacinas/vacinas-autodeclaradas: list,
// register, edit, delete), in memory. The card's next doses are the vaccines with a further dose from today on.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.StandInServer.Reply;

import static standin.StandInServer.message;

public class Vaccines {

    /** A vaccine, with the JSON names of the app's Vacina (a new one sends outrasDoses as "true"/"false"). */
    public static class Vaccine {
        public Long id;
        public String nome, local, lote, dataVacinacao, dataProximaDose, dataCriacao, dataAlteracao;
        public Boolean outrasDoses;
        public Map<String, String> trabalhador;
    }

    private static final String PATH = "/vacinas/vacinas-autodeclaradas";
    private final Map<String, List<Vaccine>> byCpf = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    Vaccines(StandInServer server) {
        server.route("GET", PATH, c -> card(of(c.user().cpf)));
        server.route("POST", PATH, c -> {
            Accounts.Account a = c.user();
            Vaccine v = checked(c.json(Vaccine.class));
            v.id = nextId.getAndIncrement();
            v.trabalhador = new HashMap<>();
            v.trabalhador.put("id", String.valueOf(a.id));
            v.trabalhador.put("cpf", a.cpf);
            v.trabalhador.put("nome", a.nome);
            v.dataCriacao = now();
            of(a.cpf).add(v);
            return new Reply(201, v);
        });
        server.route("PUT", PATH, c -> {
            List<Vaccine> mine = of(c.user().cpf);
            Vaccine in = checked(c.json(Vaccine.class));
            Vaccine v = find(mine, String.valueOf(in.id));
            synchronized (mine) {
                v.nome = in.nome;
                v.local = in.local;
                v.lote = in.lote;
                v.dataVacinacao = in.dataVacinacao;
                v.outrasDoses = in.outrasDoses;
                v.dataProximaDose = in.dataProximaDose;
                v.dataAlteracao = now();
            }
            return v;
        });
        server.route("DELETE", PATH + "/([^/]+)", c -> {
            List<Vaccine> mine = of(c.user().cpf);
            mine.remove(find(mine, c.path(1)));
            return new Reply(204, null);
        });
    }

    /** The user's vaccines, as the server holds them. */
    public List<Vaccine> of(String cpf) {
        return byCpf.computeIfAbsent(cpf, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** All the vaccines, last taken first, and the next doses due from today, soonest first. */
    private static Map<String, List<Vaccine>> card(List<Vaccine> mine) {
        List<Vaccine> all, next = new ArrayList<>();
        synchronized (mine) {
            all = new ArrayList<>(mine);
        }
        all.sort(Comparator.comparing((Vaccine v) -> v.dataVacinacao).reversed());
        String today = LocalDate.now().toString();
        for (Vaccine v : all) {
            if (Boolean.TRUE.equals(v.outrasDoses) && v.dataProximaDose.compareTo(today) >= 0) {
                next.add(v);
            }
        }
        next.sort(Comparator.comparing(v -> v.dataProximaDose));
        Map<String, List<Vaccine>> out = new HashMap<>();
        out.put("vacinas", all);
        out.put("proximas", next);
        return out;
    }

    /** A name and yyyy-MM-dd dates are required; a vaccine without further doses has no next date. */
    private static Vaccine checked(Vaccine v) {
        try {
            if (v.nome == null || v.nome.trim().isEmpty()) {
                throw new Reply(400, message("Informe o nome da vacina"));
            }
            LocalDate.parse(v.dataVacinacao);
            if (Boolean.TRUE.equals(v.outrasDoses)) {
                LocalDate.parse(v.dataProximaDose);
            } else {
                v.outrasDoses = false;
                v.dataProximaDose = null;
            }
            return v;
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Reply(400, message("Data inválida"));
        }
    }

    private static Vaccine find(List<Vaccine> mine, String id) {
        synchronized (mine) {
            for (Vaccine v : mine) {
                if (String.valueOf(v.id).equals(id)) {
                    return v;
                }
            }
        }
        throw new Reply(404, message("Vacina não encontrada"));
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
