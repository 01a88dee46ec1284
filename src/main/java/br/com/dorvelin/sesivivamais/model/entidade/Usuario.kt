/*
 * Describes a user with its access and refresh tokens, both as a JSON reply and as a Room row in
 * table usuario. Gson key names come from SerializedName, and Room columns come from ColumnInfo or
 * else from the field name.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = "usuario")
class Usuario : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("apelido")
    @ColumnInfo(name = "apelido")
    var apelido: String? = null

    @SerializedName("email")
    @ColumnInfo(name = "email")
    var email: String? = null

    @SerializedName("foto")
    @ColumnInfo(name = "foto")
    var foto: String? = null

    @SerializedName("matricula")
    @ColumnInfo(name = "matricula")
    var matricula: String? = null

    @SerializedName("nome")
    @ColumnInfo(name = "nome")
    var nome: String? = null

    @SerializedName("login")
    @ColumnInfo(name = "login")
    var login: String? = null

    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("convite_id")
    var conviteId: Int? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("token_type")
    @ColumnInfo(name = "tokenType")
    var tokenType: String? = null

    /**
     * No SerializedName, so Gson would match the key firebaseToken.
     */
    @ColumnInfo(name = "firebase_token")
    var firebaseToken: String? = null

    /**
     * Ignore keeps humor out of the table, so it is lost when a row is read back.
     */
    @SerializedName("humor")
    @Ignore
    var humor: String? = null

    @SerializedName("solicitacaoEnviada")
    var solicitacaoEnviada: Boolean = false

    /**
     * The access token is the primary key, so each token is one row; it defaults to empty because
     * a key cannot be null.
     */
    @SerializedName("access_token")
    @PrimaryKey
    @ColumnInfo(name = "token")
    var token: String = ""

    @SerializedName("refresh_token")
    @ColumnInfo(name = "refresh_token")
    var refreshToken: String = ""
}
