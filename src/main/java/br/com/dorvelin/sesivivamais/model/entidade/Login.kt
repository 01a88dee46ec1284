/*
 * A login body whose username and password can be set only inside the class, while grant_type
 * defaults to "password".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class Login {

    @SerializedName("password")
    var password: String? = null
        private set
    @SerializedName("username")
    var username: String? = null
        private set
    @SerializedName("grant_type")
    var grant_type = "password"
}
