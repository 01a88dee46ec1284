/*
 * A questionnaire group with its description, an ordering string and its questions, which come
 * from "listaPerguntaQuestionarioDTO".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GrupoPergunta : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("descricao")
    var descricao: String? = null

    @SerializedName("ordenacao")
    var ordenacao: String? = null

    @SerializedName("listaPerguntaQuestionarioDTO")
    var perguntas: ArrayList<Pergunta>? = null

    /**
     * Has no SerializedName, so Gson maps it by the field name "isRespondido"; it starts false.
     */
    var isRespondido: Boolean = false
}
