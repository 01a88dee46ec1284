/*
 * Loads a user's profile and one page of feeds, and performs like, unlike, comment, favourite and
 * friend-request calls over RxJava, publishing each outcome into MutableLiveData fields that a
 * view observes. Each request is subscribed on the io scheduler, delivered on the main thread and
 * kept in the inherited disposables. Most requests set status to true on subscribe and back to
 * false when they end. Connectivity failures go to noInternet, and other failures usually go to
 * error. Implementing FeedsDelegate lets shared feed UI call these actions without knowing this
 * screen.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.delegates.FeedsDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PerfilViewModel @Inject constructor() : BaseViewModel(), FeedsDelegate {

    /**
     * Renaming the getter keeps the property's JVM getter from clashing with the getStatus()
     * override below, which would otherwise share its JVM signature.
     */
    @get:JvmName("getStatusLive")
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled by getDadosUsuario and also handed out by getFotoUsuario, so both paths observe the
     * same instance.
     */
    override var usuario: MutableLiveData<Usuario> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Only changed relative to its current value, so it stays null until something outside these
     * methods sets it.
     */
    var favoritos: MutableLiveData<Int> = MutableLiveData()
    /**
     * Holds just the latest page; excluirFeed edits the object held here.
     */
    var feedsPaginacao: MutableLiveData<FeedsResponse> = MutableLiveData()

    var successCurtir: MutableLiveData<Boolean> = MutableLiveData()
    var successDescurtir: MutableLiveData<Boolean> = MutableLiveData()

    var sucessComentario: MutableLiveData<Boolean> = MutableLiveData()

    var sucessComentarioFeed: MutableLiveData<Boolean> = MutableLiveData()
    var sucessFavorito: MutableLiveData<Boolean> = MutableLiveData()

    override fun refreshItens() {
        TODO("not implemented")
    }

    /**
     * Only a connectivity failure is reported; status still drops to false through doFinally.
     */
    fun getDadosUsuario(){
        disposables.add(uaaService.getDadosUsuario()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({ response ->
                usuario.value = response
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                }
            }))
    }

    /**
     * Returns the same LiveData as usuario rather than a snapshot.
     */
    override fun getFotoUsuario(): MutableLiveData<Usuario> {
        return  usuario
    }

    /**
     * Returns null until some request has set status.
     */
    override fun getStatus(): Boolean? {
        return status.value
    }

    override fun descurtir(feed: Feed) {
        // Only the types "rede_social" and "grupo" send a request; any other type does nothing.
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {
                // A missing id is sent as -1L instead of skipping the call.
                disposables.add(service.descurtirPostUsuario(
                    feed.id?.toLong() ?: -1L
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({ response ->
                        successDescurtir.value = response.isSuccessful
                    }, {
                        if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = it.localizedMessage
                        }
                    })
                )
            }
        }
    }

    /**
     * Removes the feed only from the cached page, without a server call; for example, feed ids 1,
     * 2, 3 minus 2 leave 1, 3. The grupo argument is not read.
     */
    override fun excluirFeed(feed: Feed, grupo: Grupo?) {
        val newFeeds = feedsPaginacao.value
        newFeeds?.let { feedResponse ->
            val feedsRestantes = feedResponse.feeds?.filter { it.id != feed.id}
            // The filtered result is copied into a new ArrayList and written back into the same
            // response object.
            feedsRestantes?.let { feedResponse.feeds = ArrayList(it) }
        }
        // Reassigning the same object still notifies observers; with no page loaded, null is set
        // again.
        feedsPaginacao.value = newFeeds
    }

    /** Sends the person a friend request. */
    fun adicionarAmigo(id: Long) {
        // Unlike the other calls, this one does not toggle status, and an unsuccessful HTTP
        // response puts its error body text into error.
        disposables.add(service.adicionarAmigo(Membro(id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!response.isSuccessful) error.value = response.errorBody()?.string()
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    error.value = it.localizedMessage
                }
            })
        )
    }

    /**
     * Each call replaces feedsPaginacao with the requested page instead of appending to earlier
     * pages.
     */
    fun getFeedsPaginado(pagina: Int) {
        disposables.add(service.getFeedsPaginacao(pagina)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({ response ->
                feedsPaginacao.value = response
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    error.value = it.localizedMessage
                }
            })
        )
    }

    override fun curtir(feed: CurtidaConsulta) {
        // The same two types as in descurtir trigger the request, here keyed by idObjeto.
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {
                disposables.add(service.curtirPostUsuario(
                    feed.idObjeto.toLong()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({ response ->
                        successCurtir.value = response.isSuccessful
                    }, {
                        if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = it.localizedMessage
                        }
                    })
                )
            }
        }
    }

    override fun postComentarioFeed(comentarioConsulta: ComentarioConsulta) {
        // The request is sent only when tipoObjeto equals the single literal below; any other
        // value leaves every LiveData untouched.
        when (comentarioConsulta.tipoObjeto) {
            "???" -> {
                disposables.add(service.postComentarioUsuario(comentarioConsulta)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({ response ->
                        sucessComentario.value = response.isSuccessful
                    }, {
                        if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = it.localizedMessage
                        }
                    })
                )
            }
        }
    }

    override fun favoritarFeed(feedFavorito: CurtidaConsulta) {
        // The request is sent only for the single literal below, so other types change neither the
        // count nor sucessFavorito.
        when (feedFavorito.tipoObjeto) {
            "???" -> {
                disposables.add(service.favoritarFeed(feedFavorito)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({ response ->
                        // The count goes up only when the server took the favourite, for example 3 to 4.
                        if (response.isSuccessful) favoritos.value?.let { favoritos.value = it + 1 }
                        // Set after the count update, so an observer of sucessFavorito already
                        // sees the new count.
                        sucessFavorito.value = response.isSuccessful
                    }, {
                        if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = it.localizedMessage
                        }
                    })
                )
            }
        }
    }

    /**
     * There is no type check here, and a successful removal lowers the count, for example 4 to 3,
     * with no lower bound applied.
     */
    override fun removeFeedFavorito(favoritoId: String) {
            disposables.add(service.removeFeedFavorito(favoritoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (response.isSuccessful) favoritos.value?.let { favoritos.value = it - 1}
                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
            )
    }

}
