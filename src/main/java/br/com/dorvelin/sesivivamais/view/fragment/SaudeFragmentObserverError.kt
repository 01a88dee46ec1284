/*
 * Observer for String errors whose onChanged ignores every value.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer

internal object SaudeFragmentObserverError : Observer<String> {
    override fun onChanged(erro: String?) {
    }
}
