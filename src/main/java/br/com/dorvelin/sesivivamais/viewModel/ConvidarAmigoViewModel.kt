/*
 * Pages through the people who are not yet members of a group and sends group invitations.
 * getProximaPagina reads grupoId and the private page cursor, so grupoId must be set before the
 * first call. Each successful page advances the cursor only when the response names a next page,
 * and its results are appended to membros. convidarAmigo posts a single member id to the same
 * group. Both calls share progress, noInternet and mensagem, run on the IO scheduler, deliver on
 * the main thread and are kept in disposables.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

class ConvidarAmigoViewModel @Inject constructor() : BaseViewModel() {

    var progress = MutableLiveData<Boolean>()
    var mensagem = MutableLiveData<String>()
    var status = MutableLiveData<Boolean>()
    var membros = MutableLiveData<ArrayList<Membros>>()
    var error = MutableLiveData<String>()
    var noInternet = MutableLiveData<Throwable>()

    var grupoId = 0L
    /**
     * paginaAtual starts at 1 and is incremented only after a page reports a next one. For
     * example, pages 1 and 2 with proximo set, followed by page 3 with proximo null, leave
     * paginaAtual at 3 and hasNext false.
     */
    private var paginaAtual = 1
    private var hasNext = true

    fun getProximaPagina() {
        // Once the last page has arrived, calls return without making a request. Calls made while
        // a request is still pending reuse the same page number, since the cursor moves only on
        // success.
        if (!hasNext) return

        disposables.add(
            getService().listaNaoMembros(grupoId, paginaAtual)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    progress.value = true
                }
                .doFinally {
                    progress.value = false
                }
                .subscribe( { result ->
                    hasNext = result.proximo != null

                    if (result.proximo != null) paginaAtual++

                    if(membros.value == null){
                        // The first page is copied into a new list, and a null resultado yields an
                        // empty list, so later pages always have a list to append to.
                        membros.value = ArrayList(result.resultado ?: arrayListOf())
                    }
                    else{
                        // Later pages are appended to the held list, and observers are notified.
                        membros.value = membros.value?.apply { addAll(result.resultado ?: arrayListOf()) }
                    }

                }, {
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException){
                        noInternet.value = it
                    }
                    else{
                        mensagem.value = it.localizedMessage
                    }
                })
        )

    }

    fun convidarAmigo(amigo: Membros) {
        // A missing id is sent as -1.
        val membro = Membro(amigo.id ?: -1L)
        disposables.add(
            getService().convidarParaGrupo(grupoId, membro)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    progress.value = true
                }
                .doFinally {
                    progress.value = false
                }
                .subscribe( { result ->
                }, {
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException){
                        noInternet.value = it
                    }
                    else{
                        mensagem.value = it.localizedMessage
                    }
                })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }

}
