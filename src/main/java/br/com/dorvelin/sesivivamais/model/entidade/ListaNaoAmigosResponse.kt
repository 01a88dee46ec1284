/*
 * Without @SerializedName, Gson reads JSON keys that match the property names, such as contator.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class ListaNaoAmigosResponse {
    var proximo: String? = null
    var contator: Int? = 0
    var resultado: List<Usuario> = ArrayList()
}
