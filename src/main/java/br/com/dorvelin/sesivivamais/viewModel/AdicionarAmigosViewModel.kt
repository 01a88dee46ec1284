package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.common.util.PaginationUtil
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Searches the people who are not yet friends, by name and page by page, and sends or cancels
 * friend requests. Every change re-posts the whole list to usuarios.
 */
class AdicionarAmigosViewModel @Inject constructor() : BaseViewModel() {

    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var usuarios: MutableLiveData<ArrayList<Usuario>> = MutableLiveData()

    var listaUsuarios: ArrayList<Usuario> = ArrayList()
    var filtro: String? = null
    // Next page to request; -1 when there is none
    private var proximaPagina = 1
    private var pedido: Disposable? = null

    /**
     * Starts a new search from the first page, dropping the request of the previous one.
     */
    fun buscarUsuarios(texto: String) {
        pedido?.dispose()
        filtro = texto
        proximaPagina = 1
        carregarPagina()
    }

    /**
     * Loads the next page, unless there is none or one is already loading.
     */
    fun carregarPagina() {
        val pagina = proximaPagina
        if (pagina == -1 || pedido?.isDisposed == false) return

        pedido = service.getNaoAmigos(pagina, filtro ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                proximaPagina = if (it.proximo != null) PaginationUtil.getDorveLinNextPage(it.proximo) else -1
                if (pagina == 1) listaUsuarios.clear()
                listaUsuarios.addAll(it.resultado ?: listOf())
                usuarios.value = listaUsuarios
            }, { tratarErro(it) })
        disposables.add(pedido!!)
    }

    fun adicionarAmigo(usuario: Usuario) {
        disposables.add(service.adicionarAmigo(Membro(usuario.id ?: -1L))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                if (it.isSuccessful) {
                    // The request sent is pending, and its invitation id allows cancelling it
                    usuario.status = "Pendente"
                    usuario.conviteId = it.body()?.conviteId
                    usuarios.value = listaUsuarios
                } else {
                    error.value = it.errorBody()?.string()
                }
            }, { tratarErro(it) })
        )
    }

    fun cancelarConvite(usuario: Usuario) {
        disposables.add(service.cancelarConvite(usuario.conviteId ?: -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                if (it.isSuccessful) {
                    usuario.status = null
                    usuario.conviteId = null
                    usuarios.value = listaUsuarios
                } else {
                    error.value = it.errorBody()?.string()
                }
            }, { tratarErro(it) })
        )
    }

    private fun tratarErro(erro: Throwable) {
        if (erro is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = erro
        else error.value = erro.localizedMessage
    }

    override fun refreshItens() {
        buscarUsuarios(filtro ?: "")
    }
}
