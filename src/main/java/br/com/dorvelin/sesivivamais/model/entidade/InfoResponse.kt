/*
 * Gson fills this holder from a JSON object; every property is nullable and stays null when its
 * key is missing.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class InfoResponse {
    @SerializedName("data")
    var data: String? = null
    @SerializedName("nome")
    var nome: String? = null
    @SerializedName("origem")
    var origem: String? = null
    @SerializedName("unidade")
    var unidade: String? = null
    @SerializedName("valor")
    var valor: BigDecimal? = null
    /**
     * Snake-case keys map to camel-case properties, and BigDecimal keeps the decimal digits exact.
     */
    @SerializedName("valor_diastolica")
    var valorDiastolica: BigDecimal? = null
    @SerializedName("valor_sistolica")
    var valorSistolica: BigDecimal? = null
}
