package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.GruposResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TodosOsGruposViewModel @Inject constructor() : BaseViewModel() {

    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var todosGrupos: MutableLiveData<GruposResponse> = MutableLiveData()

    fun listaTodosGrupos(pagina: Int){
        disposables.add(service.listaTodosGrupos(12, pagina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    todosGrupos.value = it
                }, {error->
                    if (error is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = error
                    } else {
                        // localizedMessage is a nullable String, so mensagem can receive null when
                        // the throwable carries no message.
                        mensagem.value = error.localizedMessage
                    }
                }))
    }

    /**
     * Uses the same page size of 12 and the same target as listaTodosGrupos, so a search result
     * overwrites the last full-list page and vice versa.
     */
    fun buscarComunidades(texto: String, pagina: Int){
        disposables.add(service.buscarComunidades(texto, 12, pagina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({
                    todosGrupos.value = it
                }, {error->
                    if (error is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = error
                    } else {
                        mensagem.value = error.localizedMessage
                    }
                }))
    }

    override fun refreshItens() {
        TODO("not implemented")
    }
}
