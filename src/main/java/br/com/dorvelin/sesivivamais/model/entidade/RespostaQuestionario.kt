package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RespostaQuestionario(id:Long):Serializable {
    /**
     * The id is sent nested under "respostaQuestionario". The plain id field is also serialized,
     * as "id".
     */
    @SerializedName("respostaQuestionario")
    var idResposta : RespostaQuestionarioTrabalhador ?= RespostaQuestionarioTrabalhador(id)
    var id : Long = id
}
