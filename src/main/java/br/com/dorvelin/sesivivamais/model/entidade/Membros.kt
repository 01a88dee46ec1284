/*
 * Holds one member's data read from JSON, and the class can also go through Java serialization.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Membros : Serializable {

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("foto")
    var foto: String? = null

    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("email")
    var email: String? = null

    /**
     * Gson's default settings and Java serialization both skip convidado, so it comes back false
     * after either one.
     */
    @Transient
    var convidado: Boolean = false
}
