/*
 * Holds one TermoDeuso entry with id, nome and valor from JSON; any absent key leaves null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class TermoDeuso {
    @SerializedName("id")
    var id: Long? = null
    @SerializedName("nome")
    var nome: String? = null
    @SerializedName("valor")
    var valor: String? = null
}
