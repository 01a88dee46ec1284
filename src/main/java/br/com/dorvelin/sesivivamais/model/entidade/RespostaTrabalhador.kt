/*
 * Wraps a worker id so Gson writes it as {"id": n}.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

class RespostaTrabalhador(id: Long) {
    @SerializedName("id")
    var id: Long? = id
}
