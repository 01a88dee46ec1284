/*
 * Serializable Gson target holding an optional array of DadosSaudeResponseRecente entries read
 * from "recente".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FcoResponse : Serializable {

    @SerializedName("recente")
    var recente: Array<DadosSaudeResponseRecente>? = null
}
