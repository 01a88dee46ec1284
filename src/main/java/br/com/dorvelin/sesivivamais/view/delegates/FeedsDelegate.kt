/*
 * Declares the feed actions a view hands to another object. curtir and favoritarFeed take a
 * CurtidaConsulta, descurtir takes the Feed itself, and excluirFeed takes the Feed with an
 * optional Grupo. removeFeedFavorito takes only an id, and user data is exposed as
 * MutableLiveData.
 */
package br.com.dorvelin.sesivivamais.view.delegates

import android.arch.lifecycle.MutableLiveData
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta

interface FeedsDelegate {

    fun curtir(feed: CurtidaConsulta)

    fun excluirFeed(feed: Feed, grupo: Grupo?)

    fun descurtir(feed: Feed)

    fun favoritarFeed(feedFavorito: CurtidaConsulta)

    fun removeFeedFavorito(favoritoId: String)

    fun postComentarioFeed(comentarioConsulta: ComentarioConsulta)

    fun getStatus(): Boolean?

    var usuario: MutableLiveData<Usuario>

    fun getFotoUsuario(): MutableLiveData<Usuario>
}
