/*
 * Gson target for a created comment, where author and post arrive as numeric ids rather than
 * nested objects.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class ComentarioPostResponse {

    @SerializedName("id")
    var id: Long? = null
    @SerializedName("texto")
    var texto: String? = null
    @SerializedName("autor")
    var autor: Long? = null
    @SerializedName("post")
    var post: Long? = null
}
