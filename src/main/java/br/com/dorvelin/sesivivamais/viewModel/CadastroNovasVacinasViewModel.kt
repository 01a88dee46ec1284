/*
 * Sends edited or newly created vaccine records to the remote service and reports the outcome
 * through LiveData fields that the screen observes. Both methods first clear the next-dose date
 * when no further doses are flagged. They then run the request on the IO scheduler and deliver the
 * result on the main thread, with progress toggled around it. Success sets statusEdit for edits or
 * status for new records. A connectivity failure goes to noInternet, any other error goes to
 * mensagem, and each subscription is kept in the inherited disposables.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.NovaVacina

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CadastroNovasVacinasViewModel @Inject constructor() : BaseViewModel() {

    /**
     * progress is true while a request is in flight and false once it ends, because doFinally runs
     * after success and failure alike.
     */
    var progress = MutableLiveData<Boolean>()
    var mensagem = MutableLiveData<String>()
    var status = MutableLiveData<Boolean>()
    var statusEdit = MutableLiveData<Boolean>()
    var noInternet = MutableLiveData<Throwable>()

    fun editarVacina(vacina: Vacina?){
        // Because of the safe call, a null vacina skips the clearing, since null == false is
        // false, and the null is still passed on to editarVacina.
        if (vacina?.outrasDoses == false) vacina.dataProximaDose = null

        disposables.add(
                getService().editarVacina(vacina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe ({
                    progress.value = true
                })
                .doFinally {
                    progress.value = false
                }
                .subscribe({
                    statusEdit.value = true
                }, {
                    // The interceptor's no-connectivity error is routed separately so the screen
                    // can show an offline state instead of a text message.
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException){
                        noInternet.value = it
                    }
                    else{
                        mensagem.value = it.localizedMessage
                    }
                })
        )
    }

    fun gravarVacinas(novaVacina: NovaVacina){
        // Here the flag is a String, so only the exact text "false" clears the date; "False" or
        // null leaves it in place.
        if (novaVacina.outrasDoses == "false") novaVacina.dataProximaDose = null

        disposables.add(
            getService().gravarVacina(novaVacina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe ({
                    progress.value = true
                })
                .doFinally {
                    progress.value = false
                }
                .subscribe({
                    status.value = true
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
