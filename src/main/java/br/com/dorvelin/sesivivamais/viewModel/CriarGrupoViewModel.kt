/*
 * Drives group creation: it pages through members, either all of them or filtered by text, creates
 * a group, and invites a list of member ids into a group. Each request runs on the io scheduler
 * and reports back on the main thread through the LiveData fields the view observes. Every
 * subscription is added to the inherited disposables. Connectivity failures go to noInternet, and
 * other failures go to mensagem or error. A caller can pass the id published in idGrupoCriado on
 * to adicionarMembros as idGrupo.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.MembrosResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CriarGrupoViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Set to true on subscribe and back to false in doFinally, so it clears after success, error
     * or disposal.
     */
    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var membros: MutableLiveData<MembrosResponse> = MutableLiveData()
    /**
     * Receives the created group's id, which can be null when the 201 response has no body.
     */
    var idGrupoCriado: MutableLiveData<Long> = MutableLiveData()
    var usuariosAdicionado: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The page size is fixed at 15 and pagina is passed through unchanged. Each response replaces
     * membros rather than adding to it, so the view must keep earlier pages itself.
     */
    fun listaMembros(pagina: Int) {
        disposables.add(service.listaMembros(15, pagina)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                membros.value = it
            }, {
                // A missing connection is reported apart from other errors, which only give their
                // localized message.
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> mensagem.value = it.localizedMessage
                }
            })
        )
    }

    /**
     * Same flow as listaMembros, but the server filters by texto. Page 2 of a search asks for
     * items 16 to 30 only if the service numbers pages from 1.
     */
    fun buscarMembrosPorTexto(texto: String, pagina: Int) {
        disposables.add(
            service.buscarMembrosPorTexto(texto, 15, pagina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    membros.value = it
                }, {
                    when {
                        it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                        else -> mensagem.value = it.localizedMessage
                    }
                })
        )
    }

    fun criarGrupo(grupo: Grupo) {
        disposables.add(service.criarComunidades(grupo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
               // Only an exact 201 counts as created. Any other code puts the raw error body text
               // into error.
               when (it.code()) {
                   201 ->  idGrupoCriado.value = it.body()?.id
                   else -> error.value = it.errorBody()?.string()
               }
            }, {
                // Unlike the listing calls, this uses message instead of localizedMessage and
                // writes to error, not mensagem.
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> error.value = it.message
                }
            })
        )
    }

    fun adicionarMembros(lista: List<Long>, idGrupo: Long) {
        // The ids go under the single key lista_membros, so the list [3, 7] is sent as
        // {lista_membros=[3, 7]}.
        val objeto = hashMapOf("lista_membros" to lista)
        disposables.add(service.convidarMembroComunidade(idGrupo, objeto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                when (it.code()) {
                    // Only an exact 200 sets usuariosAdicionado; every other code goes to error.
                    200 ->  usuariosAdicionado.value = true
                    else -> error.value = it.errorBody()?.string()
                }
            }, {
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> error.value = it.message
                }
            })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }
}
