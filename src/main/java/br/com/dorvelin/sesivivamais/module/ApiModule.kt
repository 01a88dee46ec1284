/*
 * Supplies the REST services, the Room database and the default shared preferences to the
 * dependency graph. Each service gets its own OkHttp client, assembled by httpClient from the
 * optional redirect, the connectivity check and, for two of the three, AuthInterceptor; all three
 * share one Gson. The services are built on first request and then reused. Constructing the module
 * installs Picasso's redirected singleton before anything else runs.
 */
package br.com.dorvelin.sesivivamais.module

import android.arch.persistence.room.Room
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.dorvelin.sesivivamais.common.util.ApiConstants
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedDeserializer
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizadeDeserializer
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizadeResponse
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupoDeserializer
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupoResponse
import br.com.dorvelin.sesivivamais.model.local.BancoLocal
import br.com.dorvelin.sesivivamais.model.remote.AuthInterceptor
import br.com.dorvelin.sesivivamais.model.remote.AuthService
import br.com.dorvelin.sesivivamais.model.remote.ConnectivityAwareInterceptor
import br.com.dorvelin.sesivivamais.model.remote.RedeService
import br.com.dorvelin.sesivivamais.model.remote.UaaService
import com.google.gson.GsonBuilder
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Builds the three REST services once per module. The auth server is called without the bearer
 * (AuthInterceptor would refresh through it); the others carry it.
 */
@Module
class ApiModule(private val context: Context) {

    companion object {
        /** The setting: a base address (http://127.0.0.1:8080/) that replaces the app's own hosts; unset, they stay. */
        const val SERVER = "sesi.server"

        /** Sends every request of the client to the server that the setting names, path and query kept. */
        fun redirect(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // HttpUrl.parse gives null for text that is not an http or https address, so a
            // malformed setting leaves the builder untouched, just like an unset one. The property
            // is read each time a client is built, not later per request.
            val server = System.getProperty(SERVER)?.let { HttpUrl.parse(it) } ?: return builder
            // Only scheme, host and port are swapped. With a setting whose path is /api/, a
            // request for /feed?pagina=2 keeps /feed?pagina=2 and takes only the setting's scheme,
            // host and port, because the setting's own path is never copied.
            return builder.addInterceptor { chain ->
                val url = chain.request().url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }

        /** Picasso's photo loads follow the setting too; a second module in the same process keeps the first one's. */
        fun photos(context: Context) {
            // Picasso lets its singleton be set only once and throws IllegalStateException
            // afterwards, also when Picasso.get() has already created the default one. The empty
            // catch keeps whichever instance came first.
            if (System.getProperty(SERVER) != null) try {
                Picasso.setSingletonInstance(Picasso.Builder(context)
                        .downloader(OkHttp3Downloader(redirect(OkHttpClient.Builder()).build())).build())
            } catch (e: IllegalStateException) {
            }
        }
    }

    init {
        photos(context)
    }

    private val gson = GsonBuilder()
            .registerTypeAdapter(Feed::class.java, FeedDeserializer())
            .registerTypeAdapter(SolicitacaoAmizadeResponse::class.java, SolicitacaoAmizadeDeserializer())
            .registerTypeAdapter(SolicitacaoGrupoResponse::class.java, SolicitacaoGrupoDeserializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()

    private val rede by lazy { retrofit(ApiConstants.URL_REDE, true).create(RedeService::class.java) }
    private val uaa by lazy { retrofit(ApiConstants.URL_UAA, true).create(UaaService::class.java) }
    private val auth by lazy { retrofit(ApiConstants.URL_AUTH, false).create(AuthService::class.java) }

    @Provides
    fun getClient(): RedeService = rede

    @Provides
    fun externalServices(): UaaService = uaa

    @Provides
    fun authService(): AuthService = auth

    @Provides
    @Singleton
    fun getDatabase(): BancoLocal = Room.databaseBuilder(context, BancoLocal::class.java, "banco_local").build()

    @Provides
    fun getSharedPref(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private fun retrofit(baseUrl: String, autenticado: Boolean): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient(autenticado))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Interceptors run in the order they are added, so ConnectivityAwareInterceptor and
     * AuthInterceptor already see the redirected URL.
     */
    private fun httpClient(autenticado: Boolean): OkHttpClient {
        val builder = redirect(OkHttpClient.Builder()).addInterceptor(ConnectivityAwareInterceptor(context))
        if (autenticado) builder.addInterceptor(AuthInterceptor(context))
        return builder.build()
    }
}
