/*
 * Serializable answer option with score and sort order. isClicked has no SerializedName, but Gson
 * still maps it by its field name.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Resposta : Serializable {
    @SerializedName("id")
    var id: Long? = null
    @SerializedName("pontuacao")
    var pontuacao: Long? = null
    @SerializedName("ordenacao")
    var ordenacao: Long? = null
    @SerializedName("descricao")
    var descricao: String? = null
    // Marca a resposta escolhida pelo usuário
    var isClicked: Boolean = false
}
