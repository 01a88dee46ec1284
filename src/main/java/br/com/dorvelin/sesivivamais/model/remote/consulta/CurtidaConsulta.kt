/*
 * Request body carrying the same idObjeto and tipoObjeto keys as ComentarioConsulta, without any
 * text.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class CurtidaConsulta(
        @SerializedName("idObjeto")
        var idObjeto: String,

        @SerializedName("tipoObjeto")
        var tipoObjeto: String)
