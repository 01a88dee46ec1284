/*
 * Feed item that is both the Gson target for feed JSON and a Room entity in the "feed" table.
 * Explicit column names are given only to fields marked @ColumnInfo. Fields such as tipoObjeto,
 * base64Imagem, usuario and grupo carry only JSON names. Dates and times stay as the raw strings
 * received, and like and favorite state travel on the item itself.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

@Entity(tableName = "feed")
class Feed : Serializable {

    @SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String? = null

    @SerializedName("tipo")
    var tipoObjeto: String? = null

    @SerializedName("titulo")
    @ColumnInfo(name = "titulo")
    var titulo: String? = null

    @SerializedName("texto")
    @ColumnInfo(name = "texto")
    var texto: String? = null

    @SerializedName("base64_imagem")
    var base64Imagem: String? = null

    @SerializedName("url")
    @ColumnInfo(name = "url")
    var url: String? = null

    @SerializedName("url_imagem")
    @ColumnInfo(name = "urlImagem")
    var urlImagem: String? = null

    @SerializedName("resumo")
    @ColumnInfo(name = "resumo")
    var resumo: String? = null

    /**
     * Kept as the received string, so no date parsing or validation happens here.
     */
    @SerializedName("data")
    @ColumnInfo(name = "data")
    var data: String? = null

    @SerializedName("horario_inicial")
    @ColumnInfo(name = "horaInicial")
    var horaInicial: String? = null

    @SerializedName("horario_final")
    @ColumnInfo(name = "horaFinal")
    var horaFinal: String? = null

    @SerializedName("curtidaId")
    var curtidaId: String? = null

    @SerializedName("favoritoId")
    var favoritoId: String? = null

    @SerializedName("usuario")
    var usuario: Usuario? = null

    @SerializedName("grupo")
    var grupo: Grupo? = null

    /**
     * curtido defaults to false when the JSON omits it, while curtidas and comentarios stay null
     * in that case.
     */
    @SerializedName("curtido")
    @ColumnInfo(name = "curtido")
    var curtido: Boolean = false

    @SerializedName("curtidas")
    @ColumnInfo(name = "curtidas")
    var curtidas: Int? = null

    @SerializedName("comentarios")
    @ColumnInfo(name = "comentarios")
    var comentarios: Int? = null

    @SerializedName("favorito")
    var favorito: Boolean = false

    var comentariosArr: ArrayList<ComentarioDorveLin>? = null
}
