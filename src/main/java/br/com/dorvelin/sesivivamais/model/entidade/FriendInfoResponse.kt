/*
 * Holds three strings read from "amigos", "resultado" (mapped to grupos) and "publicacoes";
 * private setters leave assignment to Gson's reflection.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class FriendInfoResponse() {
    @SerializedName("amigos")
    var amigos: String? = null
        private set

    @SerializedName("resultado")
    var grupos: String? = null
        private set

    @SerializedName("publicacoes")
    var publicacoes: String? = null
        private set
}
