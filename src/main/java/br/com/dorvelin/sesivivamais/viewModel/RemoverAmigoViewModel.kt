/*
 * Fetches the members of a group from service.listaMembrosGrupos on the io scheduler and publishes
 * them on the main thread through membros. progress tracks loading, and a failure is routed to
 * noInternet for connectivity errors or to mensagem for any other error.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RemoverAmigoViewModel @Inject constructor() : BaseViewModel() {

    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var membros: MutableLiveData<ArrayList<Membros>> = MutableLiveData()

    /**
     * progress goes true on subscribe and false in doFinally, whatever the outcome.
     */
    fun listaMembros(idGrupo: Long) {
        disposables.add(service.listaMembrosGrupos(idGrupo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    // A null or empty membros list is replaced with a new empty ArrayList.
                    // Observers therefore always receive a non-null list when the request
                    // succeeds, and zero members still produces an update.
                    if (it.membros != null && it.membros?.size!! > 0) {
                        membros.value = it.membros as ArrayList<Membros>
                    } else {
                        membros.value = ArrayList()
                    }
                }, {
                    // The same split as the other view models: a connectivity error goes to
                    // noInternet, and anything else exposes its localized message.
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        mensagem.value = it.localizedMessage
                    }
                })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }

}
