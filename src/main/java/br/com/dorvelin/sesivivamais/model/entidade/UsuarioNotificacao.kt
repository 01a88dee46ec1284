/*
 * A notification's user with id, nome, cpf and foto; all default null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

data class UsuarioNotificacao(
    var id: Long? = null,
    var nome: String? = null,
    var cpf: String? = null,
    var foto: String? = null) {

}
