/*
 * Collects an email and password on a first-access screen, validates them, and forwards them to
 * the terms-of-use screen. On creation it injects dependencies, gets the view model, and takes any
 * ResponsePrimeiroAcesso left by the previous screen from the application's argument holder, or
 * keeps a fresh empty one otherwise. The next button's listener runs its checks in a fixed order
 * and shows only the first one that fails. Only when all checks pass does it copy email and
 * password into that object, store it through setArgument and start TermosDeUsoActivity.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.viewModel.DadosAcessoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import kotlinx.android.synthetic.main.activity_dados_acesso.*

import javax.inject.Inject

class DadosAcessoActivity : BaseActivity() {

    private var currentStep: Int = 0
    private var viewModel: DadosAcessoViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DadosAcessoViewModel>
    private var primeiroAcesso: ResponsePrimeiroAcesso = ResponsePrimeiroAcesso()

    override fun getScreenLabel(): String {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dados_acesso)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DadosAcessoViewModel::class.java)
        // A missing argument leaves the default object in place, but a non-null value of another
        // type makes this cast throw ClassCastException.
        val argument = (application as? SesiApplication)?.popArgument() as ResponsePrimeiroAcesso?
        if (argument != null) {
            primeiroAcesso = argument
        }
        setListners()
    }

    fun setListners() {
        // Each click reports only the first failing check. For example, with a malformed email and
        // mismatched passwords, only the mismatch error on senhaEDT appears, since equality is
        // tested before email format.
        findViewById<Button>(R.id.nextBTN).setOnClickListener {
            //Validar campos
            if( emailEDT.text.isNullOrEmpty()) {
                emailEDT.error = "Digite um email"
            } else if( senhaEDT.text.isNullOrEmpty()) {
                senhaEDT.error = "Informe uma senha"
            } else if(confirmSenhaEDT.text.isNullOrEmpty()) {
                confirmSenhaEDT.error = "Confirme a senha"
            } else if( senhaEDT.text.toString() != confirmSenhaEDT.text.toString()) {
                senhaEDT.error = "Senhas não conferem"
            } else if( !ViewUtils.isEmailValid(emailEDT.text.toString()) ) {
                emailEDT.error = "E-mail inválido"
            } else if( !ViewUtils.isSenhaValid(senhaEDT.text.toString()) ) {
                senhaEDT.error = "Sua senha deve conter pelo menos 8 caracteres com no mínimo uma letra maiúscula, uma letra minúscula e um número."
            } else {
                // The object is changed in place, so whatever the previous screen put into it
                // travels on together with these two values.
                primeiroAcesso.email     = emailEDT.text.toString()
                primeiroAcesso.senha     = senhaEDT.text.toString()
                goToTermos()
            }
        }
        doBinds()
    }



    fun doBinds() {



    }

    fun goToTermos() {
        var intent = Intent(this, TermosDeUsoActivity::class.java)
        (application as? SesiApplication)?.setArgument(primeiroAcesso)
        startActivity(intent)
    }
}
