/*
 * Parses one page of friend requests with a plain Gson instance, then sets the next page number
 * from the "proximo" value.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import br.com.dorvelin.sesivivamais.common.util.PaginationUtil

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class SolicitacaoAmizadeDeserializer : JsonDeserializer<SolicitacaoAmizadeResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SolicitacaoAmizadeResponse? {
        // A new Gson without this adapter registered is used, so parsing does not call back into
        // this deserializer.
        var response : SolicitacaoAmizadeResponse ?= GsonBuilder().create()!!.fromJson<SolicitacaoAmizadeResponse>(json, SolicitacaoAmizadeResponse::class.java)
        var proximo = json?.getAsJsonObject()?.get("proximo")
        // A JSON string keeps its quotes in toString, while a missing key gives null.
        var urlProximo = proximo?.toString()
        response!!.proximaPagina = PaginationUtil.getDorveLinNextPage(urlProximo)
        return response

    }
}
