/*
 * Serializable Gson response that groups self-declared and "fco" readings, a single blood-pressure
 * history entry and a weight history array.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SaudeResponse : Serializable {
    @SerializedName(value = "autodeclaradas")
    var autoDeclaradas: Array<DadosSaudeResponseRecente>? = null
    @SerializedName(value = "fco")
    var fco: Array<DadosSaudeResponseRecente>? = null
    @SerializedName(value = "historicoPressao")
    var historicoPressao: DadosSaudeResponse? = null
    /**
     * The JSON key "historico" fills the weight history.
     */
    @SerializedName(value = "historico")
    var historicoPeso: Array<DadosSaudeResponse>? = null
}
