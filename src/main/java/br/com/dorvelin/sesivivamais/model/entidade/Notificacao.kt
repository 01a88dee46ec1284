/*
 * Holds one notification parsed from JSON, with nested objects for related records.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id is in the primary constructor, so equals, hashCode, toString and copy use id alone; two
 * instances with equal ids are equal whatever their other fields hold.
 */
data class Notificacao(var id: Long) {

    var data: Date? = null
    var descricao: String? = null
    var tipo: String? = null
    var usuario: UsuarioNotificacao? = null
    var status: String? = null
    var iscomunidade: Boolean? = null
    var grupo: GrupoNotificacao? = null

    @SerializedName("solicitacao_de_grupo")
    var solicitacaoGrupo: SolicitacaoNotificacao? = null

    @SerializedName("solicitacao_de_amizade")
    var solicitacaoAmizade: SolicitacaoNotificacao? = null

}
