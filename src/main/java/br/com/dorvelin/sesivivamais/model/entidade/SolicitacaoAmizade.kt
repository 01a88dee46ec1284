/*
 * Friend request from a sender. Equality uses only id, which defaults to -1, and Status pairs each
 * state with its label text.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

data class SolicitacaoAmizade(
    val id: Long? = -1
) {
    @SerializedName("remetente")
    var usuario: Usuario? = null

    var aceita: Boolean? = false

    enum class Status(var codigo: String) {
        Pendente("pendente"),
        Aceito("Solicitação aceita"),
        Recusado("Solicitação recusada") ;
    }
}
