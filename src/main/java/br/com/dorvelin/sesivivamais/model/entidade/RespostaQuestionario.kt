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

    // Answers are removed from a list through a new instance with the same id.
    override fun equals(other: Any?) = other is RespostaQuestionario && other.id == id
    override fun hashCode() = id.hashCode()
}
