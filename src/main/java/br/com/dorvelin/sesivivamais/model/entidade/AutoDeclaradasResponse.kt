/*
 * Gson target holding an optional array of DadosSaudeResponseRecente entries read from "recente".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class AutoDeclaradasResponse {

    @SerializedName("recente")
    var recente: Array<DadosSaudeResponseRecente>? = null
}
