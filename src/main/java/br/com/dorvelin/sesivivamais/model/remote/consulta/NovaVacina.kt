/*
 * Body for recording a vaccine, with each property sent under its own name. dataProximaDose is the
 * only nullable field; unless Gson is configured to serialize nulls, a null value is omitted from
 * the JSON.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class NovaVacina(
        @SerializedName("nome")
        var nome: String,
        @SerializedName("dataVacinacao")
        var dataVacinacao: String,
        @SerializedName("lote")
        var lote: String,
        @SerializedName("local")
        var local: String,
        @SerializedName("outrasDoses")
        var outrasDoses: String,
        @SerializedName("dataProximaDose")
        var dataProximaDose: String?
)
