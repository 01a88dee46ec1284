/*
 * Sends a password-recovery request for an email and reports the outcome through LiveData.
 * recuperarSenha runs the uaaService call on an IO thread and delivers results on the main thread.
 * It sets status true on subscribe and false when the call ends, then puts either the server text
 * or a fallback text into mensagem. Connectivity failures go to noInternet instead.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import br.com.dorvelin.sesivivamais.model.entidade.GenericMensagem
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.RecuperarSenha
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class EsqueceuSenhaViewModel @Inject constructor() : BaseViewModel() {

    var status = MutableLiveData<Boolean>()
    var mensagem = MutableLiveData<String>()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()

    override fun refreshItens() {
        TODO("not implemented")
    }

    fun recuperarSenha(email: String) {
        disposables.add(uaaService.esqueceuSenha(RecuperarSenha(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                status.value = true
            }
            .doFinally {
                // Placed after observeOn, so after success or error this runs on the main thread,
                // as LiveData setValue requires.
                status.value = false
            }
            .subscribe({ resposta: GenericMensagem ->
                mensagem.value = resposta.mensagem
            }, {
                // A connectivity failure leaves mensagem untouched. Any other error replaces it
                // with one fixed Portuguese text, so the exception's own message is never shown.
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    mensagem.value = "Não foi possível enviar as instruções para o email informado, tente novamente mais tarde."
                }
            }))
    }
}
