/*
 * Wraps the list found under the historicoIgev key. If that key is absent, the initializer leaves
 * an empty list.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HistoricoIgev : Serializable {
    @SerializedName("historicoIgev")
    var historico: ArrayList<Pontuacao> = arrayListOf()
}
