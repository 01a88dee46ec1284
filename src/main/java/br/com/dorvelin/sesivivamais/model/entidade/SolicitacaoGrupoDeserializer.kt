/*
 * Turns a paged group-request JSON object into a SolicitacaoGrupoResponse and fills its page
 * number from the "proximo" field.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import br.com.dorvelin.sesivivamais.common.util.PaginationUtil

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class SolicitacaoGrupoDeserializer : JsonDeserializer<SolicitacaoGrupoResponse> {

    override fun deserialize(
        json: JsonElement?,
        tipo: Type?,
        context: JsonDeserializationContext?
    ): SolicitacaoGrupoResponse? {

        // A fresh Gson without this deserializer reads the plain fields, so the call does not come
        // back here.
        val grupoResponse = GsonBuilder().create().fromJson(json, SolicitacaoGrupoResponse::class.java)
        grupoResponse.proximaPagina = PaginationUtil.getDorveLinNextPage(
            json?.asJsonObject
                ?.get("proximo")
                ?.toString())

        return grupoResponse
    }
}
