/*
 * Provides the form for registering a new vaccine or editing an existing one. onViewCreated
 * injects the factory, gets the view model, reads an optional Vacina argument from the application
 * to choose edit mode, then fills the fields in initView and wires observers and buttons in
 * setListners. Save and edit handlers check the fields in a fixed order, stop at the first
 * failure, and then call gravarVacinas with a NovaVacina or editarVacina with the mutated vacina.
 * Success observers show a dialog whose OK button pops the back stack, leaving the form.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.model.remote.consulta.NovaVacina
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener

import javax.inject.Inject

class FormularioVacinasFragment : Fragment() {

    /**
     * Set only by app?.graph?.inject(this). If the application is not a SesiApplication, injection
     * is skipped and reading it at the ViewModelProviders call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CadastroNovasVacinasViewModel>
    /**
     * Assigned in onViewCreated. Most uses go through ?. and quietly do nothing while it is null;
     * the checked-box save path uses !! instead.
     */
    private var viewModel: CadastroNovasVacinasViewModel? = null
    /**
     * A non-null value means edit mode. The checkbox listener and the edit button mutate this
     * object in place before it is passed to editarVacina.
     */
    var vacina: Vacina? = null

    /**
     * Only inflates the layout. All lookups wait for onViewCreated, because requireView() throws
     * until the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_formulario_vacinas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast gives null if there is no activity or its application is another type. The
        // injection and the argument lookup below are then both skipped.
        val app = this.activity?.application as? SesiApplication

        app?.graph?.inject(this)

        // The instance is scoped to this fragment. This must run after inject, because it reads
        // the lateinit factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CadastroNovasVacinasViewModel::class.java)

        // A vaccine passed as argument puts the form in edit mode
        app?.let {
            // The cast throws if the argument is of another type. A non-null Vacina, or the one
            // kept when the view comes back from the back stack, switches the form to edit mode,
            // so only the edit button is shown.
            val vacina = it.popArgument() as Vacina? ?: this.vacina
            // With a null vaccine the layout's own default visibility of the two buttons is kept.
            if (vacina != null) {
                this.vacina = vacina
                requireView().findViewById<Button>(R.id.editarBTN).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.salvarBTN).visibility = View.GONE
            }
        }
        // Runs after vacina is resolved, because initView reads this.vacina to pre-fill the
        // fields.
        initView()
        setListners()

        // Clears the view model's disposables and shows the throwable's localized message as a
        // short toast.
        viewModel?.noInternet?.observe(viewLifecycleOwner, Observer { throwable ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, throwable?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * The date and time labels show the values from ViewUtils. The next-dose field starts disabled
     * and blank, and is enabled and filled only when an edited vaccine has outrasDoses set.
     */
    fun initView() {
        requireView().findViewById<TextView>(R.id.dataTXT).text = ViewUtils.getDate()
        requireView().findViewById<TextView>(R.id.horaTXT).text = ViewUtils.getHora()
        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = false
        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).setText("")
        if (vacina != null) {
            requireView().findViewById<EditText>(R.id.nomeVacinaEDT).setText(vacina?.nome)
            // The stored date is shown through inverterDate, and the edit handler turns typed text
            // back with converterDate, so the two conversions must stay inverse.
            requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).setText(ViewUtils.inverterDate(vacina?.dataVacinacao))
            requireView().findViewById<EditText>(R.id.loteEDT).setText(vacina?.lote)
            requireView().findViewById<EditText>(R.id.localEDT).setText(vacina?.local)
            // Compared with true, so a false outrasDoses leaves the next-dose field disabled and
            // blank.
            if (vacina?.outrasDoses == true) {
                requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked = true
                requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = true
                requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).setText(ViewUtils.inverterDate(vacina?.dataProximaDose))
            }
        }
    }

    /**
     * Registers the LiveData observers first, then the date masks, then the click handlers.
     * Observers are tied to viewLifecycleOwner, so they are removed with the view and added again
     * when it is recreated.
     */
    fun setListners() {
        doBinds()

        // Each # is a digit slot and the slashes are inserted by the mask, so typing 01022020
        // shows 01/02/2020.
        requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).addTextChangedListener(MaskEditTextChangedListener("##/##/####", requireView().findViewById<EditText>(R.id.dataVacinacaoEDT)))
        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).addTextChangedListener(MaskEditTextChangedListener("##/##/####", requireView().findViewById<EditText>(R.id.dataProximaDoseEDT)))

        // isChecked already holds the new state inside onClick. vacina is null in new mode, so the
        // outrasDoses update only happens while editing, and it changes the held object even if
        // the edit is never saved.
        requireView().findViewById<CheckBox>(R.id.checkProximaDose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unchecking clears the next-dose text, so a hidden value is never carried into a
                // later save.
                if (requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked()) {
                    requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = true
                    vacina?.outrasDoses = true;
                } else {
                    requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).isEnabled = false
                    requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).setText(null)
                    vacina?.outrasDoses = false;
                }
            }
        })

        // Checks run in this order: name, vaccination date, place, then date validity. The first
        // failure sets an error on that field and returns, so only one error shows at a time. Lote
        // may be empty.
        requireView().findViewById<Button>(R.id.editarBTN).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text)) {
                    requireView().findViewById<EditText>(R.id.nomeVacinaEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text)) {
                    requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.localEDT).text)) {
                    requireView().findViewById<EditText>(R.id.localEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (!ViewUtils.validarData(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())) {
                    requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).error = "Informe uma data válida"
                    return
                }

                // The unchecked branch leaves dataProximaDose on the object as it was; only
                // outrasDoses, already set by the checkbox listener, reflects the unchecked box.
                if (!requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked()) {
                    vacina?.nome = requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text.toString()
                    vacina?.dataVacinacao = ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())
                    vacina?.lote = requireView().findViewById<EditText>(R.id.loteEDT).text.toString()
                    vacina?.local = requireView().findViewById<EditText>(R.id.localEDT).text.toString()
                    viewModel?.editarVacina(vacina)
                } else {
                    // The next-dose date is required and must pass validarData only when the box
                    // is checked. It is then converted and stored alongside the other fields.
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text)) {
                        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).error = getString(R.string.mensagem_erro_campo)
                        return
                    }
                    if (!ViewUtils.validarData(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())) {
                        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).error = "Informe uma data válida"
                        return
                    }
                    vacina?.nome = requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text.toString()
                    vacina?.dataVacinacao = ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())
                    vacina?.lote = requireView().findViewById<EditText>(R.id.loteEDT).text.toString()
                    vacina?.local = requireView().findViewById<EditText>(R.id.localEDT).text.toString()
                    vacina?.dataProximaDose = ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())
                    viewModel?.editarVacina(vacina)
                }
            }
        })


        // Uses the same required-field checks as the edit handler, plus validaDataMenorHoje on the
        // vaccination date, which the edit handler does not apply.
        requireView().findViewById<Button>(R.id.salvarBTN).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text)) {
                    requireView().findViewById<EditText>(R.id.nomeVacinaEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text)) {
                    requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.localEDT).text)) {
                    requireView().findViewById<EditText>(R.id.localEDT).error = getString(R.string.mensagem_erro_campo)
                    return
                }

                if (!ViewUtils.validarData(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())) {
                    requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).error = "Informe uma data válida"
                    return
                }


                if (!ViewUtils.validaDataMenorHoje(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString())) {
                    requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).error = "Por favor preencha a data corretamente"
                    return
                }

                // A checked box needs a non-empty next-dose date that passes validarData and then
                // validaDataMaiorHoje. The nested failures set an error without returning, but
                // nothing follows them, so nothing is saved.
                if (requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked()) {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text)) {
                        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).error = getString(R.string.mensagem_erro_campo)
                        return
                    }
                    if (ViewUtils.validarData(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())) {

                        if(ViewUtils.validaDataMaiorHoje(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())){

                            // The checkbox state is sent as the string "true" or "false", for
                            // example "true" here, since this branch runs only when the box is
                            // checked.
                            viewModel!!.gravarVacinas(NovaVacina(requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text.toString(),
                                    ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString()),
                                    requireView().findViewById<EditText>(R.id.loteEDT).text.toString(),
                                    requireView().findViewById<EditText>(R.id.localEDT).text.toString(),
                                    requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked().toString(),
                                    ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())))

                        }else{
                            requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).error = "Por favor preencha a data corretamente"
                        }

                    } else {
                        requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).error = "Informe uma data válida"
                    }


                } else {

                    // The next-dose field is still read and converted here, although with the box
                    // unchecked it holds the text cleared by initView or by the checkbox listener.
                    viewModel?.gravarVacinas(NovaVacina(requireView().findViewById<EditText>(R.id.nomeVacinaEDT).text.toString(),
                            ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataVacinacaoEDT).text.toString()),
                            requireView().findViewById<EditText>(R.id.loteEDT).text.toString(),
                            requireView().findViewById<EditText>(R.id.localEDT).text.toString(),
                            requireView().findViewById<CheckBox>(R.id.checkProximaDose).isChecked().toString(),
                            ViewUtils.converterDate(requireView().findViewById<EditText>(R.id.dataProximaDoseEDT).text.toString())))

                }
            }
        })
    }

    /**
     * Called once per setListners call, so each created view gets one set of these observers.
     */
    fun doBinds() {
        bindStatus()
        bindProgress()
        bindMensagem()
        bindStatusEdit()
    }

    private fun bindMensagem() {
        // The cast throws if the fragment is not attached to a MainActivity.
        viewModel?.mensagem?.observe(viewLifecycleOwner, Observer { t ->
            ViewUtils.showDialogOK(context as MainActivity, t.toString(), "")
        })
    }

    private fun bindProgress() {
        viewModel?.progress?.observe(viewLifecycleOwner, Observer { t ->
            val visible = t ?: false
            requireView().findViewById<ProgressBar>(R.id.progressBarFeed).visibility = if (visible) View.VISIBLE else View.GONE
            requireView().findViewById<FrameLayout>(R.id.frameBack).visibility = if (!visible) View.GONE else View.VISIBLE
        })
    }

    private fun bindStatusEdit() {
        // The emitted value is ignored; every emission shows the success dialog, which then leaves
        // the form.
        viewModel?.statusEdit?.observe(viewLifecycleOwner, Observer {
            showDialogOK("Vacina Editada com sucesso.")
        })
    }

    private fun bindStatus() {
        // Fires after gravarVacinas reports success through status. Like the edit observer, any
        // emission shows the dialog.
        viewModel?.status?.observe(viewLifecycleOwner, Observer {
            showDialogOK("Vacina cadastrada com sucesso.")
        })
    }


    /**
     * The dialog cannot be cancelled, so OK is its only exit. OK pops the back stack first,
     * closing this form, then dismisses the dialog.
     */
    fun showDialogOK(mensagem: String) {
        val dialog = Dialog(context as MainActivity)
        dialog.setContentView(R.layout.dialog_custom)
        // The transparent window background lets the custom layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.mensagem_txt).text = mensagem
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fragmentManager?.popBackStackImmediate()
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    companion object {
        /**
         * Simple class name, reachable without an instance; !! asserts it is non-null.
         */
        val TAG = FormularioVacinasFragment::class.java.simpleName!!
    }
}
