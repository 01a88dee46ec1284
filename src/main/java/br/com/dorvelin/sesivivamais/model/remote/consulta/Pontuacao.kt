/*
 * Single score entry: quantidadePonto is read into pontuacao. Both fields default to null, so an
 * entry missing either key keeps null there rather than a zero or a date.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class Pontuacao : Serializable {
    @SerializedName("dataCriacao")
    var dataCriacao: Date? = null
    @SerializedName("quantidadePonto")
    var pontuacao: Int? = null
}
