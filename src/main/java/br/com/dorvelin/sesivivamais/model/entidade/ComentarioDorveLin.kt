/*
 * Gson-mapped comment that adapts its nullable wire fields to the non-null ComentarioInterface
 * contract through getters. A missing id reads as 0. A missing author gives empty name, photo and
 * cpf. Text and photo can be written back, but a photo write goes into autorMembro and is silently
 * dropped when there is no author.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class ComentarioDorveLin : Serializable, ComentarioInterface {

    @SerializedName("id")
    var idRemoto: Long? = null

    @SerializedName("criado_em")
    var criacao: Date? = null

    @SerializedName("texto")
    private var textoValor: String? = null

    @SerializedName("curtidas")
    override var curtidas: Int = 0

    @SerializedName("autor")
    var autorMembro: Membros? = null

    @SerializedName("curtido")
    override var curtido: Boolean = false

    override val id: Long
        get() = idRemoto ?: 0

    override val autor: String
        get() = autorMembro?.nome ?: ""

    /**
     * When criacao is null a new Date() is built on every read, so two reads can return different
     * times.
     */
    override val date: Date
        get() = criacao ?: Date()

    override var texto: String
        get() = textoValor ?: ""
        set(texto) {
            textoValor = texto
        }

    override var foto: String
        get() = autorMembro?.foto ?: ""
        set(foto) {
            autorMembro?.foto = foto
        }

    override val cpfAutor: String
        get() = autorMembro?.cpf ?: ""
}
