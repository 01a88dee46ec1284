/*
 * Declares the Retrofit calls under the uaa path, each returning an RxJava Single that emits one
 * converted response or an error. Six of the eight calls fix Content-Type and Accept to JSON. The
 * type that primeiroAcesso returns is the same type that criaAcesso posts back.
 */
package br.com.dorvelin.sesivivamais.model.remote

import br.com.dorvelin.sesivivamais.model.entidade.GenericMensagem
import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.model.entidade.TermoDeuso
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.consulta.RecuperarSenha

import io.reactivex.Single

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UaaService {

    @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
    )
    @POST("uaa/primeiro-acesso")
    fun criaAcesso(@Body primeiroAcesso: ResponsePrimeiroAcesso): Single<GenericMensagem>


    @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
    )
    @POST("uaa/devices")
    fun postDispostivo(@Body dispositivo: Dispositivo): Single<Dispositivo>


    @DELETE("uaa/devices/{token}/ANDROID")
    @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
    )
    /**
     * The token fills the {token} segment while ANDROID stays fixed. This is the only call here
     * that takes the Authorization value as an argument, and Retrofit sends it verbatim as that
     * header.
     */
    fun removerDispositivo(@Path("token") token: String, @Header("Authorization") autorizacao: String): Single<String>


    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("uaa/primeiro-acesso")
    fun primeiroAcesso(@Query("cpf") cpf: String, @Query("dataNascimento") dataNascimento: String): Single<ResponsePrimeiroAcesso>


    @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
    )
    @POST("uaa/recover")
    fun esqueceuSenha(@Body esqueceuSenha: RecuperarSenha): Single<GenericMensagem>


    @POST("uaa/user/{cpf}/foto")
    fun alterarFoto(@Path("cpf") cpf: String, @Body parametros: HashMap<String, Any>): Single<Response<Void>>


    @GET("uaa/user")
    fun getDadosUsuario(): Single<Usuario>

    @GET("uaa/termo-uso")
    @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
    )
    fun getTermoDeUso(): Single<TermoDeuso>
}
