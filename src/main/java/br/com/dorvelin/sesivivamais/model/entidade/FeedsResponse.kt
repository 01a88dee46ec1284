/*
 * Gson-mapped page of feed results with the Feed list under "resultado", a counter and a next-page
 * value. pagina, total and totalFavoritos have private setters, so only Gson's field reflection
 * assigns them.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class FeedsResponse() {
    @SerializedName("contador")
    var contador: Long? = null

    @SerializedName("resultado")
    var feeds: ArrayList<Feed>? = null

    @SerializedName("pagina")
    var pagina: String? = null
        private set

    @SerializedName("proximo")
    var proximo: String? = null

    @SerializedName("total")
    var total: String? = null
        private set

    @SerializedName("totalFavoritos")
    var totalFavoritos: String? = null
        private set
}
