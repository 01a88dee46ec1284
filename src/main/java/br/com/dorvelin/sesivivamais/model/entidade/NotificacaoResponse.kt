/*
 * Envelope for a list of Notificacao plus paging keys; resultado has a private setter, so outside
 * code can only read it while Gson sets the field by reflection.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class NotificacaoResponse {

    @SerializedName("proximo")
    var proximo: String? = null

    @SerializedName("anterior")
    var anterior: String? = null

    @SerializedName("contador")
    var contador: Long? = null

    @SerializedName("resultado")
    var resultado: ArrayList<Notificacao>? = null
        private set

}
