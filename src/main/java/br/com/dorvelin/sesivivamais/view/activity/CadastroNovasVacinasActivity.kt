/*
 * Records a new vaccine entry: the screen shows the current date and time, masks the two date
 * fields, checks the form in a fixed order and passes a NovaVacina to
 * CadastroNovasVacinasViewModel. Results come back through LiveData observers. Progress toggles a
 * spinner and an overlay, mensagem opens a dialog, status opens a success dialog that closes the
 * screen, and noInternet shows a toast. Injection must run before the view model is fetched, and
 * the observers are registered only after the view model exists.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.remote.consulta.NovaVacina
import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener

import javax.inject.Inject

class CadastroNovasVacinasActivity : AppCompatActivity() {

    /**
     * Nullable and reached only through safe calls, so any use before onCreate assigns it does
     * nothing instead of throwing.
     */
    private var viewModel: CadastroNovasVacinasViewModel? = null

    /**
     * Filled by graph.inject; it must be set before the ViewModelProviders call reads it, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CadastroNovasVacinasViewModel>
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cadastro_novas_vacinas)
        (application as SesiApplication).graph.inject(this)
        // ViewModelProviders keeps one view model per activity scope, so the instance survives
        // configuration changes while this activity is recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CadastroNovasVacinasViewModel::class.java)
        initView()
        // setListners also calls doBinds, so all LiveData observers are attached here, after
        // viewModel is assigned.
        setListners()
        viewModel?.noInternet?.observe(this, object : Observer<Throwable>{
            /**
             * Called when the data is changed.
             * @param e The new data
             */
            override fun onChanged(e: Throwable?) {
                // On a connectivity error, the view model's disposables are cleared before the
                // error text is shown.
                viewModel?.disposables?.clear()
                Toast.makeText(this@CadastroNovasVacinasActivity, e?.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun initView() {
        // The header date and time are written once at creation and are not refreshed afterwards.
        findViewById<TextView>(R.id.dataTXT).text = ViewUtils.getDate()
        findViewById<TextView>(R.id.horaTXT).text = ViewUtils.getHora()
    }

    fun setListners(){
        doBinds()
        // Each # takes one character, so both date fields get two, two and four characters
        // separated by slashes.
        findViewById<EditText>(R.id.dataVacinacaoEDT).addTextChangedListener(MaskEditTextChangedListener("##/##/####", findViewById(R.id.dataVacinacaoEDT)))
        findViewById<EditText>(R.id.dataProximaDoseEDT).addTextChangedListener(MaskEditTextChangedListener("##/##/####", findViewById(R.id.dataProximaDoseEDT)))

        findViewById<CheckBox>(R.id.checkProximaDose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Unchecking disables the next-dose field and empties it, so a later save converts
                // an empty value for that date.
                if(findViewById<CheckBox>(R.id.checkProximaDose).isChecked){
                    findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = true
                }else{
                    findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = false
                    findViewById<EditText>(R.id.dataProximaDoseEDT).setText("")
                }
            }
        })
        findViewById<Button>(R.id.salvarBTN).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Each click stops at the first failing check, which is the only field marked. If
                // both the name and the lot are empty, only the name gets an error on that click.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.nomeVacinaEDT).text)) {
                    findViewById<EditText>(R.id.nomeVacinaEDT).error = getString(R.string.mensagem_erro_campo)
                } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.dataVacinacaoEDT).text)) {
                    findViewById<EditText>(R.id.dataVacinacaoEDT).error = getString(R.string.mensagem_erro_campo)
                }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.loteEDT).text)){
                    findViewById<EditText>(R.id.loteEDT).error = getString(R.string.mensagem_erro_campo)
                }else if (TextUtils.isEmpty(findViewById<EditText>(R.id.localEDT).text)) {
                    findViewById<EditText>(R.id.localEDT).error = getString(R.string.mensagem_erro_campo)
                }else if (!ViewUtils.validarData(findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())){
                    findViewById<EditText>(R.id.dataVacinacaoEDT).error = "Informe uma data válida"
                }else if (!ViewUtils.validaDataMenorHoje(findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())){
                    findViewById<EditText>(R.id.dataVacinacaoEDT).error = "Por favor preencha a data corretamente"
                }else if(findViewById<CheckBox>(R.id.checkProximaDose).isChecked){
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.dataProximaDoseEDT).text)) {
                        findViewById<EditText>(R.id.dataProximaDoseEDT).error = getString(R.string.mensagem_erro_campo)
                    } else if (!ViewUtils.validarData(findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())){
                        findViewById<EditText>(R.id.dataProximaDoseEDT).error = "Informe uma data válida"
                    }else if (!ViewUtils.validaDataMaiorHoje(findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())){
                        findViewById<EditText>(R.id.dataProximaDoseEDT).error = "Por favor preencha a data corretamente"
                    }else{
                        // The checkbox state is sent as the text of the Boolean, here "true".
                        viewModel?.gravarVacinas(NovaVacina(findViewById<EditText>(R.id.nomeVacinaEDT).text.toString(),
                                ViewUtils.converterDate(findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString()),
                                findViewById<EditText>(R.id.loteEDT).text.toString(),
                                findViewById<EditText>(R.id.localEDT).text.toString(),
                                findViewById<CheckBox>(R.id.checkProximaDose).isChecked.toString(),
                                ViewUtils.converterDate(findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())))
                    }
                }
                else{
                    // With the box unchecked, the state is sent as "false", along with whatever
                    // the next-dose field holds, converted by converterDate.
                    viewModel?.gravarVacinas(NovaVacina(findViewById<EditText>(R.id.nomeVacinaEDT).text.toString(),
                            ViewUtils.converterDate(findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString()),
                            findViewById<EditText>(R.id.loteEDT).text.toString(),
                            findViewById<EditText>(R.id.localEDT).text.toString(),
                            findViewById<CheckBox>(R.id.checkProximaDose).isChecked.toString(),
                            ViewUtils.converterDate(findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())))
                }
            }
        })
    }

    /**
     * Registers the status, progress and message observers with this activity as lifecycle owner.
     */
    fun doBinds() {
        bindStatus()
        bindProgress()
        bindMensagem()
    }

    private fun bindMensagem() {
        viewModel?.mensagem?.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                // A null message becomes the text "null" through toString. The second argument is
                // always empty.
                ViewUtils.showDialogOK(this@CadastroNovasVacinasActivity, s.toString(), "")
            }
        })
    }

    private fun bindProgress() {
        viewModel?.progress?.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                // A null emission counts as false and hides the loading views.
                val showLoading = b ?: false
                findViewById<ProgressBar>(R.id.progressBarFeed).visibility = if (showLoading) View.VISIBLE else View.GONE
                // The overlay frame follows the spinner's visibility, so both appear and disappear
                // together.
                findViewById<FrameLayout>(R.id.frameBack).visibility = if (showLoading) View.VISIBLE else View.GONE
            }
        })
    }

    private fun bindStatus() {
        viewModel?.status?.observe(this, object : Observer<Boolean>{
            override fun onChanged(b: Boolean?) {
                // Any status emission opens the success dialog, whether its value is true or
                // false.
                showDialogOK()
            }


        })
    }

    fun showDialogOK(){
        var dialog: Dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_custom)
        // The dialog cannot be cancelled, so the OK button is the only way out, and it ends the
        // activity.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.mensagem_txt).text = "Vacina cadastrada com sucesso."
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                this@CadastroNovasVacinasActivity.finish()
                dialog.dismiss()
            }
        })
        dialog.show()
    }


}
