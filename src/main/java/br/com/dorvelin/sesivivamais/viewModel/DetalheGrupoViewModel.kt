/*
 * Holds the state for a view of one group's content. It loads the group's paginated posts,
 * members, comments and the current user, and it sends likes, comments, favourites, new posts,
 * post deletion, leaving the group and deleting the group to remote services. Each request method
 * starts one RxJava Single on the io scheduler, delivers the result on the main thread and adds
 * the subscription to the inherited disposables. Results are never returned; they are reported
 * only by setting the MutableLiveData fields that observers watch. Some handlers also change state
 * that other methods share: excluirFeed edits the loaded post lists, and the favourite methods
 * adjust the count that the first page sets.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences

import br.com.dorvelin.sesivivamais.model.entidade.ComentarioResponse
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor.NoConnectivityException
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.delegates.FeedsDelegate

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DetalheGrupoViewModel @Inject constructor() : BaseViewModel(), FeedsDelegate {


    /**
     * Written by both getDadosUsuario and getFotoPerfil, so whichever finishes last decides the
     * value. getFotoUsuario exposes this same object.
     */
    override var usuario: MutableLiveData<Usuario> = MutableLiveData()
    /**
     * In this class it is changed only by excluirFeed, which filters it the same way as
     * feedsPaginacao.
     */
    var feeds: MutableLiveData<FeedsResponse> = MutableLiveData()
    var comentarios: MutableLiveData<ComentarioResponse> = MutableLiveData()
    /**
     * Holds the latest page from getFeedsPaginado. Each new page replaces the previous one rather
     * than being appended to it.
     */
    var feedsPaginacao: MutableLiveData<FeedsResponse> = MutableLiveData()
    /**
     * Every request below shares the single status flag. The first request to finish sets it to
     * false even if others are still running.
     */
    // Getter renamed on the JVM so it does not clash with getStatus(): Boolean?
    @get:JvmName("getStatusLive")
    var status: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives either an exception's localizedMessage or a fixed Portuguese message, depending on
     * the method. Connectivity failures go to noInternet instead, as the exception object itself.
     */
    var error: MutableLiveData<String> = MutableLiveData()
    /**
     * Set only by publicarGrupo, so post failures stay apart from the other errors. It may carry
     * the raw server error body.
     */
    var errorPostar: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var successCurtir: MutableLiveData<Boolean> = MutableLiveData()
    var successDescurtir: MutableLiveData<Boolean> = MutableLiveData()
    var sucessComentario: MutableLiveData<Boolean> = MutableLiveData()
    var sucessComentarioFeed: MutableLiveData<Boolean> = MutableLiveData()
    var successExcluirFeed: MutableLiveData<Boolean> = MutableLiveData()
    var sucessSairGrupo: MutableLiveData<Boolean> = MutableLiveData()
    var sucessExcluirGrupo: MutableLiveData<Boolean> = MutableLiveData()
    var sucessFavorito: MutableLiveData<Boolean> = MutableLiveData()
    var sucessPostar: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Favourite count for the group. The first page (pagina "0") seeds it, and after that it moves
     * by one for each favourite added or removed. While it is null, neither favourite method
     * changes it.
     */
    var favoritos: MutableLiveData<Int> = MutableLiveData()
    /**
     * Once listaMembros succeeds, this always holds a list, possibly empty, so a successful load
     * never delivers null.
     */
    var membros: MutableLiveData<ArrayList<Membros>> = MutableLiveData()

    @Inject
    lateinit var sp: SharedPreferences


    /**
     * Read only by getFotoPerfil, on the io thread.
     */
    @Inject
    lateinit var localDb: BancoLocal

    /**
     * Returns the same LiveData instance as usuario, not a copy, so observers of either one see
     * every write.
     */
    override fun getFotoUsuario(): MutableLiveData<Usuario> {
        return usuario
    }

    /**
     * Reads the current value without observing it. The result is null until a request has first
     * subscribed.
     */
    override fun getStatus(): Boolean? {
        return status.value
    }

    override fun refreshItens() {
        TODO("not implemented")

    }

    /**
     * Sends the delete and, on a 204, removes the post from both cached lists locally instead of
     * reloading them. feed.id must be non-null, because the !! throws before the request is built.
     */
    override fun excluirFeed(feed: Feed, grupo: Grupo?) {
        disposables.add(
            service.deletePost(feed.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    status.value = true
                }.doFinally {
                    status.value = false
                }.subscribe({ response ->

                    if (response.code() == 204) {
                        // apply runs only when a page is loaded. The filter keeps every post whose
                        // id differs: for example, ids [3, 7, 9] minus 7 give [3, 9], copied into
                        // a fresh ArrayList.
                        feedsPaginacao.value?.apply {
                            this.feeds = this.feeds?.filter { it.id != feed.id }?.toCollection(
                                ArrayList()
                            )
                        }
                        // The list was changed inside the existing object, which LiveData cannot
                        // detect. Assigning the same value back makes observers receive it again.
                        feedsPaginacao.value = feedsPaginacao.value
                        feeds.value?.apply {
                            this.feeds = this.feeds?.filter { it.id != feed.id }?.toCollection(
                                ArrayList()
                            )
                        }
                        feeds.value = feeds.value
                        // A 204 reply reports through successExcluirFeed; no other success
                        // flag is set, and any other code produces no signal at all.
                        successExcluirFeed.value = true
                    }


                }, {
                    // Failures other than lost connectivity are not reported.
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    }
                })
        )
    }


    /**
     * A null token skips the lookup entirely and leaves usuario unchanged.
     */
    fun getFotoPerfil(token: String?) {
        if (token != null) {
            disposables.add(
                Single
                    .fromCallable {
                        // subscribeOn puts this call on the io thread, which keeps the database
                        // read off the main thread.
                        localDb.usuarioDao().getUsuario(token)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Takes the .value of whatever the DAO returns; a null result sets usuario
                        // to null.
                        usuario.value = it?.value
                    }, {
                        if (it is NoConnectivityException) {
                            noInternet.value = it
                        }
                    })
            )
        }
    }

    fun listaMembros(idGrupo: Long) {
        disposables.add(
            service.listaMembrosGrupos(idGrupo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({

                    // A missing list and an empty list both end in an empty ArrayList. For
                    // example, a reply with membros = [] sets membros to [].
                    if (it?.membros != null && it?.membros?.size!! > 0) {
                        membros.value = it?.membros as ArrayList<Membros>
                    } else {
                        membros.value = ArrayList()
                    }

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        // localizedMessage can itself be null, in which case error is set to null.
                        error.value = it.localizedMessage
                    }

                })
        )
    }

    /**
     * Fetches the profile from uaaService rather than from the local database. Failures other than
     * connectivity are dropped.
     */
    fun getDadosUsuario() {
        disposables.add(
            uaaService.getDadosUsuario()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    usuario.value = response
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    }
                })
        )
    }

    /**
     * Posts of type "rede_social" or "grupo" are unliked by their numeric id; every other type is
     * unliked by its stored curtidaId.
     */
    override fun descurtir(feed: Feed) {
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {
                disposables.add(
                    service.descurtirPostUsuario(feed.id?.toLong() ?: -1L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            successDescurtir.value = response.isSuccessful
                        }, {
                            if (it is NoConnectivityException) {
                                noInternet.value = it
                            } else {
                                error.value = it.localizedMessage
                            }
                        })
                )
            }
            else -> {
                disposables.add(
                    service.descurtir(feed.curtidaId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            successDescurtir.value = response.isSuccessful
                        }, { t ->
                            if (t is NoConnectivityException) {
                                noInternet.value = t
                            } else {
                                // This branch reports a fixed message instead of the exception
                                // text.
                                error.value = "Não foi possível publicar sua curtida"
                            }
                        })
                )
            }
        }
    }

    /**
     * Uses the same branching as descurtir: "rede_social" and "grupo" send idObjeto as a Long, and
     * other types send the whole CurtidaConsulta. The result goes to successCurtir, true only for
     * a 2xx reply.
     */
    override fun curtir(feed: CurtidaConsulta) {
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {
                disposables.add(
                    service.curtirPostUsuario(feed.idObjeto.toLong())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            successCurtir.value = response.isSuccessful
                        }, {
                            if (it is NoConnectivityException) {
                                noInternet.value = it
                            } else {
                                error.value = it.localizedMessage
                            }
                        })
                )
            }
            else -> {
                disposables.add(
                    service.curtir(feed)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            successCurtir.value = response.isSuccessful
                        }, { t ->
                            if (t is NoConnectivityException) {
                                noInternet.value = t
                            } else {
                                error.value = "Não foi possível publicar sua curtida"
                            }
                        })
                )
            }
        }
    }


    /**
     * Always sends the whole ComentarioConsulta to postComentario, whatever its tipoObjeto, and
     * treats any 2xx reply as success. postComentarioFeed branches by type instead.
     */
    fun postComentario(comentarioConsulta: ComentarioConsulta) {
        disposables.add(
            service.postComentario(comentarioConsulta)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    status.value = true
                }.doFinally {
                    status.value = false
                }.subscribe({ response ->

                    sucessComentario.value = response.isSuccessful


                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )
    }

    /**
     * Both branches report success on sucessComentario, not sucessComentarioFeed. They use one
     * fixed error message both for an unexpected code and for a failed call.
     */
    override fun postComentarioFeed(comentarioConsulta: ComentarioConsulta) {
        when (comentarioConsulta.tipoObjeto) {
            "rede_social", "grupo" -> {
                // Only the text goes in the body; the target is named by idObjeto in the call.
                val map = HashMap<String, Any?>()
                map["texto"] = comentarioConsulta.texto

                disposables.add(
                    service.comentarPost(comentarioConsulta.idObjeto, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            if (response.code() == 201) {
                                // Only 201 counts as success here; another 2xx code such as 200 is
                                // reported as an error.
                                sucessComentario.value = response.isSuccessful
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
            else -> {
                disposables.add(
                    service.postComentario(comentarioConsulta)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({ response ->
                            if (response.code() == 200) {
                                // This branch accepts only 200. For example, a 201 reply would set
                                // error.
                                sucessComentario.value = response.isSuccessful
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

    }

    /**
     * Loads comments by type and object id, using CurtidaConsulta only for those two fields.
     */
    fun getComentarios(comentario: CurtidaConsulta) {
        disposables.add(
            service.listaComentarios(comentario.tipoObjeto, comentario.idObjeto)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    status.value = true
                }.doFinally {
                    status.value = false
                }.subscribe({ response ->

                    comentarios.value = response


                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )

    }

    /**
     * Connectivity errors go to noInternet. All other failures show a fixed message and leave the
     * counter as it is.
     */
    override fun favoritarFeed(feedFavorito: CurtidaConsulta) {
        disposables.add(
            service.favoritarFeed(feedFavorito)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (favoritos.value != null) {
                        // The counter only moves once a first page has set it, and only for a saved
                        // favourite. While it is null, neither the count nor sucessFavorito is emitted.
                        if (response.isSuccessful) favoritos.value = favoritos.value?.plus(1)
                        sucessFavorito.value = response.isSuccessful
                    }
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = "Não foi possível favoritar a postagem"
                    }
                })
        )

    }

    /**
     * Any reply, whatever its code, lowers a set counter by one; for example, 5 becomes 4. Nothing
     * is emitted on sucessFavorito, and failures other than connectivity are dropped.
     */
    override fun removeFeedFavorito(favoritoId: String) {
        disposables.add(
            service.removeFeedFavorito(favoritoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (favoritos.value != null) {
                        favoritos.value = favoritos.value?.minus(1)
                    }
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    }
                })
        )
    }

    /**
     * Each call fetches one page and replaces feedsPaginacao. A group without an id requests group
     * 0.
     */
    fun getFeedsPaginado(pagina: Int, grupo: Grupo) {
        disposables.add(
            service.getPostagensGrupo(grupo.id ?: 0L, pagina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (response.pagina == "0") {
                        // pagina is compared as text, so only the exact string "0" seeds the
                        // counter. A null totalFavoritos resets favoritos to null, which stops
                        // later favourite updates.
                        favoritos.value = response.totalFavoritos?.toInt()
                    }
                    feedsPaginacao.value = response

                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = "Não foi possível carregar o feed"
                    }
                })
        )
    }

    /**
     * sucessSairGrupo mirrors isSuccessful, so a non-2xx reply emits false rather than an error.
     */
    fun sairGrupo(idGrupo: Long) {
        disposables.add(
            service.sairDoGrupo(idGrupo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    sucessSairGrupo.value = response.isSuccessful
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )
    }

    fun publicarGrupo(idGrupo: Long, texto: String, imagem: String?) {


        // The body holds "texto" only when the text has non-whitespace content, and "imagens" only
        // when an image is given.
        val map = HashMap<String, Any>()

        // For example, texto "   " trims to "" and is left out, so a call with no image sends an
        // empty map.
        if (texto.trim() != "") {
            map["texto"] = texto
        }

        if (imagem != null) {
            val list = ArrayList<HashMap<String, String>>()
            val imagemMap = HashMap<String, String>()
            // imagem is expected as bare base64; the data URI prefix is added here, and the single
            // entry is wrapped in a list.
            imagemMap["imagem"] = "data:image/jpeg;base64,$imagem"
            list.add(imagemMap)
            map["imagens"] = list
        }


        disposables.add(
            service.publicacaoGrupo(idGrupo, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (response.code() == 201) {
                        // Success is only 201. Any other code passes the server's error body text
                        // to errorPostar, which is null when there is no body.
                        sucessPostar.value = true
                    } else {
                        // string() reads the body stream, which can be consumed only once.
                        errorPostar.value = response.errorBody()?.string()
                    }
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        errorPostar.value = it.localizedMessage

                    }

                })
        )


    }

    /**
     * As in sairGrupo, a non-2xx reply emits false on sucessExcluirGrupo; only exceptions reach
     * error.
     */
    fun excluirGrupo(idGrupo: Long) {
        disposables.add(
            service.excluirGrupo(idGrupo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    sucessExcluirGrupo.value = response.isSuccessful
                }, {
                    if (it is NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )
    }
}
