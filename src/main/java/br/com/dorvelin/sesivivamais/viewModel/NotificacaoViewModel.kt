/*
 * Handles notifications: fetches pages of them, marks them as read, and accepts or declines group
 * or friend requests. Each call goes through the inherited service on an IO thread, and its
 * results are observed on the main thread. The fetch and mark-read calls set status while they
 * run, but responderSolicitacao does not. Every call sends a connectivity exception to noInternet
 * and any other failure's message to error.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.Notificacao
import br.com.dorvelin.sesivivamais.model.entidade.NotificacaoResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import javax.inject.Inject

class NotificacaoViewModel @Inject constructor(): BaseViewModel() {

    var status = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
    var noInternet = MutableLiveData<Throwable>()
    var notificacoes = MutableLiveData<NotificacaoResponse>()
    var notificacaoLida = MutableLiveData<Boolean>()


    override fun refreshItens() {
        TODO("not implemented")
    }

    /**
     * pagina is passed through unchanged with a fixed page size of 20; each successful page
     * replaces notificacoes rather than adding to it.
     */
    fun getNotificacoes(pagina: Int) {
        disposables.add(
            service.getNotificacoes(20, pagina)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    notificacoes.value = it
                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )
    }

    fun marcarNotificacoesLidas(lista: LongArray) {
        // The IDs go in the request map under the key lista_notificacoes, with the LongArray
        // stored as it is.
        var map = HashMap<String,Any>()
        map.put("lista_notificacoes", lista)
        disposables.add(
            service.marcarNotificacoesLidas(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ response ->
                    when (response.code()) {
                        // The call yields an HTTP response wrapper, so server-side failures arrive
                        // here rather than in the error callback; only exactly 200 counts as
                        // success, so a 204, for example, falls to else.
                        200 -> {
                            notificacaoLida.value = true
                        }
                        else -> {
                            // errorBody is read as a string, and error becomes null when the
                            // response carries no error body.
                            error.value = response.errorBody()?.string()
                        }
                    }
                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) {
                        noInternet.value = it
                    } else {
                        error.value = it.localizedMessage
                    }
                })
        )
    }

    /**
     * Accepts or declines the request that the notification carries: a community invitation
     * (tipo "comunidade", answered for the group) or a friend request.
     */
    fun responderSolicitacao(notificacao: Notificacao, aceitar: Boolean, context: Context) {
        // A missing user, group or request ID falls back to -1 and is still sent to the service.
        val membro = Membro(AccountUtil.getUserId(context) ?: -1L)
        val idGrupo = notificacao.grupo?.id ?: -1L
        val idSolicitacao = notificacao.solicitacaoAmizade?.id ?: -1L
        // Any tipo other than exactly "comunidade" is answered as a friend request, using only the
        // friendship request ID.
        val pedido = if (notificacao.tipo == "comunidade") {
            if (aceitar) service.aceitarSolicitacaoGrupo(idGrupo, membro) else service.recusarSolicitacaoGrupo(idGrupo, membro)
        } else {
            if (aceitar) service.aceitarSolicitacaoAmizade(idSolicitacao) else service.recusarSolicitacaoAmizade(idSolicitacao)
        }
        // The success result is discarded, and no LiveData reports completion or progress; only
        // failures are published.
        disposables.add(pedido
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }
}
