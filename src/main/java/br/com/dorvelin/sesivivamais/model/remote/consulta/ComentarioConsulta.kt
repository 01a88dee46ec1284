/*
 * Request body for a comment: the two object keys identify what is commented, plus the text,
 * serialized under the same JSON names as the properties.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class ComentarioConsulta(
        @SerializedName("idObjeto")
        var idObjeto: String,

        @SerializedName("tipoObjeto")
        var tipoObjeto: String,

        @SerializedName("texto")
        var texto: String)
