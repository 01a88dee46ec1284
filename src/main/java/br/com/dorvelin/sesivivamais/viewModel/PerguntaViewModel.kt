/*
 * Declares an injectable view model on BaseViewModel that keeps no state of its own.
 */
package br.com.dorvelin.sesivivamais.viewModel

import javax.inject.Inject

class PerguntaViewModel @Inject constructor() : BaseViewModel() {
    override fun refreshItens() {
        TODO("not implemented")
    }

}
