/*
 * Serializable wrapper whose "list" of PontoData starts empty, and it becomes null only if the
 * JSON sends null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class DeletarDepois : Serializable {

    @SerializedName("list")
    var lista: ArrayList<PontoData>? = ArrayList()
}
