/*
 * Gson model carrying a plataforma string and a token string, both nullable.
 */
package br.com.dorvelin.sesivivamais.model.remote

import com.google.gson.annotations.SerializedName

class Dispositivo {
    @SerializedName("plataforma")
    var plataforma: String? = null

    @SerializedName("token")
    var token: String? = null
}
