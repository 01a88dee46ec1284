/*
 * Serializable Gson wrapper for the vaccine data under the "vacinas" key.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseVacinas : Serializable {
    @SerializedName("vacinas")
    var vacinas: Vacinas? = null
}
