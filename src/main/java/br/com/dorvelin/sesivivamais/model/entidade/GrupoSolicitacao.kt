package br.com.dorvelin.sesivivamais.model.entidade

/**
 * Data class pairing a group id and name; equals, hashCode and copy use both fields.
 */
data class GrupoSolicitacao(
    var id: Long? = null,
    var nome: String? = null
)
