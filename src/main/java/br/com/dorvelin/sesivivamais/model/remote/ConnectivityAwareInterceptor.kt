/*
 * OkHttp interceptor that checks for a connected active network before each request. When none is
 * connected, it aborts with NoConnectivityException carrying the localized no_internet_connection
 * text. Otherwise the request passes through unchanged.
 */
package br.com.dorvelin.sesivivamais.model.remote

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import br.com.dorvelin.sesivivamais.R

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityAwareInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!isNetworkAvailable(context)) {
            Log.d("No connectivity ", request.toString())
            // Thrown before proceed, so nothing is sent; being unchecked, it propagates out of the
            // call to its caller.
            throw NoConnectivityException(context.getString(R.string.no_internet_connection))
        }

        return chain.proceed(request)
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return null != activeNetworkInfo && activeNetworkInfo.isConnected
    }

    class NoConnectivityException(val error: String) : RuntimeException(error)
}
