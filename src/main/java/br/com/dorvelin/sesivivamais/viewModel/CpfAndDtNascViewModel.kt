/*
 * Holds the LiveData fields a screen observes for the CPF and birth date step: a status flag, a
 * message and the first-access response. No requests are made here.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.MutableLiveData

import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso

class CpfAndDtNascViewModel : BaseViewModel() {

    var status = MutableLiveData<Boolean>()
    var mensagem = MutableLiveData<String>()
    var responsePrimeiroAcesso  = MutableLiveData<ResponsePrimeiroAcesso>()

    override fun refreshItens() {
        TODO("not implemented")
    }
}
