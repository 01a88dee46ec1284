/*
 * Plain data class holding an optional id, nome and cpf, all nullable.
 */
package br.com.dorvelin.sesivivamais.model.entidade

data class UsuarioSolicitacao(
        var id: Long? = null,
        var nome: String? = null,
        var cpf: String? = null
)
