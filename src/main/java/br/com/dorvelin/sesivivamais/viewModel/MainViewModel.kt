package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences

import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MainViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var local: BancoLocal

    @Inject
    lateinit var sp: SharedPreferences

    var usuario: MutableLiveData<Usuario> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var sucessoRemoverDispositivo: MutableLiveData<Boolean> = MutableLiveData()

    fun getDadosUsuario() {
        disposables.add(
            uaaService.getDadosUsuario()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doFinally { }
                .subscribe({
                    // Passing null to putString removes the key, so a user without a photo clears
                    // any cached value. Stored before the observers run, since the drawer reads it.
                    sp.edit().putString(AccountUtil.fotoPerfil, it.foto).apply()
                    usuario.value = it
                }, {
                    // Only no-connectivity errors are published. All other failures are dropped.
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.value = it
                        }
                    }
                })
        )
    }

    fun removerDispositivo() {
        // The current Firebase instance token identifies which device to remove; without one none
        // was registered.
        val token = FirebaseInstanceId.getInstance().token ?: return

        disposables.add(
            // The bearer is read now: the logout that calls this clears the stored token before the request goes out.
            uaaService.removerDispositivo(token, "Bearer " + sp.getString(AccountUtil.token, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doOnSuccess { }
                .doFinally {
                    // This runs on success and on failure. The key is the value of
                    // AccountUtil.token, and writing null removes it.
                    sp.edit().putString(AccountUtil.token, null).apply()
                }
                .subscribe({
                    // Only success sets this flag. A failure leaves it unchanged.
                    sucessoRemoverDispositivo.value = true
                }, {
                })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }
}
