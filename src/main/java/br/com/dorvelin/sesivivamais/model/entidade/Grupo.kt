/*
 * A group as parsed from JSON, with id, name, photo, members and invites, both held as Membros
 * lists, and an untyped owner. It implements Serializable.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient

class Grupo : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("foto")
    var foto: String? = null

    @SerializedName("membros")
    var membros: List<Membros>? = null

    @SerializedName("convites")
    var convites: List<Membros>? = null

    /**
     * Typed Any, so Gson keeps whatever the JSON holds here, such as a map for an object or a
     * Double for a number.
     */
    @SerializedName("dono")
    var dono: Any? = null

    /**
     * The JVM transient flag makes Gson skip this field by default and Java serialization drop it,
     * so it is never read from JSON.
     */
    @Transient
    var isUsuarioAdmin: Boolean? = null
}
