/*
 * Signs a user in with CPF and password and then opens the main screen. onCreate removes any
 * stored authentication, and doBinds wires the input mask, the button handlers and the LiveData
 * observers on LoginViewModel. Login completes through two observed values in order. First,
 * usuario stores the unmasked CPF, keeps the token on the view model and looks the user up by CPF.
 * Then idUsuarioDorveLin stores the id, registers the device, saves the token and replaces this
 * screen with MainActivity.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener
import kotlinx.android.synthetic.main.activity_login.*

import javax.inject.Inject

class LoginActivity : AppCompatActivity() {

    private var viewModel: LoginViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        // Saved auth is removed every time this screen is created, so reaching login always means
        // being signed out.
        AccountUtil.removeUserAuth(this)
        doBinds()
        viewModel?.let { viewEvent ->
            viewEvent.noInternet?.observe(this, Observer {
                viewModel?.disposables?.clear()
                Toast.makeText(this,it?.localizedMessage, Toast.LENGTH_SHORT).show()
            })
        }
    }

    fun doBinds() {
        this.observeUsuarioId()
        this.observeLoading()
        this.observeUsuario()
        this.observeError()

        // Formats digits as they are typed; for example, 12345678901 is shown as 123.456.789-01.
        edtCpf.addTextChangedListener(MaskEditTextChangedListener("###.###.###-##", edtCpf))

        loginBtn.setOnClickListener {
            // Checks run in order, so only the first empty field gets an error, and no request is
            // sent until both fields are filled.
            if (TextUtils.isEmpty(edtCpf.text))
                edtCpf.error = "Informe o CPF"
            else if (TextUtils.isEmpty(edtSenha.text))
                edtSenha.error = "Informe a senha"
            else {
                viewModel?.let {
                    // CPF is sent without the mask characters
                    val cpf = edtCpf.text.toString().replace(".", "").replace("-", "")
                    val senha = edtSenha.text.toString()
                    it.login(cpf, senha, applicationContext)
                }
            }
        }

        novoCadastroTXT.setOnClickListener {
            startActivity(Intent(this@LoginActivity, PrimeiroAcessoActivity::class.java))
        }

        esqueceuSenhaTXT.setOnClickListener {
            startActivity(Intent(this@LoginActivity, EsqueceuSenhaActivity::class.java))
        }

    }

    fun observeLoading() {
        viewModel?.let { viewEvent ->
            viewEvent.status?.observe(this, Observer {
                val status = it ?: false
                loading.visibility = if (status) View.VISIBLE else View.GONE
            })
        }

    }

    fun observeUsuario() {
        viewModel?.let { viewEvent ->
            viewEvent.usuario?.observe(this, Observer {
                it?.let { usuario ->
                    var cpf = edtCpf.text.toString().replace(".", "").replace("-", "")
                    AccountUtil.setUserCpf(this@LoginActivity, cpf)
                    // The token is only held here until observeUsuarioId saves it, so usuario has
                    // to emit before the id arrives.
                    viewModel?.token = usuario.token
                    viewModel?.let {
                        // Unlike the stored CPF, this passes the field text as typed, mask
                        // included.
                        it.buscarUsuarioCpf(edtCpf.text.toString(), this)
                    }
                }
            })
        }

    }

    fun observeError() {
        viewModel?.let { viewEvent ->
            viewEvent.error?.observe(this, Observer {
                // Any error clears the password but keeps the CPF.
                edtSenha.setText("")
                ViewUtils.showDialogOK(this, it.toString(), "Alerta")
            })
        }

    }

    fun observeUsuarioId() {

        viewModel?.let { viewEvent ->

            viewEvent.idUsuarioDorveLin?.observe(this, Observer {
                // Expects a non-null id, because the !! operator throws on null.
                AccountUtil.setUserId(this@LoginActivity, it!!)
                viewModel?.registrarDispositivo()
                // Falls back to an empty string when no token was set.
                AccountUtil.setUserAuth(getApplication(), viewModel?.token ?: "")
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                // Finishing removes login from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish()
            })

        }


    }
}
