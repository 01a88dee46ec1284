/*
 * Loads one group with its members, removes a member, and saves the group's edited name and photo.
 * Each request runs on the io scheduler and reports on the main thread through LiveData. grupo is
 * the shared state: listaMembros fills it, and confirmarEdicaoGrupo reads the id, foto and nome
 * back from it. So the group must be loaded, and any edits written into its value, before saving.
 * status tracks loading of the group, while progress tracks removal and saving.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class EditarGrupoViewModel @Inject constructor() : BaseViewModel() {

    var progress: MutableLiveData<Boolean> = MutableLiveData()
    var mensagem: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var grupo: MutableLiveData<Grupo> = MutableLiveData()
    var successRemoverMembro: MutableLiveData<Boolean> = MutableLiveData()
    var successEdicaoGrupo: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * The whole group object, with its members, replaces grupo.
     */
    fun listaMembros(idGrupo: Long) {
        disposables.add(service.listaMembrosGrupos(idGrupo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { status.value = true }
            .doFinally { status.value = false }
            .subscribe({
                grupo.value = it
            }, {
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> mensagem.value = it.localizedMessage
                }
            })
        )
    }

    fun removerMembro(idGrupo: Long, idMembro: Long) {
        // The member id is wrapped in a Membro to form the request body.
        disposables.add(service.removerMembro(idGrupo,Membro(idMembro))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                // Any 2xx response counts as success here, unlike the exact codes checked when
                // creating a group.
                if (it.isSuccessful) successRemoverMembro.value = true
                else mensagem.value = it.errorBody()?.string()
            }, {
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> mensagem.value = it.localizedMessage
                }
            })
        )
    }

    fun confirmarEdicaoGrupo(){
        // If no group has been loaded, -1 is sent as the id and foto and nome go out as null.
        val idGrupo = grupo.value?.id ?: -1L
        // Only foto and nome are copied, so every other field of the request keeps its Grupo()
        // default.
        val objetoEditarGrupo = Grupo().apply {
            foto = grupo.value?.foto
            nome = grupo.value?.nome
        }

        disposables.add(service.editarComunidade(idGrupo, objetoEditarGrupo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribe({
                if (it.isSuccessful) successEdicaoGrupo.value = true
                else mensagem.value = it.errorBody()?.string()
            }, {
                when {
                    it is ConnectivityAwareInterceptor.NoConnectivityException -> noInternet.value = it
                    else -> mensagem.value = it.localizedMessage
                }
            })
        )
    }

    /**
     * Left empty, so a refresh does nothing in this screen.
     */
    override fun refreshItens() {

    }
}
