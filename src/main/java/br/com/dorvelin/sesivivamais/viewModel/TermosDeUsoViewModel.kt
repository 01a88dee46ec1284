/*
 * Sends first-access data and loads the terms of use through the inherited uaaService, and reports
 * each outcome to the screen through LiveData fields. Each call runs its request on the IO
 * scheduler and delivers results on the main thread. It sets progress to true on subscribe and
 * back to false when the stream ends either way. It also adds the subscription to the inherited
 * disposables. A connectivity failure goes to noInternet, and any other failure posts a fixed
 * Portuguese text to mensagem.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.model.entidade.TermoDeuso
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TermosDeUsoViewModel @Inject constructor() : BaseViewModel() {

    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var termo: MutableLiveData<TermoDeuso> = MutableLiveData()

    /**
     * acesso is passed unchanged to uaaService.criaAcesso, and on success the response value is
     * ignored: only status is touched.
     */
    fun criaAcesso(acesso: ResponsePrimeiroAcesso) {
        disposables.add(uaaService.criaAcesso(acesso)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    // status only ever receives true here, so after a failure it keeps its
                    // previous value and the failure shows up only through noInternet or mensagem.
                    status.value = true
                }, {error->
                    if (error is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = error
                    } else {
                        // Every failure other than no connectivity, whatever its real cause, shows
                        // the same message saying the e-mail differs from the registered one.
                        mensagem.value = "O E-mail informado é diferente do que foi cadastrado. Por favor verifique os dados e tente novamente."
                    }
                }))
    }

    fun getTermos(){
        disposables.add(uaaService.getTermoDeUso()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    // The loaded terms replace any earlier value, so an observer sees only the
                    // most recent result.
                    termo.value = it
                }, {error->
                    if (error is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = error
                    } else {
                        mensagem.value = "Não foi possível carregar os termos de uso, tente novamente mais tarde."
                    }
                }))
    }

    override fun refreshItens() {
        TODO("not implemented")
    }
}
