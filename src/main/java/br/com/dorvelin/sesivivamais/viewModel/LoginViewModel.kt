/*
 * Signs a user in and keeps the resulting credentials on the device. login sends the credentials
 * with a fixed grant type and client, attaches any cached messaging token to the returned Usuario,
 * saves the auth and refresh tokens through AccountUtil, publishes the user and then writes it to
 * the local database. Failures are sorted into noInternet or error, and stored auth is cleared
 * unless connectivity was the cause. Each Rx chain is added to disposables and delivers on the
 * main thread, so LiveData values are set directly; status is true while login or the CPF lookup
 * is in flight.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.Dispositivo

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.UnknownHostException

import javax.inject.Inject

class LoginViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var localDb: BancoLocal

    @Inject
    lateinit var sharedPref: SharedPreferences

    var token: String? = null

    var usuario: MutableLiveData<Usuario> = MutableLiveData()
    var status: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()
    var noInternet: MutableLiveData<Throwable> = MutableLiveData()
    var success: MutableLiveData<Boolean> = MutableLiveData()
    var idUsuarioDorveLin: MutableLiveData<Long> = MutableLiveData()

    fun login(usuario: String, senha: String, applicationContext: Context) {
        // doOnSubscribe sets status to true; doFinally sets it back to false after success,
        // failure or disposal.
        disposables.add(
            authService.login("password", usuario, senha, "cadastro")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({
                    // The response's own firebaseToken is replaced only when a cached one exists,
                    // so a missing preference leaves it as returned.
                    val firebaseToken: String? = sharedPref.getString("firebase_token", null)
                    if (firebaseToken != null) {
                        it.firebaseToken = firebaseToken
                    }
                    // Tokens are saved before usuario is published, because setValue notifies
                    // observers at once and they may depend on the stored auth.
                    insertToken(applicationContext, it.token)
                    insertRefreshToken(applicationContext, it.refreshToken)
                    this.usuario.setValue(it)

                    // insertUser only builds and subscribes the insert, so this catch covers
                    // errors raised while doing that; database failures reach insertUser's own
                    // error handler.
                    try {
                        insertUser(it, applicationContext)
                    } catch (throwable: Throwable) {
                        Log.e(LoginViewModel::class.java.simpleName, "Erro ao buscar firebaseToken")
                    }
                }, {
                    // Branch order matters: a connectivity failure leaves the stored token in
                    // place, while both later branches remove it.
                    when {
                        it is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.setValue(it)
                        }
                        // Only the exact UnknownHostException type, not its subclasses
                        it.javaClass == UnknownHostException::class.java -> {
                            removeToken(applicationContext)
                            error.setValue("Houve um problema ao consultar o servidor. Verifique sua conexão.")
                        }
                        else -> {
                            error.setValue("Login inválido")
                            removeToken(applicationContext)
                        }
                    }
                })
        )
    }

    fun buscarUsuarioCpf(cpf: String, applicationContext: Context) {

        // Only dots and hyphens are stripped, so "123.456.789-09" becomes "12345678909"; spaces or
        // other characters stay.
        val cpfCorrigido: String = cpf.replace(".", "").replace("-", "")

        disposables.add(
            service
                .buscarUsuarioByCpf(cpfCorrigido)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.setValue(true) }
                .doFinally { status.setValue(false) }
                .subscribe( {
                    // Only the id of the returned user is published.
                    idUsuarioDorveLin.value = it.id
                }, {
                    when (it) {
                        is ConnectivityAwareInterceptor.NoConnectivityException -> {
                            noInternet.setValue(it)
                        }
                        else -> {
                            // Any failure other than lost connectivity, including a server error,
                            // is reported as an invalid login and clears the stored auth.
                            error.setValue("Login inválido")
                            removeToken(applicationContext)
                        }
                    }
                })
        )
    }

    private fun insertToken(applicationContext: Context, authToken: String?) {
        AccountUtil.setUserAuth(applicationContext, authToken)
    }

    private fun insertRefreshToken(applicationContext: Context, refreshToken: String?) {
        AccountUtil.setRefreshToken(applicationContext, refreshToken)
    }

    private fun removeToken(applicationContext: Context) {
        AccountUtil.removeUserAuth(applicationContext)
    }

    private fun insertUser(user: Usuario, context: Context) {
        disposables.add(
            Single.fromCallable { localDb.usuarioDao().insertUsuario(user) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs after the insert finishes and changes the same object already
                        // posted to usuario, so observers are not notified again.
                        user.firebaseToken = sharedPref.getString("firebase_token", null)
                    }, {
                        Log.e(LoginViewModel::class.java.simpleName, "Erro ao inserir usuário no banco local")
                    }
                )
        )
    }

    fun registrarDispositivo() {
        // Without a messaging token yet there is no device to register.
        val token = FirebaseInstanceId.getInstance().token ?: return
        val dispositivo = Dispositivo()
        dispositivo.token = token
        // The platform is always sent as "ANDROID".
        dispositivo.plataforma = "ANDROID"

        // Both handlers are empty, so neither success nor failure reaches any LiveData.
        disposables.add(
            uaaService.postDispostivo(dispositivo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
        )
    }

    fun checkToken() {
        disposables.add(
            service.checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    // On failure the message comes from localizedMessage, which can be null.
                    success.value = true
                }, {
                    error.value = it.localizedMessage
                })
        )
    }

    override fun refreshItens() {
        TODO("not implemented")
    }

}
