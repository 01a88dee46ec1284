/*
 * Fetches a user's groups through the inherited service on an IO thread and publishes the result
 * on the main thread into LiveData that a screen observes. progress is true while the request
 * runs. A connectivity exception goes to noInternet and any other failure's message goes to
 * mensagem. searchGrupos only mirrors what listaGrupos last stored.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import br.com.dorvelin.sesivivamais.model.entidade.GruposResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MeusGruposViewModel @Inject constructor(): BaseViewModel() {

    var progress = MutableLiveData<Boolean>()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var error = MutableLiveData<String>()
    var noInternet = MutableLiveData<Throwable>()
    var status = MutableLiveData<Boolean>()
    var grupos = MutableLiveData<GruposResponse>()
    var gruposSearch = MutableLiveData<GruposResponse>()

    override fun refreshItens() {
        TODO("not implemented")
    }

    fun listaGrupos(id: Long) {


        // The subscription is added to the inherited disposables; doFinally resets progress after
        // both success and error, so progress does not stay true once the call ends.
        disposables.add(service.listaGrupos(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                grupos.value = it
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    mensagem.value = it.localizedMessage
                }
            })
        )
    }

    fun searchGrupos() {
        // Copies the current reference, so gruposSearch stays null until a listaGrupos call has
        // succeeded.
        gruposSearch.value = grupos.value
    }
}
