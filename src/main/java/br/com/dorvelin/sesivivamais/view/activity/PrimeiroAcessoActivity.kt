/*
 * Runs a first-access screen where the user types a CPF and birth date, checks them locally, and
 * asks PrimeiroAcessoViewModel to look up the employee. onCreate injects the factory and builds
 * the view model before wiring observers and input listeners. A response carrying a CPF is stored
 * on the application and opens DadosAcessoActivity. Status toggles a progress overlay, any message
 * shows a not-found dialog, and noInternet clears the view model's disposables and shows a toast.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.ResponsePrimeiroAcesso
import br.com.dorvelin.sesivivamais.viewModel.PrimeiroAcessoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_primeiro_acesso.*

class PrimeiroAcessoActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PrimeiroAcessoViewModel>

    private var viewModel: PrimeiroAcessoViewModel? = null

    override fun getScreenLabel(): String {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_primeiro_acesso)
        (application as SesiApplication).graph.inject(this)
        // Must run before setListners, because the bind methods dereference viewModel with !!.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PrimeiroAcessoViewModel::class.java)

        setListners()

        // The no-connection observer is registered only if noInternet is non-null at creation
        // time.
        if(viewModel?.noInternet!=null) {
            viewModel?.noInternet?.observe(this, Observer {
                viewModel?.disposables?.clear()

                Toast.makeText(this@PrimeiroAcessoActivity, it?.localizedMessage, Toast.LENGTH_SHORT).show()
            })
        }

    }

    private fun setListners(){


        // Observers are attached before the click handler exists, so no response can arrive
        // unobserved.
        doBinds()

        // The "email" field holds the CPF, masked as ###.###.###-##
        val cpfMask = MaskEditTextChangedListener("###.###.###-##", emailEDT)
        emailEDT.addTextChangedListener(cpfMask)

        val dtNasMask = MaskEditTextChangedListener("##/##/####", dtNascEDT)
        dtNascEDT.addTextChangedListener(dtNasMask)

        nextBTN.setOnClickListener {

            // Checks run in order (empty CPF, empty date, invalid date), and only the first
            // failure sets an error.
            if(TextUtils.isEmpty(emailEDT.text.toString())){
                emailEDT.error = getString(R.string.message_error_empty_cpf)
            }else if(TextUtils.isEmpty(dtNascEDT.text.toString())){
                dtNascEDT.error = getString(R.string.message_error_dt_nasc)
            }else {
                if(!ViewUtils.validarData(dtNascEDT.text.toString())){
                    dtNascEDT.error = "Informe uma data válida"
                }else {
                    // Separators are stripped before the request: "123.456.789-09" becomes
                    // "12345678909" and "01/02/1990" becomes "01-02-1990".
                    viewModel!!.getFuncionario(
                        emailEDT.text.toString().replace("-", "").replace(".", ""),
                        dtNascEDT.text.toString().replace("/", "-")
                    )
                }
            }
        }

    }

    fun doBinds() {
        doMensagem()
        doStatus()
        doResponsePrimeiroAcesse()
    }

    fun doResponsePrimeiroAcesse(){
        viewModel!!.responsePrimeiroAcesso.observe(this, Observer<ResponsePrimeiroAcesso> {

            // Responses without a CPF are ignored, so the screen stays put.
            if(it?.cpf != null) {
                (application as? SesiApplication)?.setArgument(it)
                val intent = Intent(this, DadosAcessoActivity::class.java)
                startActivity(intent)
            }

        })
    }


    fun doStatus() {

        viewModel!!.status.observe(this, Observer {

            // A null status counts as false, hiding both the progress bar and the backdrop.
            progressBarFeed.visibility = if (it ?: false) View.VISIBLE else View.GONE
            frameBack.visibility = if (it ?: false) View.VISIBLE else View.GONE

        })

    }

    fun doMensagem() {

        viewModel!!.mensagem.observe(this, Observer {
            // The emitted value is ignored, so every message shows the same not-found dialog.
            ViewUtils.showDialogOK(this, getString(R.string.message_funcionario_nao_encontrado), "Alerta")
        })

    }
}
