/*
 * Holds a questionnaire read from JSON; the key listaGrupoPerguntaQuestionario fills perguntas, a
 * list of GrupoPergunta, and a missing key leaves its property null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class Questionario {
    @SerializedName("descricao")
    var descricao: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("listaGrupoPerguntaQuestionario")
    var perguntas: ArrayList<GrupoPergunta>? = null
}
