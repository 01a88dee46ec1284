/*
 * Holds first-access account data parsed by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the six strings in one fixed order,
 * and CREATOR rebuilds an instance through that constructor.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class ResponsePrimeiroAcesso() : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("senha")
    var senha: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("login")
    var login: String? = null

    /**
     * Reads must follow writeToParcel's order exactly, because Parcel values carry no names and a
     * swap would shift values into the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        nome = parcel.readString()
        cpf = parcel.readString()
        senha = parcel.readString()
        email = parcel.readString()
        login = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nome)
        parcel.writeString(cpf)
        parcel.writeString(senha)
        parcel.writeString(email)
        parcel.writeString(login)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel the type.
     */
    companion object CREATOR : Parcelable.Creator<ResponsePrimeiroAcesso> {
        override fun createFromParcel(parcel: Parcel): ResponsePrimeiroAcesso {
            return ResponsePrimeiroAcesso(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePrimeiroAcesso?> {
            return arrayOfNulls(size)
        }
    }
}
