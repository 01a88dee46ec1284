/*
 * Serializable Gson target pairing a name with a list of InfoResponse entries read from "info".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class DadosSaudeResponse : Serializable {

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("info")
    var info: ArrayList<InfoResponse>? = null
}
