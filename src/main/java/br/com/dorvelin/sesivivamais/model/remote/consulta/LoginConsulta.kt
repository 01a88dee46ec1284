/*
 * Login payload whose property names differ from the JSON keys. cpf is sent as username, senha as
 * password and grandType as grant_type, so renaming a property leaves the wire format unchanged.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class LoginConsulta(
        @SerializedName("username")
        var cpf: String,
        @SerializedName("password")
        var senha: String,
        @SerializedName("grant_type")
        var grandType: String)
