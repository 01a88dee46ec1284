/*
 * Generic paged envelope with previous and next page values, a counter and a "resultado" list of
 * T. T must be supplied through a TypeToken, since erasure hides it.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class GenericResponse<T>() {
    @SerializedName("anterior")
    var anterior: String? = null

    @SerializedName("contador")
    var contador: Long? = null

    @SerializedName("proximo")
    var proximo: String? = null

    @SerializedName("resultado")
    var resultado: List<T>? = null
}
