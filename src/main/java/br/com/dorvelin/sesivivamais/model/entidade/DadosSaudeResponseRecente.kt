/*
 * Serializable entry pairing a name with one InfoResponse; it is the element type of the "recente"
 * arrays.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DadosSaudeResponseRecente : Serializable {

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("info")
    var info: InfoResponse? = null

}
