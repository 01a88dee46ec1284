/*
 * Loads the vaccine list and deletes vaccines by id through the remote service, exposing the
 * results as LiveData. Each call runs on the IO scheduler and delivers its result on the main
 * thread. progress is set true on subscribe and false when the stream ends, and the subscription
 * is kept in the inherited disposables. Connectivity failures from the interceptor go to
 * noInternet, while other failures are reported through status rather than through a message.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Vacinas
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CadastroVacinasViewModel @Inject constructor() : BaseViewModel() {

    var progress = MutableLiveData<Boolean>()
    var mensagem = MutableLiveData<String>()
    var status = MutableLiveData<Boolean>()
    var noInternet = MutableLiveData<Throwable>()
    /**
     * vacinas holds the latest fetched result. It stays null until the first successful getVacinas
     * call, and a failed load leaves the previous value untouched.
     */
    var vacinas = MutableLiveData<Vacinas>()

    override fun refreshItens() {
        TODO("not implemented")
    }

    fun getVacinas(){
        disposables.add(
            getService().getVacinas()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    progress.value = true
                }
                .doFinally {
                    progress.value = false
                }
                .subscribe( { result ->
                    vacinas.value = result
                }, {
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException){
                        noInternet.value = it
                    }
                    else{
                        // A load failure other than lost connectivity sets status to false;
                        // mensagem is never written by this class.
                        status.value = false
                    }
                })

        )
    }

    /**
     * The id is passed unchanged to removerVacina, and vacinas is not reloaded here, so getVacinas
     * must be called again for the list to reflect the removal.
     */
    fun removeVacina(id: String){
        disposables.add(
            getService().removerVacina(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    progress.value = true
                }
                .doFinally {
                    progress.value = false
                }
                .subscribe( {
                    status.value = false
                }, {
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException){
                        noInternet.value = it
                    }
                    else{
                        status.value = true
                    }
                })

        )
    }

}
