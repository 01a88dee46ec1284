/*
 * A page of Grupo items under "resultado", with previous and next page values and a counter, in
 * the same shape as GenericResponse.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class GruposResponse() {
    @SerializedName("anterior")
    var anterior: String? = null

    @SerializedName("contador")
    var contador: Long? = null

    @SerializedName("resultado")
    var grupos: List<Grupo>? = null

    @SerializedName("proximo")
    var proximo: String? = null
}
