/*
 * Request body that serializes only the comment text, under "texto".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class ComentarioRequest {

    @SerializedName("texto")
    var texto: String? = null
}
