/*
 * Loads the IGEV questionnaire and submits answers through service. Both requests run on the io
 * scheduler and deliver their results on the main thread. The two calls share progress as the
 * loading flag and share noInternet and mensagem for failures. A failed load also sets
 * errorQuestionar, and a successful submit sets questionarioRespondidoSucesso. Each subscription
 * is added to disposables, and nothing in the code forces one call to run before the other.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.QuestionarioResposta
import br.com.dorvelin.sesivivamais.model.entidade.ResponseQuestionarioIGEV
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class QuestinoarioIgevViewModel @Inject constructor() : BaseViewModel() {

    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var questionario: MutableLiveData<ResponseQuestionarioIGEV> = MutableLiveData()
    var questionarioRespondidoSucesso: MutableLiveData<Boolean> = MutableLiveData()
    var errorQuestionar: MutableLiveData<Boolean> = MutableLiveData()

    override fun refreshItens() {
        TODO("not implemented")
    }

    /**
     * progress is true while the request is in flight and is reset by doFinally on both outcomes.
     * The loaded response is published unchanged to questionario.
     */
    fun getQuestionario() {
        disposables.add(service.getQuestionario()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                questionario.value = it
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else {
                    mensagem.value = it.localizedMessage
                    // Only non-connectivity failures raise errorQuestionar, so observers of that
                    // flag never see a true value for a missing network.
                    errorQuestionar.value = true
                }

            })
        )
    }

    /**
     * Posts the given answers and reports only success or failure. The response body is ignored,
     * and success is signalled by setting questionarioRespondidoSucesso to true.
     */
    fun postQuestionario(finalizarQuestionario: QuestionarioResposta) {
        disposables.add(service.postQuestionario(finalizarQuestionario)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                questionarioRespondidoSucesso.value = true
            }, {
                // A connectivity failure goes to noInternet, any other failure to mensagem.
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                    noInternet.value = it
                } else mensagem.value = it.localizedMessage
            })
        )
    }

}
