/*
 * Retrofit endpoints that both POST form-encoded fields to oauth/token and emit a single Usuario.
 * login sends a grant type, the cpf as username, a password and a scope. refreshToken sends only a
 * grant type and a refresh token.
 */
package br.com.dorvelin.sesivivamais.model.remote

import br.com.dorvelin.sesivivamais.model.entidade.Usuario

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthService {
    @POST("oauth/token")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    fun login(@Field("grant_type") grantType: String,
              @Field("username") cpf: String,
              @Field("password") senha: String,
              @Field("scope") escopo: String): Single<Usuario>

    @POST("oauth/token")
    @FormUrlEncoded
    fun refreshToken(@Field("grant_type") grantType: String,
                     @Field("refresh_token") refreshToken: String): Single<Usuario>
}
