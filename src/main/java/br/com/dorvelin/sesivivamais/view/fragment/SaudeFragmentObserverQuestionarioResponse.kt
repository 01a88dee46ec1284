/*
 * Observer for Boolean answers whose false branch is empty, so nothing happens.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer

internal object SaudeFragmentObserverQuestionarioResponse : Observer<Boolean> {
    override fun onChanged(responded: Boolean?) {
        if (responded == false) {

        }
    }
}
