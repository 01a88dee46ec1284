/*
 * Gson response holding a questionnaire's question groups and the worker it belongs to.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class ResponseQuestionarioIGEV {

    @SerializedName("questionario")
    var gruposPerguntas: Questionario? = null

    @SerializedName("trabalhador")
    var trabalhador: Trabalhador? = null
}
