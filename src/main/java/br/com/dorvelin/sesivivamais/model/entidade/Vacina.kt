/*
 * Gson model of one vaccination record, with its dates kept as plain strings and the linked
 * Trabalhador nested inside. It is Serializable, so Java serialization covers it as well as JSON.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Vacina : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("local")
    var local: String? = null

    @SerializedName("lote")
    var lote: String? = null

    @SerializedName("dataVacinacao")
    var dataVacinacao: String? = null

    @SerializedName("dataProximaDose")
    var dataProximaDose: String? = null

    /**
     * Marked transient, so both Gson and Java serialization skip it; it keeps its false default
     * unless code sets it.
     */
    @Transient
    var proxima = false

    @SerializedName("outrasDoses")
    var outrasDoses: Boolean? = null

    @SerializedName("trabalhador")
    var trabalhador: Trabalhador? = null

    @SerializedName("dataCriacao")
    var dataCriacao: String? = null

    @SerializedName("dataAlteracao")
    var dataAlteracao: String? = null
}
