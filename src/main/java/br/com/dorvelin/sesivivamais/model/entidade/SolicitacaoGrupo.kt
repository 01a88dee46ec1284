/*
 * Models one group request read from JSON, with name, base64 photo, acceptance flag and status
 * labels.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

/**
 * Only id is in the constructor, so equals, hashCode and copy compare id alone.
 */
data class SolicitacaoGrupo(
    val id: Long? = -1L
) {

    @SerializedName("nome")
    var nomeGrupo: String? = null

    // Foto do grupo em base 64
    @SerializedName("foto")
    var dorveLinBase64: String? = null

    var aceita: Boolean? = false

    enum class Status(var codigo: String) {
        Pendente("pendente"),
        Aceito("Solicitação aceita"),
        Recusado("Solicitação recusada")
    }
}
