/*
 * A request with its user and acceptance flag; equality compares all three.
 */
package br.com.dorvelin.sesivivamais.model.entidade

data class SolicitacaoNotificacao(
    var id: Long? = null,
    var usuario: UsuarioNotificacao? = null,
    var aceita: Boolean? = null) {
}
