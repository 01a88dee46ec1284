/*
 * Holds one page of group requests, their total count and the next-page link.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SolicitacaoGrupoResponse {
    @SerializedName("resultado")
    var grupos: ArrayList<SolicitacaoGrupo>? = null

    /**
     * Set by SolicitacaoGrupoDeserializer from "proximo", which urlProximaPagina also keeps as
     * text.
     */
    var proximaPagina: Int? = null

    @SerializedName("contador")
    var totalDeSolicitacoes: Long? = null

    @SerializedName("proximo")
    var urlProximaPagina: String? = null
}
