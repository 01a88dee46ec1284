/*
 * Loads paged friendship and group requests and accepts or rejects them, publishing results and
 * progress through LiveData fields that observers read. Each call runs the service request on the
 * IO scheduler and delivers results on the main thread. Each call adds its subscription to the
 * shared disposables. The two page counters persist between loads, so repeated calls walk forward
 * through the pages until the server stops returning a positive next page. Accept and reject calls
 * publish nothing on success; only status and the failure fields change.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizade
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizadeResponse
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupo
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupoResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.RedeService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SolicitacaoViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Set true when a request subscribes and false in doFinally, which runs after success, error
     * or disposal.
     */
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives the throwable only when it is a
     * ConnectivityAwareInterceptor.NoConnectivityException; every other failure goes to error as
     * its localized message, which may be null.
     */
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Holds only the most recently loaded page, so each successful load replaces the previous
     * value instead of appending to it.
     */
    var solicitacoesAmizade: MutableLiveData<SolicitacaoAmizadeResponse> = MutableLiveData()
    var solicitacoesGrupo: MutableLiveData<SolicitacaoGrupoResponse> = MutableLiveData()

    // Next page to request; no request is made while it is null
    var proximaPaginaAmizade: Int? = 1
    /**
     * Works like proximaPaginaAmizade but for group requests; the two counters advance
     * independently.
     */
    var proximaPaginaGrupo: Int? = 1

    fun getSolicitacoesAmizade() {
        // Inside run, this is the non-null page number passed to the service, so starting from 1
        // the first call fetches page 1.
        proximaPaginaAmizade?.run {
            disposables.add(service.getSolicitacoesAmizade(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // A reply with proximaPagina 3 makes the next call fetch page 3, while 0, a
                    // negative value or null sets the counter to null and later calls do nothing.
                    // The counter is updated before the LiveData is set, so an observer reacting
                    // to the page already sees the new counter.
                    proximaPaginaAmizade = it.proximaPagina?.takeIf { it > 0 }
                    solicitacoesAmizade.value = it

                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                    else error.value = it.localizedMessage
                })
            )
        }
    }

    fun getSolicitacoesGrupo() {
        proximaPaginaGrupo?.run {
            disposables.add(service.getSolicitacoesGrupo(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // Same paging rule as friendship requests: only a positive proximaPagina keeps
                    // group loading going.
                    proximaPaginaGrupo = it.proximaPagina?.takeIf { it > 0 }
                    solicitacoesGrupo.value = it

                }, {
                    if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                    else error.value = it.localizedMessage
                })
            )
        }
    }

    fun aceitarSolicitacaoAmizade(solicitacaoAmizade: SolicitacaoAmizade?) {
        // Needs a non-null request with a non-null id; otherwise !! throws NullPointerException
        // here, before any network call or status change.
        disposables.add(service.aceitarSolicitacaoAmizade(solicitacaoAmizade?.id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({

            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }

    fun recusarSolicitacaoAmizade(solicitacaoAmizade: SolicitacaoAmizade?) {
        disposables.add(service.recusarSolicitacaoAmizade(solicitacaoAmizade?.id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({

            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }

    fun aceitarSolicitacaoGrupo(solicitacaoGrupo: SolicitacaoGrupo?, context: Context) {
        // If AccountUtil returns no user id, -1 is sent as the member id.
        val membro = Membro(AccountUtil.getUserId(context) ?: -1L)
        disposables.add(service.aceitarSolicitacaoGrupo(solicitacaoGrupo?.id!!, membro)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({

            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }

    fun recusarSolicitacaoGrupo(solicitacaoGrupo: SolicitacaoGrupo?, context: Context) {
        // Builds the member the same way as when accepting, including the -1 fallback, before
        // sending the refusal.
        val membro = Membro(AccountUtil.getUserId(context) ?: -1L)
        disposables.add(service.recusarSolicitacaoGrupo(solicitacaoGrupo?.id!!, membro)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({

            }, {
                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                else error.value = it.localizedMessage
            })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }
}
