/*
 * Envelope for a list of Membros plus proximo, anterior and contador; each field stays null until
 * Gson finds its key.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class MembrosResponse {
    @SerializedName("proximo")
    var proximo: String? = null
    @SerializedName("anterior")
    var anterior: String? = null
    @SerializedName("contador")
    var contador: Long? = null
    @SerializedName("resultado")
    var resultado: ArrayList<Membros>? = null
}
