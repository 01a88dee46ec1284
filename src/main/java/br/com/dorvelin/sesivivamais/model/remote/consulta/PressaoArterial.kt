/*
 * Blood-pressure variant of MedidaAutoDeclarada that replaces the single valor with separate
 * systolic and diastolic values. Their JSON keys use underscores, unlike the property names, and
 * errorLabel is excluded from serialization because it is @Transient.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class PressaoArterial : MedidaAutoDeclarada {
    @Transient
    override var errorLabel: String? = null
    @SerializedName("medida")
    override var medida: String = ""
    @SerializedName("valor_sistolica")
    var valorSistolica: String = ""
    @SerializedName("valor_diastolica")
    var valorDiastolica: String = ""
}
