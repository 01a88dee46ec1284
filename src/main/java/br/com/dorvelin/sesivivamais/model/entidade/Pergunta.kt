/*
 * Holds one question and its answer list, and the class can be written through Java serialization.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pergunta : Serializable {

    @SerializedName("descricao")
    var descricao: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("numeracao")
    var numeracao: String? = null

    @SerializedName("ordenacao")
    var ordenacao: Long? = null

    /**
     * The JSON key listaRespostaQuestionario fills respostas; each Resposta in it must also be
     * Serializable, or writing a Pergunta fails.
     */
    @SerializedName("listaRespostaQuestionario")
    var respostas: ArrayList<Resposta>? = null

    @SerializedName("tipoResposta")
    var tipoResposta: String? = null
}
