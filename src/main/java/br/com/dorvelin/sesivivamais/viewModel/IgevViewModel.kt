/*
 * Loads questionnaire data from the service and publishes each result to its own LiveData. Each of
 * the three request methods uses the same pipeline. The work runs on an IO thread and is observed
 * on the main thread, status is toggled around the call, and the subscription goes into
 * disposables. Results split the same way in each: success fills the method's own LiveData,
 * connectivity failures fill noInternet, and any other error puts its localized message into
 * error.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences
import br.com.dorvelin.sesivivamais.model.entidade.ResultadoQuestionario
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.HasResponse
import br.com.dorvelin.sesivivamais.model.remote.consulta.HistoricoIgev
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class IgevViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var localDb: BancoLocal
    @Inject
    lateinit var sp: SharedPreferences

    /**
     * All three requests share one status flag, so whichever request finishes first sets it false
     * even if another is still running.
     */
    var status = MutableLiveData<Boolean>()
    /**
     * This receives the Throwable's localizedMessage, which can be null when the exception carries
     * no message.
     */
    var error = MutableLiveData<String>()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var questionarioResponse: MutableLiveData<HasResponse> = MutableLiveData()
    var resultadoQuestionario: MutableLiveData<ResultadoQuestionario> = MutableLiveData()
    var igevHistory: MutableLiveData<HistoricoIgev> = MutableLiveData()

    override fun refreshItens() {
        TODO("not implemented")
    }

    /**
     * Asks whether the questionnaire already has a response and publishes the HasResponse value to
     * questionarioResponse.
     */
    fun getIgevResponse() {
        disposables.add(service.formIgevHasResponse()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                status.value = true
            }
            .doFinally {
                status.value = false
            }.subscribe({ hasResponse ->
                questionarioResponse.value = hasResponse
            }, {
                // Connectivity failures go only to noInternet, so observers of error never receive
                // them.
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    error.value = it.localizedMessage
                }
            }))
    }

    /**
     * Fetches the most recent questionnaire result into resultadoQuestionario, using the same
     * status and error handling as getIgevResponse.
     */
    fun getLastResultIgev() {
        disposables.add(service.getLastResultIgev()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                status.value = true
            }
            .doFinally {
                status.value = false
            }
            .subscribe({
                resultadoQuestionario.value = it
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    error.value = it.localizedMessage
                }
            }))
    }

    /**
     * Loads the history into igevHistory. A failure here writes to the same error and noInternet
     * fields as the other calls, so observers cannot tell which request failed.
     */
    fun getIgevHistory() {
        disposables.add(service.historyIgev()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                status.value = true
            }
            .doFinally {
                status.value = false
            }.subscribe({
                igevHistory.value = it
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    error.value = it.localizedMessage
                }
            }))
    }
}
