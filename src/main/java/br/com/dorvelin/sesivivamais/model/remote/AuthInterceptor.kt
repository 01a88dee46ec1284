/*
 * OkHttp interceptor that attaches the stored bearer token and a CPF header to outgoing requests
 * and recovers from a 401 by refreshing the token once. AccountUtil supplies and stores the access
 * token, the CPF and the refresh token, and the same context serves both those lookups and the
 * local broadcasts. A 401 from any URL but the token endpoint closes the response and calls
 * AuthService.refreshToken synchronously through a separate Retrofit. It then saves the new tokens
 * and replays the request with the new header.
 */
package br.com.dorvelin.sesivivamais.model.remote

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.module.ApiModule

import io.reactivex.functions.BiConsumer

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AuthInterceptor(val context: Context): Interceptor {
    companion object {
        private val TAG = AuthInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val builder = original.newBuilder()
        val requestBuilder = builder.method(original.method(), original.body())

        // There are three cases. A null token sends the untouched request and returns at once,
        // skipping the 401 handling. An empty token broadcasts ACTION_NETWORK_ACESS_DENIED and
        // still sends the request without the headers. Anything else adds both headers.
        val userAuth = AccountUtil.getUserAuth(context)

        userAuth?.let {
            if (userAuth != "") {
                requestBuilder.header("Authorization", "Bearer $it")
                        .header("X-USERCPF", AccountUtil.getUserCpf(context))
            } else {
                val intent = Intent("ACTION_NETWORK_ACESS_DENIED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        } ?: run { return chain.proceed(chain.request()) }

        val response = chain.proceed(requestBuilder.build())

        // The refresh call uses its own Retrofit without this interceptor, so it never passes back
        // through this class.
        if (response.code() == 401) {
            // The token endpoint itself is never retried
            if (response.request().url().toString() == "https://app.server.example/api/v1/oauth/token") {
                return response
            }
            // The response is closed so its connection is released before the chain proceeds a
            // second time.
            response.close()

            val retrofitAuth = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("https://app.server.example/api/v1/")
                    .client(ApiModule.redirect(OkHttpClient.Builder()).build())
                    .build()

            // RxJava2CallAdapterFactory.create() runs the call on the subscribing thread, so this
            // callback completes before the retry below is built.
            retrofitAuth.create(AuthService::class.java)
                    .refreshToken("refresh_token", AccountUtil.getRefreshToken(context).toString())
                    .subscribe(BiConsumer { usuario, throwable ->
                        if (usuario == null || throwable != null) {
                            val intent = Intent("ACTION_NETWORK_ACESS_DENIED")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        } else {
                            AccountUtil.setUserAuth(context, usuario.token)
                            AccountUtil.setRefreshToken(context, usuario.refreshToken)
                            // header() replaces the old Authorization value on the same builder
                            // that the retry uses.
                            requestBuilder.header("Authorization", "Bearer ${usuario.token}")
                                    .method(original.method(), original.body())
                        }
                    })

            return chain.proceed(requestBuilder.build())
        }

        return response
    }
}
