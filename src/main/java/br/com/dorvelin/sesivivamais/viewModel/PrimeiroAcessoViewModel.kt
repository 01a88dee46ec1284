/*
 * Sends a CPF and a birth date to uaaService.primeiroAcesso, after turning the date from
 * dd/MM/yyyy into yyyy-MM-dd, and reports the outcome only through LiveData. status tracks
 * loading, responsePrimeiroAcesso receives a successful response, and a failure goes to either
 * noInternet or mensagem.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PrimeiroAcessoViewModel @Inject constructor() : BaseViewModel() {

    var status: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var responsePrimeiroAcesso: MutableLiveData<ResponsePrimeiroAcesso> = MutableLiveData()

    /**
     * doOnSubscribe sets status to true before the request starts, and doFinally resets it after
     * success or error, so a loading flag bound to status clears in both cases. observeOn moves
     * these writes and both subscriber callbacks to the main thread, where LiveData.value may be
     * set.
     */
    fun getFuncionario(cpf: String, dtNasc: String) {
        disposables.add(uaaService.primeiroAcesso(cpf, convertDate(dtNasc))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    responsePrimeiroAcesso.value = it
                }, {
                    // A connectivity failure is kept apart so the UI can handle it differently.
                    // Any other error only exposes its localized message.
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        mensagem.value = it.localizedMessage
                    }

                })
        )
    }

    // Converts "dd/MM/yyyy" into "yyyy-MM-dd"
    fun convertDate(data: String): String {
        if (data.isNullOrBlank()) return ""
        if (data.length < 10) return ""
        // For example, "25/12/1990" becomes "1990-12-25". The length check above runs first
        // because substring(6, 10) would throw on shorter input.
        return "${data.substring(6, 10)}-${data.substring(3, 5)}-${data.substring(0, 2)}"
    }

    override fun refreshItens() {
        TODO("not implemented")
    }

}
