/*
 * Contract shared by ComentarioDorveLin and ComentarioResponse.Comentario, exposing non-null id,
 * author, date and text.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import java.util.Date

interface ComentarioInterface {
    var foto: String

    val id: Long
    val cpfAutor: String
    val autor: String
    val date: Date
    val texto: String
    var curtidas: Int
    var curtido: Boolean


}
