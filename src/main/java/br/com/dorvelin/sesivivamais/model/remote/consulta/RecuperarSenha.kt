/*
 * Body of UaaService.esqueceuSenha. The email property is sent under the username key.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class RecuperarSenha(
        @SerializedName("username")
        var email: String
)
