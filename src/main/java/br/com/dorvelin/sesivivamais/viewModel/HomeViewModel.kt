/*
 * Holds the state of a social feed screen. Each public method starts one request on a remote
 * service and puts the result in a LiveData field that the screen observes. Every request runs on
 * the io scheduler, delivers on the Android main thread and is added to getDisposables(). All but
 * two of them set status to true when subscribed and back to false when they finish. A
 * ConnectivityAwareInterceptor.NoConnectivityException always goes to noInternet; other failures
 * go to error as a fixed message or the throwable's localizedMessage, or are dropped, depending on
 * the method. Counters such as favoritos and quantidadeSolicitacoes are shared, and several
 * methods read and update them in turn.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import br.com.dorvelin.sesivivamais.model.entidade.ComentarioPostResponse
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.GruposResponse
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.delegates.FeedsDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HomeViewModel @Inject constructor(
) : BaseViewModel(), FeedsDelegate {

    /**
     * Both fields are lateinit and field-injected, so reading localDb or sp before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localDb: BancoLocal
    @Inject lateinit var sp: SharedPreferences

    /**
     * getDadosUsuario fills this field. getFotoUsuario returns this same LiveData object, so
     * observers of either one see the same value.
     */
    override var usuario: MutableLiveData<Usuario> = MutableLiveData()

    /**
     * Main feed list; excluirFeed filters a deleted post out of it.
     */
    var feeds: MutableLiveData<FeedsResponse> = MutableLiveData()
    var feedsSearchPaginado: MutableLiveData<FeedsResponse> = MutableLiveData()
    var feedsFavoritos: MutableLiveData<FeedsResponse> = MutableLiveData()
    /**
     * Receives each page from getFeedsPaginado, which on page "0" also seeds favoritos.
     */
    var feedsPaginacao: MutableLiveData<FeedsResponse> = MutableLiveData()
    /**
     * getFeedGrupos and getFeedRedeSocial both write here, so observers see whichever response
     * arrives last.
     */
    var feedsCategorizado: MutableLiveData<FeedsResponse> = MutableLiveData()

    /**
     * The getter is renamed on the JVM because the plain property getter would also compile to
     * getStatus() and clash with the getStatus override below, which returns Boolean? instead of
     * the LiveData.
     */
    @get:JvmName("getStatusLive")
    var status : MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    /**
     * Returns the flag's current value without observing it; it is null until the first request
     * that touches status has started.
     */
    override fun getStatus(): Boolean? = status.value

    /**
     * Receives the throwable from every method in this class whenever a request fails with
     * NoConnectivityException.
     */
    var noInternet : MutableLiveData<Throwable> = MutableLiveData()
    /**
     * successCurtir and successDescurtir hold isSuccessful from the last like or unlike answer.
     */
    private var successCurtir: MutableLiveData<Boolean> = MutableLiveData()
    private var successDescurtir: MutableLiveData<Boolean> = MutableLiveData()
    var sucessComentario: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the body of a created comment. It is set only on the grupo and rede_social path of
     * postComentarioFeed, after a 201.
     */
    private var respostaComentario: MutableLiveData<ComentarioPostResponse> = MutableLiveData()

    var sucessFavorito: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Running count of favourites: seeded from totalFavoritos on page "0", raised by favoritarFeed
     * on success and lowered by removeFeedFavorito.
     */
    var favoritos: MutableLiveData<Int> = MutableLiveData()

    var quantidadeGrupos = MutableLiveData<Int>()
    /**
     * Sum of friendship and group requests, rebuilt from zero on each getsolicitacoesUsuario call.
     */
    var quantidadeSolicitacoes = MutableLiveData<Int>()
    var quantidadeAmigos = MutableLiveData<Int>()

    override fun getFotoUsuario(): MutableLiveData<Usuario> =
        usuario

    var base64: MutableLiveData<String> = MutableLiveData()
    var grupos: MutableLiveData<GruposResponse> = MutableLiveData()

    var notificacoesNaoLidas: MutableLiveData<Long> = MutableLiveData()

    var postDeleted: MutableLiveData<Boolean> = MutableLiveData()
    var postCreated: MutableLiveData<Boolean> = MutableLiveData()
    var fotoAlterada: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Empty implementation: the delegate's refresh request does nothing here.
     */
    override fun refreshItens() {}

    override fun excluirFeed(feed: Feed, grupo: Grupo?) {
        // feed.id!! is evaluated while the request is built, so a feed with a null id throws at
        // once and nothing is subscribed.
        getDisposables().add(
            getService().deletePost(feed.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Only 204 counts as a deletion. Any other code leaves the loaded lists and
                    // postDeleted as they are, and reports the error.
                    if (it.code() == 204) {
                        // remove o post excluído das listas já carregadas
                        feedsCategorizado.value?.apply {
                            // Inside apply, feeds is the response's own list property, not this
                            // ViewModel's LiveData. It is replaced by a new ArrayList without the
                            // deleted id, e.g. ids [4, 7, 9] minus 7 become [4, 9]. The also block
                            // writes the same response back so observers are notified. When the
                            // LiveData was empty, apply is skipped and null is written back.
                            feeds?.let { lista -> feeds = ArrayList(lista.filter { item -> item.id != feed.id }) }
                        }.also { result ->
                            feedsCategorizado.value = result
                        }

                        // Same filtering for the main feed. Here the outer feeds is the LiveData,
                        // and the inner one, reached through apply, is the response's list.
                        feeds.value?.apply {
                            feeds?.let { lista -> feeds = ArrayList(lista.filter { item -> item.id != feed.id }) }
                        }.also { result ->
                            feeds.value = result
                        }

                        // Set only after both lists are filtered, so an observer reacting to
                        // postDeleted already sees the trimmed lists.
                        postDeleted.value = true
                    } else error.value = "Não foi possível excluir a publicação"
                }, {
                    // Every failure is reported: lost connectivity on its own channel, anything
                    // else with a fixed message.
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.value = it
                        }
                        else -> { error.value = "Não foi possível excluir a publicação" }
                    }
                }))
    }

    fun getFeedGrupos(pagina: Int) {
        getDisposables().add(
                getService().getPostagemGrupos(pagina)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                                {
                                    // Replaces the whole response, so earlier pages are not kept.
                                    feedsCategorizado.value = it
                                }, {
                            // Only lost connectivity is reported; other errors leave both
                            // feedsCategorizado and error untouched.
                            when (it) {
                                is ConnectivityAwareInterceptor.NoConnectivityException -> {
                                    noInternet.value = it
                                }
                            }
                        }))
    }

    fun getFeedRedeSocial(pagina: Int) {
        getDisposables().add(
                getService().getPostagemRedeSocial(pagina)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                                {
                                    // Shares feedsCategorizado with getFeedGrupos, so nothing in
                                    // that field tells the screen which source filled it.
                                    feedsCategorizado.value = it
                                }, {
                            when (it) {
                                is ConnectivityAwareInterceptor.NoConnectivityException -> {
                                    noInternet.value = it
                                }
                            }
                        }))
    }

    fun getDadosUsuario() {
        // Uses getUaaService() instead of getService(), and stores the answer in usuario.
        getDisposables().add(getUaaService().getDadosUsuario()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                usuario.value = it
            }, {
                when (it) {
                    is ConnectivityAwareInterceptor.NoConnectivityException -> {
                        noInternet.value = it
                    }
                }
            }))
    }

    override fun descurtir(feed: Feed) {
        // Posts of type grupo or rede_social are unliked through their post id, with -1 sent when
        // the id is null. Every other type is unliked through its curtidaId, with an empty string
        // sent when that is null.
        if (feed.tipoObjeto == "grupo" || feed.tipoObjeto == "rede_social") getDisposables().add(
            getService().descurtirPostUsuario(feed.id?.toLong() ?: -1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Records whether the HTTP answer was in the 2xx range. A non-2xx answer still
                    // arrives here, not in the error branch.
                    successDescurtir.value = it.isSuccessful
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.value = it
                        }
                        else -> { error.value = it.localizedMessage }
                    }
                }))
        else getDisposables().add(
            getService().descurtir(feed.curtidaId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    successDescurtir.value = it.isSuccessful
                }, {
                    // The grupo branch shows the throwable's localizedMessage, but this branch
                    // always shows a fixed message.
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.value = it
                        }
                        else -> { error.value = "Não foi possível publicar sua curtida" }
                    }
                }))
    }

    override fun curtir(feed: CurtidaConsulta) {
        // Same split as descurtir: grupo and rede_social like by numeric post id, and every other
        // type sends the whole CurtidaConsulta.
        if (feed.tipoObjeto == "grupo" || feed.tipoObjeto == "rede_social")
            getDisposables().add(
                getService().curtirPostUsuario(feed.idObjeto.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        successCurtir.value = it.isSuccessful
                    }, {
                        when (it) {
                            is ConnectivityAwareInterceptor.NoConnectivityException -> {
                                noInternet.value = it
                            }
                            else -> { error.value = it.localizedMessage }
                        }
                    }))
        else getDisposables().add(
            getService().curtir(feed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    successCurtir.value = it.isSuccessful
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                        else -> { error.value = "Não foi possível publicar sua curtida" }
                    }
                }))
    }

    override fun postComentarioFeed(comentarioConsulta: ComentarioConsulta) {
        // The two paths differ in request and success code. grupo and rede_social send only the
        // text to comentarPost and expect 201; other types send the whole ComentarioConsulta to
        // postComentario and expect 200.
        if (comentarioConsulta.tipoObjeto == "grupo" || comentarioConsulta.tipoObjeto == "rede_social") {
            // The map holds one key, texto, and a null texto is kept as a null entry.
            val comentario: HashMap<String, Any?> = HashMap()
            comentario["texto"] = comentarioConsulta.texto
            getDisposables().add(
                getService().comentarPost(comentarioConsulta.idObjeto, comentario)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        if (it.code() == 201) {
                            // The code is already 201 here, so isSuccessful is true and
                            // sucessComentario becomes true.
                            sucessComentario.value = it.isSuccessful
                            respostaComentario.value = it.body()
                        } else error.value = "Não foi possível publicar seu comentário"
                    }, {
                        when (it) {
                            is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                            else -> { error.value = "Não foi possível publicar seu comentário" }
                        }
                    }))
        } else {
            getDisposables().add(
                getService().postComentario(comentarioConsulta)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { status.value = true }
                    .doFinally { status.value = false }
                    .subscribe({
                        // Only 200 counts; any other code, even another 2xx, reports the error
                        // message.
                        if (it.code() == 200) { sucessComentario.value = it.isSuccessful
                        } else error.value = "Não foi possível publicar seu comentário"
                    }, {
                        when (it) {
                            is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                            else -> { error.value = "Não foi possível publicar seu comentário" }
                        }
                    }))
        }
    }

    override fun favoritarFeed(feedFavorito: CurtidaConsulta) {
        getDisposables().add(
                getService().favoritarFeed(feedFavorito)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                                {
                                    // The counter and sucessFavorito change only once favoritos
                                    // has a value. getFeedsPaginado sets that value on page "0".
                                    // Before then a successful favourite updates neither of them.
                                    // The counter grows only on a successful answer.
                                    if (favoritos.value != null) {
                                        if (it.isSuccessful) favoritos.value = favoritos.value!! + 1
                                        sucessFavorito.value = it.isSuccessful
                                    }
                                }, {
                            when (it) {
                                is ConnectivityAwareInterceptor.NoConnectivityException -> {
                                    noInternet.value = it
                                } else -> {
                                    // Any failure other than lost connectivity leaves favoritos
                                    // unchanged and shows a fixed message.
                                    error.value = "Não foi possível favoritar a postagem"
                                }
                            }
                        }))
    }

    override fun removeFeedFavorito(favoritoId: String) {
        getDisposables().add(
                getService().removeFeedFavorito(favoritoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                                {
                                    // Lowers the counter only when it already has a value, e.g. 5
                                    // becomes 4; a null counter stays null. Errors other than lost
                                    // connectivity are not reported.
                                    if (favoritos.value != null) favoritos.value = favoritos.value!! - 1
                                }, {
                                    when (it) {
                                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                                            noInternet.value = it
                                        }
                                    }
                                }))
    }

    fun getFeedsFavoritos() {
        getDisposables().add(
            getService().getFeedsFavoritos("true")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Each call replaces the whole favourites response.
                    feedsFavoritos.value = it
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                        else -> { error.value = "Não foi possível carregar os favoritos" }
                    }
                }))
    }

    /**
     * categoria defaults to null and is passed to the service unchanged.
     */
    fun getFeedsPaginado(pagina: Int, categoria: String? = null) {
        getDisposables().add(
            getService().getFeedsPaginacao(pagina, categoria)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // The page number arrives as a string, so only the exact text "0" seeds
                    // favoritos. For example, page "0" with totalFavoritos 12 sets favoritos to
                    // 12, and page "1" leaves it alone. A null totalFavoritos on page "0" sets
                    // favoritos to null, and favoritarFeed then stops counting.
                    if (it.pagina == "0") favoritos.value = it.totalFavoritos?.toInt()
                    feedsPaginacao.value = it
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it
                        } else -> { error.value = "Não foi possível carregar o feed" }
                    }
                }))
    }

    fun getsolicitacoesUsuario() {
        // Reset first because both requests below add to the current value instead of assigning
        // it, and their answers may arrive in either order.
        quantidadeSolicitacoes.value = 0
        //pega qtd solicitacoes de amizade
        getDisposables().add(
            getService().getSolicitacoesAmizade(1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Example: 3 friendship requests and 2 group requests give 0 + 3 + 2 = 5,
                    // whichever answer comes first. A missing total adds 0.
                    quantidadeSolicitacoes.value = (quantidadeSolicitacoes.value ?: 0) + (it.totalDeSolicitacoes?.toInt() ?: 0)
                    Log.i("testes", "amizade quantidade: ${quantidadeSolicitacoes.value} resposta: ${it.totalDeSolicitacoes?.toInt()}")
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it
                        } else -> { error.value = it.localizedMessage }
                    }
                }))
        //pega qtd solicitacoes de grupo
        getDisposables().add(
            getService().getSolicitacoesGrupo(1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Same addition for group requests. Both requests share the one status flag,
                    // so it turns false as soon as either of them finishes.
                    quantidadeSolicitacoes.value = (quantidadeSolicitacoes.value ?: 0) + (it.totalDeSolicitacoes?.toInt() ?: 0)
                    Log.i("testes", "resultado quantidade: ${quantidadeSolicitacoes.value} resposta: ${it.totalDeSolicitacoes?.toInt()}")
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it
                        } else -> { error.value = it.localizedMessage }
                    }
                }))
    }

    fun getQtdAmigos() {
        getDisposables().add(
            getService().getAmigos(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // A missing contador leaves quantidadeAmigos null rather than 0.
                    quantidadeAmigos.value = it.contador?.toInt()
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.value = it
                        } else -> { error.value = it.localizedMessage }
                    }
                }))
    }

    //API - busca paginada de feeds pelo nome informado
    fun getFeedsSearchPaginado(nomeFeed: String, pagina: Int) {
        getDisposables().add(
                getService().getFeedsSearchPaginado(nomeFeed, pagina)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                                {
                                    // Replaces the previous search result; pages are not merged
                                    // here.
                                    feedsSearchPaginado.value = it
                                }, {
                            when (it) {
                                is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it
                                } else -> { error.value = it.localizedMessage }
                            }
                        }))
    }

    fun getGruposNovidades(id: Long) {
        getDisposables().add(getService().listaGrupos(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // grupos is written first, in this same main-thread callback, so the !! on the
                    // next line reads the value just stored.
                    grupos.value = it
                    // A missing contador gives 0.
                    quantidadeGrupos.value = grupos.value!!.contador?.toInt()?: 0
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it}
                    }
                }))
    }

    /**
     * Runs without the loading flag: doOnSubscribe and doFinally are empty, so status is not
     * touched. Only lost connectivity is reported.
     */
    fun getNotificacaoNaoLidas(){
        getDisposables().add(
            getService().getNotificacoesNaoLidas()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doFinally {  }
                .subscribe({
                    notificacoesNaoLidas.value = it.contador
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                    }
                }))
    }

    fun postarFeed(texto: String, imagem: String?) {
        val feed = HashMap<String, Any>()

        // Text is added only when it is not blank after trimming, but it is stored untrimmed, e.g.
        // "  oi " goes out as "  oi ".
        if (texto.trim() != "") feed["texto"] = texto

        // TextUtils.isEmpty is true for both null and "", so neither one adds an imagens entry. If
        // the text is blank too, the request goes out with an empty map.
        if (!TextUtils.isEmpty(imagem)) {
            val listImagenes = ArrayList<Any>()

            val itemFeed = HashMap<String, Any>()
            // The raw base64 text gets a JPEG data URI prefix, so callers pass only the base64
            // payload; a value that already carries such a prefix would get a second one.
            itemFeed["imagem"] = "data:image/jpeg;base64,$imagem"

            listImagenes.add(itemFeed)
            // imagens is a list holding one map with the key imagem.
            feed["imagens"] = listImagenes
        }

        // Like getNotificacaoNaoLidas, this request leaves status alone.
        getDisposables().add(
            getService().postarFeed(feed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doFinally {  }
                .subscribe({
                    // Only 201 sets postCreated. Any other code puts the error body's text into
                    // error, and that text can be null when there is no body.
                    if (it.code() == 201) postCreated.value = true
                    else error.value = it.errorBody()?.string()
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                        else -> { error.value = it.localizedMessage }
                    }
                }))
    }

    fun alterarFoto(cpf: String, foto: String) {
        val body = HashMap<String, Any>()
        // The body has the single key foto; cpf goes to getUaaService().alterarFoto as a separate
        // argument.
        body["foto"] = foto
        getDisposables().add(
            getUaaService().alterarFoto(cpf, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Only 204 counts as success. Any other code reports the error body's text,
                    // which may be null.
                    if (it.code() == 204) fotoAlterada.value = true
                    else error.value = it.errorBody()?.string()
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> { noInternet.value = it }
                        else -> { error.value = it.localizedMessage }
                    }
                }))
    }

}
