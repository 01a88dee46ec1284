/*
 * Page of friend requests with a total count and a next-page URL. SolicitacaoAmizadeDeserializer
 * fills proximaPagina from "proximo".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SolicitacaoAmizadeResponse {

    @SerializedName("resultado")
    var amizades: ArrayList<SolicitacaoAmizade>? = null
    var proximaPagina: Int? = null
    @SerializedName(value = "contador")
    var totalDeSolicitacoes: Long? = null
    @SerializedName("proximo")
    var urlProximaPagina: String? = null
}
