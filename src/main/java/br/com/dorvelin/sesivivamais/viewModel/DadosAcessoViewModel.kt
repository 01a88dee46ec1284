/*
 * Declares an injectable view model that adds no state or requests.
 */
package br.com.dorvelin.sesivivamais.viewModel

import javax.inject.Inject

class DadosAcessoViewModel @Inject constructor():BaseViewModel() {
    override fun refreshItens() {
        TODO("not implemented")
    }
}
