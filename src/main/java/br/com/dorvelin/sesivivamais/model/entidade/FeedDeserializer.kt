/*
 * Gson deserializer that builds one Feed from a JSON object and picks between two layouts by
 * whether the "usuario" object parsed to non-null. Fields common to both (id, curtido, curtidas)
 * are read first. Then either the item layout (titulo, imagem, tipo, grupo, a numeric comentarios)
 * or the social post layout (autor, a comentarios array, imagens, comunidade) fills the rest.
 * Nested objects go through a fresh plain Gson with no registered adapters, so they are mapped by
 * reflection, not by this class. A null element yields an empty Feed, never null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FeedDeserializer : JsonDeserializer<Feed?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Feed? {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        val obj = json?.asJsonObject
        val feed = Feed()

        return if (obj != null) {
            // A new Gson with no custom adapters is built on every call.
            val recordSerializer = GsonBuilder().create()
            // When "usuario" is absent, getAsJsonObject returns null and Gson's fromJson returns
            // null, which sends control to the else branch below.
            feed.usuario = recordSerializer.fromJson(obj.getAsJsonObject("usuario"), Usuario::class.java)
            // These keys are required in both layouts: a missing key makes get return null, and
            // the call on it throws.
            feed.id = obj.get("id").asString
            feed.curtido = obj.get("curtido").asBoolean
            feed.curtidas = obj.get("curtidas").asInt

            if (feed.usuario != null) {
                feed.titulo = obj.get("titulo").asString
                feed.urlImagem = obj.get("url_imagem").asString
                // Skips both a missing key and an explicit JSON null, leaving base64Imagem at its
                // default.
                if (obj.get("base64_imagem") != null && !obj.get("base64_imagem").isJsonNull)
                    feed.base64Imagem = obj.get("base64_imagem").asString
                // Absent keys and JSON null both print as "null", so both are skipped; the JSON
                // string "null" prints with its quotes and is still read.
                if(obj.get("resumo").toString() != "null")
                    feed.resumo = obj.get("resumo").asString
                feed.tipoObjeto = obj.get("tipo").asString
                feed.data = obj.get("data").asString
                if(obj.get("horario_inicial").toString() != "null")
                    feed.horaInicial = obj.get("horario_inicial").asString
                if(obj.get("horario_final").toString() != "null")
                    feed.horaFinal = obj.get("horario_final").asString
                feed.url = obj.get("url").asString
                if(obj.get("curtidaId").toString() != "null")
                    feed.curtidaId = obj.get("curtidaId").asString
                feed.favorito = obj.get("favorito").asBoolean
                if(obj.get("favoritoId").toString() != "null")
                    feed.favoritoId = obj.get("favoritoId").asString
                feed.grupo = recordSerializer.fromJson(
                    obj.getAsJsonObject("grupo"),
                    Grupo::class.java
                )
                // In this layout comentarios is a number sent by the server.
                feed.comentarios = obj.get("comentarios").asInt
            } else {
                // Sem "usuario": publicação da rede social, com autor, lista de comentários e imagens
                feed.usuario = recordSerializer.fromJson(
                    obj.getAsJsonObject("autor"),
                    Usuario::class.java
                )
                // The TypeToken keeps ComentarioDorveLin as the element type, which erasure would
                // otherwise drop.
                val type: java.lang.reflect.Type? =
                    object : TypeToken<ArrayList<ComentarioDorveLin>>() {}.type
                val coments = recordSerializer.fromJson<ArrayList<ComentarioDorveLin>>(
                    obj.getAsJsonArray("comentarios"),
                    type
                )
                // The count comes from the array length, so an array of 3 comments gives
                // comentarios = 3, the same field the other layout fills from a number.
                feed.comentarios = coments.size
                feed.comentariosArr = coments

                val images = obj.getAsJsonArray("imagens")
                // Only the first image's "imagem" is used; an empty array leaves base64Imagem
                // unset.
                if (images.size() > 0) {
                    if (images[0].asJsonObject.get("imagem").toString() != "null") {
                        feed.base64Imagem = images[0].asJsonObject.get("imagem").asString
                    }
                }

                if(obj.get("texto").toString() != "null")
                    feed.texto = obj.get("texto")?.asString
                feed.grupo = recordSerializer.fromJson(obj.getAsJsonObject("comunidade"), Grupo::class.java)
                // This layout has no "tipo" key, so the fixed value marks these items as social
                // posts.
                feed.tipoObjeto = "rede_social"
                // The date comes from "criado_em" here instead of "data".
                feed.data = obj.get("criado_em").asString
            }
            feed
        } else {
            // The return type is nullable, but the code returns a fresh empty Feed for null input.
            Feed()
        }
    }
}
