/*
 * Wraps the "resultado" list of comments, and each comment adapts nullable JSON fields to
 * ComentarioInterface. The remote id arrives as a string and is parsed to Long on each read.
 * Author name, cpf and photo come from the nested usuario and default to empty strings. Like count
 * and liked state are marked transient, so they hold only locally set values.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class ComentarioResponse {

    @SerializedName("resultado")
    var comentarios: List<Comentario>? = null

    class Comentario : Serializable, ComentarioInterface {

        @SerializedName("id")
        var idRemoto: String? = null

        @SerializedName("texto")
        private var textoValor: String? = null

        @SerializedName("dataCriacao")
        var data: Date? = null

        @SerializedName("usuario")
        var usuario: Usuario? = null

        @SerializedName("idObjeto")
        var idObjeto: String? = null

        @SerializedName("tipo")
        var tipoObjeto: String? = null

        /**
         * Gson skips transient fields, so this keeps its default of 0 after parsing and changes
         * only through the curtidas setter.
         */
        @Transient
        var curtidasValor: Int? = 0

        @Transient
        override var curtido: Boolean = false


        /**
         * Parsed on every read: "42" gives 42 and null gives 0, while a non-numeric string throws
         * NumberFormatException.
         */
        override val id: Long
            get() = idRemoto?.toLong() ?: 0


        override val cpfAutor: String
            get() = usuario?.cpf ?: ""


        override val autor: String
            get() = usuario?.nome ?: ""

        override val date: Date
            get() = data ?: Date()

        /**
         * Unlike ComentarioDorveLin, texto here has no setter.
         */
        override val texto: String
            get() = textoValor ?: ""

        override var foto: String
            get() = usuario?.foto ?: ""
            set(foto) {
                usuario?.foto = foto
            }

        override var curtidas: Int
            get() = curtidasValor ?: 0
            set(curtidas) {
                curtidasValor = curtidas
            }
    }
}
