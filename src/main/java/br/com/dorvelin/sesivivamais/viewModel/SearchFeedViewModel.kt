/*
 * Searches feed posts and likes or unlikes them through the injected service, publishing the
 * results as LiveData for the screen. Each request runs on the IO scheduler, delivers on the main
 * thread, raises status on subscribe, lowers it when done, and is kept in disposables. Like and
 * unlike pick an endpoint by the object's tipoObjeto: social-network and group posts are addressed
 * by numeric id, and everything else by its like record. Connectivity failures go to noInternet
 * and other failures go to error as their message.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SearchFeedViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Set true on subscribe and false on finish by every request here, search and like alike.
     */
    var status = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
    var noInternet = MutableLiveData<Throwable>()
    /**
     * Receives the response's isSuccessful flag from curtir and descurtir, so a reply the server
     * rejects lands here as false, not in error.
     */
    var success = MutableLiveData<Boolean>()
    /**
     * Search results from searchFeeds, with each new search replacing the previous value.
     */
    var feeds = MutableLiveData<FeedsResponse>()

    override fun refreshItens() {
        TODO("not implemented")
    }


    fun searchFeeds(nomeFeed : String){
        disposables.add(
            service.getFeedsSearch(nomeFeed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    feeds.value = it
                },{
                    // A connectivity failure sets only noInternet and leaves error untouched, so a
                    // screen that watches error alone sees nothing when offline.
                    if(it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value = it
                    else error.value = it.localizedMessage
                })

        )
    }

    /**
     * Unlikes a post: "rede_social" and "grupo" posts are unliked by the post's own id, and any
     * other type by the id of its like, curtidaId.
     */
    fun descurtir(feed : Feed){
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {

                // A null feed.id is sent as -1L rather than skipping the call.
                disposables.add(
                    service.descurtirPostUsuario(feed.id?.toLong() ?: -1L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                            {
                                success.value = it.isSuccessful
                            },
                            {
                                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value =
                                    it
                                else error.value = it.localizedMessage
                            }

                        )
                )
            }
            else -> {
                disposables.add(
                    service.descurtir(feed.curtidaId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({
                            // Both branches report to the same success and error fields, so the
                            // observer cannot tell which endpoint answered.
                            success.value = it.isSuccessful
                        }, {
                            if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value =
                                it
                            else error.value = it.localizedMessage
                        })
                )
            }
        }
    }

    /**
     * Mirrors descurtir: "rede_social" and "grupo" posts are liked by idObjeto as a Long, and any
     * other type sends the whole CurtidaConsulta to service.curtir.
     */
    fun curtir(feed : CurtidaConsulta){
        when (feed.tipoObjeto) {
            "rede_social", "grupo" -> {

                disposables.add(
                    service.curtirPostUsuario(feed.idObjeto.toLong())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe(
                            {
                                success.value = it.isSuccessful
                            },
                            {
                                if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value =
                                    it
                                else error.value = it.localizedMessage
                            }
                        )
                )
            }
            else -> {
                disposables.add(
                    service.curtir(feed)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { status.value = true }
                        .doFinally { status.value = false }
                        .subscribe({
                            success.value = it.isSuccessful
                        }, {
                            if (it is ConnectivityAwareInterceptor.NoConnectivityException) noInternet.value =
                                it
                            else error.value = it.localizedMessage
                        })
                )
            }
        }
    }
}
