/*
 * Loads and posts health data through the injected service, exposing each outcome as LiveData that
 * the screen observes. Every request has the same shape: it works on the IO scheduler, delivers on
 * the main thread, raises status on subscribe, lowers it when it ends, and is kept in disposables.
 * Failures split two ways: a NoConnectivityException from ConnectivityAwareInterceptor goes to
 * noInternet, and anything else goes to error as a message.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import br.com.dorvelin.sesivivamais.model.entidade.ResultadoQuestionario
import br.com.dorvelin.sesivivamais.model.entidade.SaudeResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.MedidaAutoDeclarada
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SaudeViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Latest health data from getDadosSaude, replaced on each successful load.
     */
    var saude = MutableLiveData<SaudeResponse>()
    /**
     * Set true when any request here starts and false when it ends.
     */
    var status = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
    var noInternet = MutableLiveData<Throwable>()
    var postSuccess = MutableLiveData<Boolean>()
    var questionarioResponse = MutableLiveData<Boolean>()
    var resultadoQuestionario = MutableLiveData<ResultadoQuestionario>()

    override fun refreshItens() {
        TODO("not implemented")
    }

    fun getDadosSaude() {

        // doOnSubscribe runs on the calling thread, so call these methods from the main thread,
        // where LiveData.value may be set.
        disposables.add(
            service.getSaude()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ saudeResponse ->
                    saude.value = saudeResponse

                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else error.value = it.localizedMessage
                })
        )
    }

    fun postSaude(medida: MedidaAutoDeclarada) {

        disposables.add(
            service.postMedidas(medida)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    if (response.code() == 200)
                        // Only status 200 counts as success; any other code, for example 201 or
                        // 204, sends the measure's own errorLabel to error instead.
                        postSuccess.value = true
                    else error.value = medida.errorLabel

                }, {
                    // Other failures also report medida.errorLabel rather than the exception text,
                    // so the user sees the same message as for a non-200 reply.
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else error.value = medida.errorLabel
                })

        )

    }

    fun getLastResultIgev() {
        disposables.add(
            service.getLastResultIgev()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    status.value = true
                }
                .doFinally {
                    status.value = false
                }
                .doOnSuccess {
                    // Set in doOnSuccess, so the empty success callback below has nothing left to
                    // do.
                    resultadoQuestionario.value = it
                }
                .doOnError {
                    // A connectivity failure goes to noInternet alone, below.
                    if (it !is ConnectivityAwareInterceptor.NoConnectivityException) error.value = it.localizedMessage
                }
                .subscribe({}, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    }
                })
        )
    }

}
