/*
 * A view model that loads the signed-in user, lists, posts, likes and unlikes comments, likes,
 * unlikes and favorites feed posts, and looks up a user by CPF. Each operation builds an Rx chain
 * that runs its request on the io scheduler and delivers results on the main thread. Each chain
 * also sets status to true on subscribe and false when it ends, and adds its subscription to
 * disposables. Results, flags and messages are published through the MutableLiveData fields below,
 * and a NoConnectivityException always goes to noInternet. Objects of type "grupo" or
 * "rede_social" use their own endpoints, separate from every other object type.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import br.com.dorvelin.sesivivamais.model.entidade.ComentarioPostResponse
import br.com.dorvelin.sesivivamais.model.entidade.ComentarioResponse
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor.NoConnectivityException
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Has no constructor parameters for injection; the service, uaaService and disposables it uses
 * come from BaseViewModel.
 */
class ComentariosViewModel @Inject constructor() : BaseViewModel() {


    /**
     * Filled by getDadosUsuario and read by getFotoPerfil to build the photo URL.
     */
    var usuario: MutableLiveData<Usuario> = MutableLiveData()
    /**
     * Every request in this class posts lost-connectivity failures here, including the two that
     * report no other errors.
     */
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Shared by all requests, so with two calls in flight it turns false as soon as either one
     * finishes.
     */
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    /**
     * Only comment like and unlike failures land here; feed-post like failures go to error
     * instead.
     */
    var errorCurtir: MutableLiveData<String> = MutableLiveData()
    var comentarios: MutableLiveData<ComentarioResponse> = MutableLiveData()
    /**
     * Only set after the status code check passes, so observers normally see true here.
     */
    var sucessComentario: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Filled only on the "grupo" / "rede_social" path of postComentarioFeed, where the created
     * comment is returned.
     */
    var respostaComentario: MutableLiveData<ComentarioPostResponse> = MutableLiveData()
    var successCurtir: MutableLiveData<Boolean> = MutableLiveData()
    var successDescurtir: MutableLiveData<Boolean> = MutableLiveData()
    var successCurtirComentario: MutableLiveData<Boolean> = MutableLiveData()
    var successDescurtirComentario: MutableLiveData<Boolean> = MutableLiveData()
    var usuarioDorveLin: MutableLiveData<Usuario> = MutableLiveData()
    /**
     * Holds the id passed to the latest curtirComentario or descurtirComentario call, so the
     * screen can tell which comment a success flag belongs to; it stays 0 until one of them runs.
     */
    var ultimoComentarioCurtido: Long = 0L
    /**
     * Login wins over CPF. For a login of "ana" the result ends in "/user/ana/foto", and the CPF
     * is used only when the login is null or empty. Returns null when both are missing or empty,
     * or before usuario is loaded.
     */
    fun getFotoPerfil(): String? {
        return when {
            usuario.value?.login?.isNotEmpty() == true -> "https://app-server.example:9999/uaa/user/${usuario.value?.login}/foto"
            usuario.value?.cpf?.isNotEmpty() == true -> "https://app-server.example:9999/uaa/user/${usuario.value?.cpf}/foto"
            else -> null

        }

    }

