/*
 * Builds the app-wide dependency graph when the process starts and holds one untyped argument that
 * a caller sets and a later caller reads once.
 */
package br.com.dorvelin.sesivivamais

import android.app.Application
import br.com.dorvelin.sesivivamais.module.ApiComponent
import br.com.dorvelin.sesivivamais.module.ApiModule
import br.com.dorvelin.sesivivamais.module.DaggerApiComponent
import com.google.android.gms.analytics.Tracker

class SesiApplication : Application() {

    private var argument: Any? = null

    lateinit var graph: ApiComponent

    private var mTracker: Tracker? = null

    override fun onCreate() {
        super.onCreate()

        graph = DaggerApiComponent.builder()
                .apiModule(ApiModule(this))
                .build()

    }

    fun setArgument(parameter: Any?) {
        argument = parameter
    }

    /**
     * The slot is cleared on every call, so a second pop without a new setArgument returns null.
     */
    fun <T> popArgument(): T? {
        val param: T? = argument as? T
        argument = null
        return param
    }

}
