/*
 * Reads "resultado" and "solicitacoes" as raw strings; Gson fills these val fields by reflection.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class UserInfoResponse {
    @SerializedName("resultado")
    val grupos: String? = null
    @SerializedName("solicitacoes")
    val solicitacoes: String? = null
}
