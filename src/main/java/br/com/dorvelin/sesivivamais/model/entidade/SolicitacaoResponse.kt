/*
 * Splits requests from one JSON reply into friendship and group lists, both typed as Solicitacao.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SolicitacaoResponse {
    @SerializedName("solicitacoes_amizade")
    var amizades: ArrayList<Solicitacao>? = null

    @SerializedName("solicitacoes_grupo")
    var grupos: ArrayList<Solicitacao>? = null
}
