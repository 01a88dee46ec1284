/*
 * Handles password recovery by email: the button sends the typed address to the view model, and
 * LiveData observers react to what it publishes. status toggles the progress bar, mensagem clears
 * the field and shows an alert dialog, and noInternet clears the view model's disposables and
 * shows the error in a toast. The view model must be assigned before doBinds runs, because those
 * observers dereference it with !!.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.viewModel.EsqueceuSenhaViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import kotlinx.android.synthetic.main.activity_esqueceu_senha.*

import javax.inject.Inject

class EsqueceuSenhaActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EsqueceuSenhaViewModel>
    private var viewModel: EsqueceuSenhaViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esqueceu_senha)
        (application as SesiApplication).graph.inject(this)
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(EsqueceuSenhaViewModel::class.java)
        doBinds()

        this.viewModel?.noInternet?.observe(this, Observer {
            this.viewModel?.disposables?.clear()
            Toast.makeText(this, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    fun doBinds() {
        doRecuperarSenha()
        doMensagem()


        recuperarSenhaBtn.setOnClickListener {
            // An empty field only sets the error, and no request reaches the view model.
            if (edtEmail.text.isNullOrEmpty()) {
                edtEmail.error = "Informe o Email"
            } else {
                viewModel!!.recuperarSenha(edtEmail.text.toString())
            }
        }
    }

    fun doRecuperarSenha() {
        // A null status counts as false and hides the progress bar.
        viewModel!!.status.observe(this, Observer<Boolean>{ value ->
            progressBar.visibility = if(value ?: false) View.VISIBLE else View.GONE
        })
    }

    fun doMensagem() {
        viewModel!!.mensagem.observe(this, Observer <String>{
            // The field is cleared on every message, whatever its text says.
            edtEmail.setText("")
            ViewUtils.showDialogOK(this, it.toString(), "Alerta")
        })
    }
}
