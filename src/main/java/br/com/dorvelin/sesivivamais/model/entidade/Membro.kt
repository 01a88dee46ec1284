/*
 * Wraps one id, which the constructor copies in and Gson writes under the key "membro".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class Membro(id: Long){

    @SerializedName("membro")
    var id: Long? = null

    init {
        this.id = id
    }

}
