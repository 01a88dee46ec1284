package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.GenericResponse
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Pages through the user's friends. The fragment reads the next page number from each response
 * and writes it to proximaPagina (1 = first page, -1 = no more pages).
 */
class AmigosViewModel @Inject constructor() : BaseViewModel() {

    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var listAmigos: MutableLiveData<GenericResponse<Usuario>> = MutableLiveData()

    // Every friend loaded so far, shared with the adapter
    var listaUsuarios: ArrayList<Usuario> = ArrayList()
    var proximaPagina: Int = 1

    fun buscarAmigos() {
        val pagina = proximaPagina
        disposables.add(service.getAmigos(pagina)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                // A first page starts the list again
                if (pagina == 1) listaUsuarios.clear()
                listAmigos.value = it
            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }

    override fun refreshItens() {
        proximaPagina = 1
        buscarAmigos()
    }
}
