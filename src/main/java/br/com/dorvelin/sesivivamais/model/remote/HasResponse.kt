/*
 * Gson model mapping the JSON key response onto the nullable flag hasResponse.
 */
package br.com.dorvelin.sesivivamais.model.remote

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HasResponse: Serializable {
    @SerializedName("response")
    var hasResponse: Boolean? = null
}
