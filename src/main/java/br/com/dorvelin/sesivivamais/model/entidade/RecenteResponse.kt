/*
 * Gson wrapper whose "recente" array holds the latest health readings.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class RecenteResponse {
    @SerializedName("recente")
    var dadosSaudeResponse: Array<DadosSaudeResponse>? = null
}
