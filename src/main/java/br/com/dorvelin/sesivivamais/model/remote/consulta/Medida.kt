/*
 * Single-value measurement that implements MedidaAutoDeclarada. Because errorLabel is @Transient,
 * Gson skips it, so only medida and valor are serialized.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

class Medida : MedidaAutoDeclarada {
    @Transient
    override var errorLabel: String? = null
    @SerializedName("medida")
    override var medida: String = ""
    @SerializedName("valor")
    var valor: String = ""
}
