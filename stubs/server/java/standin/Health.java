// Stand-in server, health: the worker's summary (the occupational record, FCO, of the seed data health.json, and the
// measurements the worker declares, with the BMI computed from weight and height) and the IGEV questionnaire of the
// seed data, whose answers are scored here into a result (the seed's bands) and a history.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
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

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

import static standin.StandInServer.message;

public class Health {

    /** One visit or declaration: its date and the values measured then (as written; declared ones with one decimal). */
    public static class Record {
        public String data, origem = "FCO";
        public Map<String, BigDecimal> valores = new HashMap<>();
    }

    /** One scored questionnaire. */
    public static class Score {
        public Date dataCriacao = new Date();
        public int quantidadePonto;
        public transient String classificacao, mensagem;
    }

    static class Band {
        int ate;
        String classificacao, mensagem;
    }

    static class Seed {
        Map<String, List<Record>> fco;
        JsonObject questionario;
        List<Band> faixas;
    }

    private static final String[] MEDIDAS = {"PESO", "ALTURA", "CIRCUNFERENCIA_ABDOMINAL", "PRESSAO_SISTOLICA", "PRESSAO_DIASTOLICA"};
    private static final Map<String, String> UNIDADES = new HashMap<>();

    static {
        UNIDADES.put("PESO", "kg");
        UNIDADES.put("ALTURA", "cm");
        UNIDADES.put("CIRCUNFERENCIA_ABDOMINAL", "cm");
        UNIDADES.put("PRESSAO_SISTOLICA", "mmHg");
        UNIDADES.put("PRESSAO_DIASTOLICA", "mmHg");
        UNIDADES.put("IMC", "kg/m²");
    }

    private final Seed seed;
    private final Map<String, List<Record>> declared = new ConcurrentHashMap<>();
    private final Map<String, List<Score>> scores = new ConcurrentHashMap<>();

    Health(StandInServer server) {
        seed = server.seed("health.json", Seed.class);
        server.route("GET", "/saude/minha-saude", this::summary);
        server.route("POST", "/saude/medidas-autodeclaradas", this::declare);
        server.route("GET", "/igev/aplicar", c -> {
            Accounts.Account a = c.user();
            Map<String, Object> worker = new HashMap<>();
            worker.put("id", String.valueOf(a.id));
            worker.put("cpf", a.cpf);
            worker.put("nome", a.nome);
            Map<String, Object> out = new HashMap<>();
            out.put("questionario", seed.questionario);
            out.put("trabalhador", worker);
            return out;
        });
        server.route("POST", "/igev/salvar", this::answer);
        server.route("GET", "/igev/hasresponse", c -> Collections.singletonMap("response", !scores(c.user().cpf).isEmpty()));
        server.route("GET", "/igev/resultado", c -> {
            List<Score> mine = scores(c.user().cpf);
            Map<String, String> out = new HashMap<>();
            if (!mine.isEmpty()) {
                out.put("classificacao", mine.get(mine.size() - 1).classificacao);
                out.put("mensagem", mine.get(mine.size() - 1).mensagem);
            }
            return out;
        });
        server.route("GET", "/igev/historico", c -> {
            List<Score> mine = scores(c.user().cpf);
            return Collections.singletonMap("historicoIgev", new ArrayList<>(mine.subList(Math.max(0, mine.size() - 3), mine.size())));
        });
    }

