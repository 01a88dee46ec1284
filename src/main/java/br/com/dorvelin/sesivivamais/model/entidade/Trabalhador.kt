/*
 * Holds cpf, id and nome from JSON; id is kept as text, and Serializable lets the object be passed
 * whole.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Trabalhador : Serializable {
    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("nome")
    var nome: String? = null
}
