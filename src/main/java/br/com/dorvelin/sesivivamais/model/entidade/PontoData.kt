/*
 * Maps the JSON keys quantidadePonto and dataCriacao onto pontuacao and data, a
 * java.sql.Timestamp.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp

class PontoData {

    @SerializedName("quantidadePonto")
    var pontuacao: Int? = null

    @SerializedName("dataCriacao")
    var data: Timestamp? = null

}
