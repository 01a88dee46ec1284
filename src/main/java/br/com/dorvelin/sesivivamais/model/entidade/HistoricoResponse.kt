/*
 * Wraps the "historico" array of DadosSaudeResponse entries, which stays null when the key is
 * absent.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class HistoricoResponse() {
    @SerializedName("historico")
    var dadosSaudeResponse: Array<DadosSaudeResponse>? = null
}
