/*
 * Gson-mapped message: its text under "mensagem" and a kind string under "tipo".
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class GenericMensagem() {
    @SerializedName("mensagem")
    var mensagem: String? = null

    @SerializedName("tipo")
    var tipo: String? = null
}
