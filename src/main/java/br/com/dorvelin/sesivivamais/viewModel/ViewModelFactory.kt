/*
 * Hands the injected view model instance back to ViewModelProvider whenever it asks for one, so
 * the provider keeps that injected object instead of constructing its own.
 */
package br.com.dorvelin.sesivivamais.viewModel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import javax.inject.Inject

class ViewModelFactory<T : BaseViewModel> @Inject constructor(viewModel: T) : ViewModelProvider.Factory {

    private val mViewModel: T = viewModel

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return mViewModel as? T ?: throw IllegalArgumentException("Unknow class name")
    }

}