    fun getDadosUsuario() {
        disposables.add(
            uaaService.getDadosUsuario()
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    usuario.value = it
                }, {
                    // Any other failure is dropped without a message, so usuario simply stays as
                    // it was.
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    }
                }))
    }

    /**
     * The server is queried with the object's type and id, and the whole ComentarioResponse
     * replaces comentarios.
     */
    fun getComentarios(comentario: CurtidaConsulta) {
        disposables.add(
            service.listaComentarios(comentario.tipoObjeto, comentario.idObjeto)
                .subscribeOn(io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    comentarios.value = it

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = "Não foi possível carregar os comentários"
                    }
                })
        )
    }

    fun postComentarioFeed(comentarioConsulta: ComentarioConsulta) {
        // These two types go to comentarPost with only the text, while every other type sends the
        // full ComentarioConsulta to postComentario.
        if (comentarioConsulta.tipoObjeto == "grupo" || comentarioConsulta.tipoObjeto == "rede_social") {
            // The request body has a single "texto" key, and the object id travels separately as
            // the first argument.
            val body = hashMapOf<String, Any?>()
            body["texto"] = comentarioConsulta.texto
            disposables.add(
                service.comentarPost(comentarioConsulta.idObjeto, body)
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        // Only 201 counts as success on this endpoint. Any other code, even
                        // another 2xx, shows the generic publish error.
                        if (it.code() == 201) {
                            sucessComentario.value = it.isSuccessful
                            // The returned body may be null if the server sent none, and observers
                            // get it as is.
                            respostaComentario.value = it.body()
                        } else {
                            error.value = "Não foi possível publicar seu comentário"
                        }

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = "Não foi possível publicar seu comentário"
                        }
                    })
            )
        } else {

            disposables.add(
                service.postComentario(comentarioConsulta)
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        // This endpoint expects 200 rather than 201, so the two branches accept
                        // different success codes.
                        if (it.code() == 200) {
                            sucessComentario.value = it.isSuccessful
                        } else {
                            error.value = "Não foi possível publicar seu comentário"
                        }

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = "Não foi possível publicar seu comentário"
                        }
                    })
            )
        }

    }

    fun curtirComentario(id: Long) {
        // This is recorded before the request starts, so a second tap on another comment
        // overwrites it before the first result arrives.
        ultimoComentarioCurtido = id
        disposables.add(
            service.curtirComentario(id)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // A non-200 reply posts false rather than a message. Only thrown errors reach
                    // errorCurtir.
                    successCurtirComentario.value = it.code() == 200

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        errorCurtir.value = "Não foi possível curtir o comentário"
                    }
                })
        )
    }

    fun descurtirComentario(id: Long) {
        ultimoComentarioCurtido = id
        disposables.add(
            service.descurtirComentario(id)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // As with curtirComentario, a non-200 reply posts false and only thrown errors
                    // produce a message.
                    successDescurtirComentario.value = it.code() == 200

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        errorCurtir.value = "Não foi possível descurtir o comentário"
                    }
                })
        )
    }

    /**
     * The response is ignored on success. Failures other than lost connectivity are reported in
     * error, as in favoritarFeed.
     */
    fun removeFeedFavorito(favoritoId: String) {
        disposables.add(
            service.removeFeedFavorito(favoritoId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = "Não foi possível remover a postagem dos favoritos"
                    }
                })
        )
    }

    override fun refreshItens() {

    }

    /**
     * The success callback is empty, so the end of status is the only sign that the request
     * completed.
     */
    fun favoritarFeed(feedFavorito: CurtidaConsulta) {
        disposables.add(
            service.favoritarFeed(feedFavorito)
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = "Não foi possível favoritar a postagem"
                    }
                })
        )
    }

    fun descurtir(feed: Feed) {
        // Post types are identified by numeric id, and other types by their like record id.
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> disposables.add(
                service.descurtirPostUsuario(feed.id?.toLong() ?: -1)
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        successDescurtir.value = it.isSuccessful

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            // Unlike the other branches, this shows the exception's own localized
                            // message, which may be null.
                            error.value = it.localizedMessage
                        }
                    }))
            else -> disposables.add(
                service.descurtir(feed.curtidaId ?: "")
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        // isSuccessful is true for any 2xx code, so here failure shows as false
                        // rather than as a message.
                        successDescurtir.value = it.isSuccessful

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = "Não foi possível publicar sua curtida"
                        }
                    }))
        }
    }

    fun curtir(feed: CurtidaConsulta) {
        // Mirrors descurtir. Post types send only idObjeto converted to Long, and other types send
        // the whole CurtidaConsulta.
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> disposables.add(
                service.curtirPostUsuario(feed.idObjeto.toLong())
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        // Any 2xx reply gives true and other codes give false; only thrown errors
                        // set error.
                        successCurtir.value = it.isSuccessful

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = it.localizedMessage
                        }
                    }))
            else -> disposables.add(
                service.curtir(feed)
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        successCurtir.value = it.isSuccessful

                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        } else {
                            error.value = "Não foi possível publicar sua curtida"
                        }
                    }))
        }
    }

    /**
     * Dots and dashes are removed before lookup, so "123.456.789-00" is sent as "12345678900".
     * Only connectivity failures are reported, and other errors leave usuarioDorveLin unchanged.
     */
    fun buscarUsuarioCpf(cpf: String, applicationContext: Context) {
        // The applicationContext parameter is not read anywhere in this chain.
        disposables.add(
            service.buscarUsuarioByCpf(cpf.replace(".", "").replace("-", ""))
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // The looked-up user is kept apart from usuario, so the signed-in user's data
                    // and photo URL are unaffected.
                    usuarioDorveLin.value = it

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it

                    }
                })
        )


    }
}
