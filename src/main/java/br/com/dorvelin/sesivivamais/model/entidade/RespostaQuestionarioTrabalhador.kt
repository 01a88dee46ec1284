package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The chosen answer inside RespostaQuestionario. Holds only the id, so it serializes as {"id": n}.
 */
class RespostaQuestionarioTrabalhador(id: Long) : Serializable {
    @SerializedName("id")
    var id: Long? = id
}
