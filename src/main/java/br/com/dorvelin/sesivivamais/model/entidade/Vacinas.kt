/*
 * Gson wrapper holding two vaccine lists read from the JSON keys vacinas and proximas; either may
 * be null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Vacinas {
    @SerializedName("vacinas")
    var vacinas: ArrayList<Vacina>? = null

    @SerializedName("proximas")
    var proximas: ArrayList<Vacina>? = null
}