    /** The worker's declared measurements, oldest first. */
    public List<Record> declared(String cpf) {
        return declared.computeIfAbsent(cpf, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The worker's scored questionnaires, oldest first. */
    public List<Score> scores(String cpf) {
        return scores.computeIfAbsent(cpf, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private Object summary(Call c) {
        String cpf = c.user().cpf;
        List<Record> fco = seed.fco.getOrDefault(cpf, new ArrayList<>()), all = new ArrayList<>(fco);
        all.addAll(declared(cpf));
        all.sort((a, b) -> a.data.compareTo(b.data));
        List<Object> pesos = new ArrayList<>(), pressoes = new ArrayList<>();
        for (Record r : all) {
            if (r.valores.containsKey("PESO")) {
                pesos.add(info("PESO", r.valores.get("PESO"), r));
            }
            if (r.valores.containsKey("PRESSAO_SISTOLICA")) {
                Map<String, Object> p = info("PRESSAO_ARTERIAL", null, r);
                p.put("valor_sistolica", r.valores.get("PRESSAO_SISTOLICA"));
                p.put("valor_diastolica", r.valores.get("PRESSAO_DIASTOLICA"));
                p.put("unidade", "mmHg");
                pressoes.add(p);
            }
        }
        Map<String, Object> out = new HashMap<>();
        out.put("fco", recent(fco));
        out.put("autodeclaradas", recent(declared(cpf)));
        out.put("historico", Collections.singletonList(entry("PESO", pesos.subList(Math.max(0, pesos.size() - 3), pesos.size()))));
        out.put("historicoPressao", entry("PRESSAO_ARTERIAL", pressoes.subList(Math.max(0, pressoes.size() - 3), pressoes.size())));
        return out;
    }

    /** The latest value of each measure, and the BMI from the latest weight and height. */
    private static List<Object> recent(List<Record> records) {
        List<Object> out = new ArrayList<>();
        for (String nome : MEDIDAS) {
            Record r = latest(records, nome);
            out.add(entry(nome, info(nome, r == null ? null : r.valores.get(nome), r)));
        }
        Record peso = latest(records, "PESO"), altura = latest(records, "ALTURA");
        if (peso != null && altura != null) {
            double metros = altura.valores.get("ALTURA").doubleValue() / 100;
            double imc = Math.round(peso.valores.get("PESO").doubleValue() / (metros * metros) * 100) / 100.0;
            out.add(entry("IMC", info("IMC", imc, peso.data.compareTo(altura.data) > 0 ? peso : altura)));
        }
        return out;
    }

    private static Record latest(List<Record> records, String nome) {
        Record found = null;
        synchronized (records) {
            for (Record r : records) {
                if (r.valores.containsKey(nome) && (found == null || r.data.compareTo(found.data) >= 0)) {
                    found = r;
                }
            }
        }
        return found;
    }

    private static Map<String, Object> info(String nome, Number valor, Record r) {
        Map<String, Object> out = new HashMap<>();
        out.put("nome", nome);
        out.put("valor", valor);
        out.put("unidade", UNIDADES.get(nome));
        if (r != null) {
            out.put("data", r.data);
            out.put("origem", r.origem);
        }
        return out;
    }

    private static Map<String, Object> entry(String nome, Object info) {
        Map<String, Object> out = new HashMap<>();
        out.put("nome", nome);
        out.put("info", info);
        return out;
    }

    private Object declare(Call c) {
        String cpf = c.user().cpf;
        JsonObject in = c.json().getAsJsonObject();
        String medida = in.has("medida") ? in.get("medida").getAsString() : "";
        Record r = new Record();
        r.origem = "AUTO_DECLARADAS";
        r.data = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        if (medida.equals("PRESSAO_ARTERIAL")) {
            double sistolica = number(in, "valor_sistolica"), diastolica = number(in, "valor_diastolica");
            if (sistolica <= diastolica) {
                throw new Reply(400, message("A pressão sistólica deve ser maior que a diastólica"));
            }
            r.valores.put("PRESSAO_SISTOLICA", BigDecimal.valueOf(sistolica));
            r.valores.put("PRESSAO_DIASTOLICA", BigDecimal.valueOf(diastolica));
        } else if (UNIDADES.containsKey(medida) && !medida.startsWith("PRESSAO") && !medida.equals("IMC")) {
            r.valores.put(medida, BigDecimal.valueOf(number(in, "valor")));
        } else {
            throw new Reply(400, message("Medida desconhecida: " + medida));
        }
        declared(cpf).add(r);
        return message("Medida registrada");
    }

    private static double number(JsonObject in, String name) {
        try {
            double v = Double.parseDouble(in.get(name).getAsString());
            if (v > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // not a number: refused below
        }
        throw new Reply(400, message("Valor inválido: " + name));
    }

    /**
     * Scores the answers: per question, the last one listed (single choice) or each one listed (multiple choice);
     * every question needs one. The points of the chosen answers, over the most a questionnaire can score, give 0..10.
     */
    private Object answer(Call c) {
        Accounts.Account a = c.user();
        JsonObject in = c.json().getAsJsonObject(), q = seed.questionario;
        if (!q.get("id").equals(in.getAsJsonObject("questionario").get("id"))
                || a.id != in.getAsJsonObject("trabalhador").get("id").getAsLong()) {
            throw new Reply(400, message("Questionário ou trabalhador inválido"));
        }
        Map<Long, JsonObject> perguntaDe = new HashMap<>(), resposta = new HashMap<>();
        Map<JsonObject, Set<JsonObject>> escolhidas = new LinkedHashMap<>();
        double pontos = 0, maximo = 0;
        for (JsonElement g : q.getAsJsonArray("listaGrupoPerguntaQuestionario")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("listaPerguntaQuestionarioDTO")) {
                escolhidas.put(p.getAsJsonObject(), new LinkedHashSet<>());
                double melhor = 0;
                for (JsonElement r : p.getAsJsonObject().getAsJsonArray("listaRespostaQuestionario")) {
                    perguntaDe.put(r.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject());
                    resposta.put(r.getAsJsonObject().get("id").getAsLong(), r.getAsJsonObject());
                    double v = r.getAsJsonObject().get("pontuacao").getAsDouble();
                    melhor = isMultiple(p) ? melhor + Math.max(0, v) : Math.max(melhor, v);
                }
                maximo += melhor;
            }
        }
        for (JsonElement e : in.getAsJsonArray("listaRespostaQuestionarioTrabalhador")) {
            long id = e.getAsJsonObject().getAsJsonObject("respostaQuestionario").get("id").getAsLong();
            JsonObject p = perguntaDe.get(id);
            if (p == null) {
                throw new Reply(400, message("Resposta desconhecida: " + id));
            }
            if (!isMultiple(p)) {
                escolhidas.get(p).clear();
            }
            escolhidas.get(p).add(resposta.get(id));
        }
        for (Set<JsonObject> chosen : escolhidas.values()) {
            if (chosen.isEmpty()) {
                throw new Reply(400, message("Responda todas as perguntas do questionário"));
            }
            for (JsonObject r : chosen) {
                pontos += r.get("pontuacao").getAsDouble();
            }
        }
        Score s = new Score();
        s.quantidadePonto = (int) Math.round(Math.max(0, 10 * pontos / maximo));
        for (Band b : seed.faixas) {
            if (s.quantidadePonto <= b.ate) {
                s.classificacao = b.classificacao;
                s.mensagem = b.mensagem;
                break;
            }
        }
        scores(a.cpf).add(s);
        return message("Questionário salvo");
    }

    private static boolean isMultiple(JsonElement pergunta) {
        return "M".equals(pergunta.getAsJsonObject().get("tipoResposta").getAsString());
    }
}
