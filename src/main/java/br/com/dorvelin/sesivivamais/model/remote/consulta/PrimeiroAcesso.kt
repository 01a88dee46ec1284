/*
 * Pairs a cpf with dataNascimento. These are the same names that UaaService.primeiroAcesso sends
 * as separate query strings.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class PrimeiroAcesso(
        @SerializedName("cpf")
        var cpf: String,
        @SerializedName("dataNascimento")
        var dataNascimento: String)
