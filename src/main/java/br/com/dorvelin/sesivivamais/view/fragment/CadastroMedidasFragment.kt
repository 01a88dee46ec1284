/*
 * A fragment screen lets the user enter one or two values for the health measure selected on
 * MainActivity, checks them and sends them through SaudeViewModel. onViewCreated injects the
 * factory, gets the view model, fills the form from mainActivity.medidaSelecionada and the pending
 * medida1/medida2 strings, wires the clicks and observes the post results. Saving builds a
 * PressaoArterial when the second field is visible, or a Medida otherwise. Blank, zero or 1–9
 * values are rejected with a toast, and a successful post pops the fragment. The order matters:
 * injection must run before ViewModelProviders, and initializeFields sets mainActivity before any
 * click can read it.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatTextView
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.TipoMedidaDeclarada
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.remote.consulta.Medida
import br.com.dorvelin.sesivivamais.model.remote.consulta.MedidaAutoDeclarada
import br.com.dorvelin.sesivivamais.model.remote.consulta.PressaoArterial
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import javax.inject.Inject

/**
 * Esssa Classe tem como objetivo capturar os dados do usuario referente a saude
 *
 * @property  mainActivity Instacia da MainActivity
 * @property  viewModel instancia do objeto que se encarrega de persistir o dado para a API
 * @property  viewModelFactory Is the viewModelFactory instance
 *
 *
 */
class CadastroMedidasFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Define o Nome da tag do log referente ao objeto CadastroMedidasFragment.class
         *
         * @return "CadastroMedidasFragment" like a String
         */
        val TAG: String = CadastroMedidasFragment::class.java.simpleName
    }

    /**
     * Assigned in initializeFields by casting context, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainActivity
    /**
     * Set in onViewCreated; every use goes through a safe call, so calls made before that do
     * nothing.
     */
    private var viewModel: SaudeViewModel? = null

    /**
     * Replaced on each save with a new Medida or PressaoArterial; onClick reads it only after
     * assigning it in the same call.
     */
    lateinit var medida: MedidaAutoDeclarada

    /**
     * Filled by graph.inject in onViewCreated and needed by ViewModelProviders right after.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SaudeViewModel>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity?.application as SesiApplication).graph.inject(this)

        // Scoped to this fragment, so the same SaudeViewModel instance is returned while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SaudeViewModel::class.java)

        // Casts context to MainActivity, so the screen assumes that activity is its host.
        view.findViewById<ImageView>(R.id.menuIMG).setOnClickListener {
            (context as MainActivity).openDeawer()
        }

        initializeFields()
        setListeners()
        doBindings()

    }

    private fun doBindings() {
        // A true postSuccess removes this screen at once; false or null leaves the form as it is.
        viewModel?.postSuccess?.observe(this, Observer {
            if (it == true) {
                fragmentManager?.popBackStackImmediate()
            }
        })
        // Error messages from the view model appear as a toast; a null value is ignored.
        viewModel?.error?.observe(this, Observer {

            if (it != null) {

                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()

            }

        })
        // Clears the view model's pending disposables so in-flight requests are dropped, then
        // shows the emitted value's localizedMessage.
        viewModel?.noInternet?.observe(this, Observer {

            viewModel?.disposables?.clear()

            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()

        })
    }

    /**
     * btn_save and save_txt share the same save branch in onClick; each exclusion icon clears its
     * own field.
     */
    private fun setListeners() {
        view!!.findViewById<ConstraintLayout>(R.id.btn_save).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.save_txt).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.textViewExclusao).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.textViewExclusao2).setOnClickListener(this)
    }


    private fun clearField1() {
        view!!.findViewById<EditText>(R.id.edit_text_form_1).setText("")
    }

    private fun clearField2() {
        view!!.findViewById<EditText>(R.id.edit_text_form_2).setText("")
    }

    /**
     * Every label, icon, hint and input type comes from mainActivity.medidaSelecionada, so this
     * form serves all declared measure types.
     */
    private fun initializeFields() {

        mainActivity = context as MainActivity

        var titulo = mainActivity.medidaSelecionada.asString()
        var icone = mainActivity.medidaSelecionada.asIcon()
        var dicas = mainActivity.medidaSelecionada.dicas()
        var campoForm1 = mainActivity.medidaSelecionada.campoForm1()
        var campoFormDica1 = mainActivity.medidaSelecionada.campoFormDica1()
        var campoForm2 = mainActivity.medidaSelecionada.campoForm2()
        var campoFormDica2 = mainActivity.medidaSelecionada.campoFormDica2()

        // Date and time show when the view was built, not when the user saves.
        view!!.findViewById<TextView>(R.id.data).text = ViewUtils.getDate()
        view!!.findViewById<TextView>(R.id.hora).text = ViewUtils.getHora()

        // Fields are emptied first, then refilled only from nonempty medida1/medida2, so empty
        // strings leave them blank.
        clearField1()
        clearField2()

        view!!.findViewById<EditText>(R.id.edit_text_form_1).isFocusable = true
        view!!.findViewById<EditText>(R.id.edit_text_form_1).requestFocus()

        if (mainActivity.medida1.isNotEmpty()) {
            view!!.findViewById<EditText>(R.id.edit_text_form_1).setText(mainActivity.medida1)
        }

        if (mainActivity.medida2.isNotEmpty()) {
            view!!.findViewById<EditText>(R.id.edit_text_form_2).setText(mainActivity.medida2)
        }

        view!!.findViewById<ImageView>(R.id.icon_medida).setBackgroundResource(icone)
        view!!.findViewById<TextView>(R.id.titulo_dados).text = titulo
        view!!.findViewById<AppCompatTextView>(R.id.dicas_txt).text = dicas
        view!!.findViewById<TextView>(R.id.form_field_1).text = campoForm1
        view!!.findViewById<AppCompatTextView>(R.id.unidade_form_1).text = campoFormDica1

        // The second assignment wins, so field 1 always ends up with TYPE_CLASS_NUMBER while field
        // 2 keeps the type's inputType.
        view!!.findViewById<EditText>(R.id.edit_text_form_1).inputType = mainActivity.medidaSelecionada.inputType()
        view!!.findViewById<EditText>(R.id.edit_text_form_1).inputType = InputType.TYPE_CLASS_NUMBER
        view!!.findViewById<EditText>(R.id.edit_text_form_2).inputType = mainActivity.medidaSelecionada.inputType()

        // An empty campoForm2 marks a single-value measure. The visibility set here is what
        // onClick later uses to choose between PressaoArterial and Medida.
        if (campoForm2.isEmpty()) {
            view!!.findViewById<EditText>(R.id.edit_text_form_2).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.textViewExclusao2).visibility = View.GONE


        } else {
            view!!.findViewById<EditText>(R.id.edit_text_form_2).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.textViewExclusao2).visibility = View.VISIBLE

        }

        view!!.findViewById<TextView>(R.id.form_field_2).text = campoForm2
        view!!.findViewById<AppCompatTextView>(R.id.unidade_form_2).text = campoFormDica2

    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cadastro_medidas, container, false)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_txt,
            R.id.btn_save
            -> {

                // A visible second field selects the two-value path. Only PRESSAO is handled
                // there; any other type returns without saving.
                if (view!!.findViewById<EditText>(R.id.edit_text_form_2).visibility == View.VISIBLE) {

                    when (mainActivity.medidaSelecionada) {
                        TipoMedidaDeclarada.PRESSAO -> {
                            medida = PressaoArterial()

                            (medida as PressaoArterial).errorLabel = mainActivity.medidaSelecionada.error()
                            (medida as PressaoArterial).medida = mainActivity.medidaSelecionada.medida()
                            (medida as PressaoArterial).valorSistolica = view!!.findViewById<EditText>(R.id.edit_text_form_1).text.toString()
                            (medida as PressaoArterial).valorDiastolica = view!!.findViewById<EditText>(R.id.edit_text_form_2).text.toString()

                            // Both fields must be nonblank. Then neither value may be 0 and
                            // neither may fall in 1..9. For example, 120/80 is posted, 120/5 gets
                            // the "maiores que 9" toast, and 0/80 gets the zero toast. Values
                            // between 0 and 1, such as 0.5, or negative values, pass these checks.
                            if (view!!.findViewById<EditText>(R.id.edit_text_form_1).text.toString().isNotBlank() && view!!.findViewById<EditText>(R.id.edit_text_form_2).text.toString().isNotBlank()) {

                                //Caso seja cadastrado um valor com 0 por default nao deixa cadastrar

                                if ((medida as PressaoArterial).valorSistolica.toDouble() != 0.0 && (medida as PressaoArterial).valorDiastolica.toDouble() != 0.0) {

                                    //Regra de negocio para não permitir que valores de 1 a 9 sejam informados se informar eh enviada uma mensagem para a tela informando.

                                    if (1 <= (medida as PressaoArterial).valorSistolica.toDouble() && 9 >= (medida as PressaoArterial).valorSistolica.toDouble() || 1 <= (medida as PressaoArterial).valorDiastolica.toDouble()
                                        && 9 >= (medida as PressaoArterial).valorDiastolica.toDouble()) {
                                        Toast.makeText(mainActivity, "Os valores informados devem ser maiores que 9!", Toast.LENGTH_SHORT).show()
                                        return
                                    }
                                } else {
                                    Toast.makeText(mainActivity, "Informe um valor maior que zero!", Toast.LENGTH_SHORT).show()
                                    return
                                }
                            } else {
                                Toast.makeText(mainActivity, "Informe um valor maior que zero!", Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        else -> return

                    }


                } else {

                    // Single-value path: only edit_text_form_1 is read.
                    medida = Medida()

                    (medida as Medida).errorLabel = mainActivity.medidaSelecionada.error()
                    (medida as Medida).medida = mainActivity.medidaSelecionada.medida()
                    (medida as Medida).valor = view!!.findViewById<EditText>(R.id.edit_text_form_1).text.toString()

                    if (view!!.findViewById<EditText>(R.id.edit_text_form_1).text.toString().isNotBlank()) {


                        // Same rules as the two-value path on one value: "0" gets the zero toast,
                        // "7" gets the 1..9 toast, "10" is posted.
                        if ((medida as Medida).valor.toDouble() != 0.0) {

                            if (1 <= (medida as Medida).valor.toDouble() && 9 >= (medida as Medida).valor.toDouble()) {
                                Toast.makeText(mainActivity, "Os valores informados devem ser maiores que 9!", Toast.LENGTH_SHORT).show()
                                return
                            }

                        } else {
                            Toast.makeText(mainActivity, "Informe um valor maior que zero!", Toast.LENGTH_SHORT).show()
                            return
                        }
                    } else {
                        Toast.makeText(mainActivity, "Informe um valor maior que zero!", Toast.LENGTH_SHORT).show()
                        return
                    }

                }



                // Reached only when no check above returned early.
                postMedida(medida)

            }
            // The exclusion icons only clear text; nothing is sent.
            R.id.textViewExclusao -> {
                clearField1()
            }
            R.id.textViewExclusao2 -> {
                clearField2()
            }
        }

    }

    /**
     * The result comes back through the postSuccess, error and noInternet observers set in
     * doBindings; nothing is sent if viewModel is still null.
     */
    private fun postMedida(medida: MedidaAutoDeclarada) {
        viewModel?.postSaude(medida)
    }

}
