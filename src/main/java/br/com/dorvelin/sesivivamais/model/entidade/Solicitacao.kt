/*
 * Data class whose equals, hashCode and toString cover only id, because user, group and acceptance
 * are outside the constructor.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

data class Solicitacao(

    var id: Long
){
    var usuario: UsuarioSolicitacao? = null
    var grupo: GrupoSolicitacao? = null
    var aceita: Boolean? = null
    @SerializedName("amigos_em_comum")
    var amigosComum : Long? = null
}
