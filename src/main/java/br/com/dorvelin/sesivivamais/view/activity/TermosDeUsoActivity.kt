/*
 * Shows the terms of use and, once the user accepts them, creates the first-access account and
 * sends the user to login. onCreate injects the factory, builds the view model, takes the pending
 * first-access data from the application and registers every observer before asking for the terms.
 * Accepting posts the data through criaAcesso; the view model's LiveData streams then drive the
 * page, the progress overlay, the alert dialogs and the success dialog.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.model.entidade.TermoDeuso
import br.com.dorvelin.sesivivamais.viewModel.TermosDeUsoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_termos_de_uso.*

class TermosDeUsoActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TermosDeUsoViewModel>
    private var viewModel: TermosDeUsoViewModel? = null

    // Starts as an empty instance, so the screen still works when the application holds no pending
    // argument.
    private var primeiroAcesso: ResponsePrimeiroAcesso = ResponsePrimeiroAcesso()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_termos_de_uso)

        (application as SesiApplication).graph.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TermosDeUsoViewModel::class.java)

        (application as? SesiApplication)?.popArgument<ResponsePrimeiroAcesso>()?.let {
            primeiroAcesso = it
        }

        // setListners also calls doBinds, so every observer is registered before getTermos starts
        // the request.
        setListners()
        viewModel?.getTermos()
        // On a connectivity error, the pending subscriptions are cleared before the message is
        // shown.
        viewModel?.noInternet?.observe(this, Observer {
            viewModel?.disposables?.clear()
            Toast.makeText(this, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    fun setListners() {
        nextBTN.setOnClickListener {
            val isChecked = findViewById<CheckBox>(R.id.checkTermo).isChecked
            if (isChecked) {
                // The CPF is copied into login before the account is created, so both fields carry
                // the same value.
                primeiroAcesso.login = primeiroAcesso.cpf
                viewModel?.criaAcesso(primeiroAcesso)
            } else {
                // Without the checkbox ticked, nothing is sent and only a warning is shown.
                ViewUtils.showDialogOK(this, getString(R.string.mensagem_aviso_termo), "Aviso")
            }


        }
        doBinds()
    }

    fun doBinds() {
        doMensagem()
        bindProgress()
        bindStatus()
        bindTermo()
    }

    private fun bindTermo() {
        // The terms arrive as HTML text and are loaded straight into the WebView without a base
        // URL.
        viewModel?.termo?.observe(this, Observer<TermoDeuso> { termo ->
            webView.loadDataWithBaseURL(null, termo?.valor, "text/html", "UTF-8", null)
        })
    }

    fun doMensagem() {
        viewModel?.mensagem?.observe(this, Observer<String> { mensagem ->
            ViewUtils.showDialogOK(this, mensagem.toString(), "Alerta")
        })
    }

    fun bindProgress() {
        viewModel?.progress?.observe(this, Observer<Boolean> { visibilidade ->
            progressBarFeed.visibility = if (visibilidade == true) View.VISIBLE else View.GONE
            frameBack.visibility = if (visibilidade != true) View.GONE else View.VISIBLE
        })
    }

    fun bindStatus() {
        // Every emission opens the success dialog.
        viewModel?.status?.observe(this, Observer<Boolean> { status ->
            showDialogOK()
        })
    }

    override fun getScreenLabel(): String {
        TODO("not implemented")
    }

    // The dialog cannot be cancelled, so OK is the only way out; it opens LoginActivity and
    // finishes this screen.
    fun showDialogOK() {
        var dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_custom)
        dialog.setCancelable(false)
        var mensagem: TextView = dialog.findViewById(R.id.mensagem_txt)
        mensagem.text = "Cadastro realizado com sucesso!"
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // ORs onto the flag set above, so the intent carries both NEW_TASK and CLEAR_TOP.
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            dialog.dismiss()
        }
        dialog.show()
    }
}
