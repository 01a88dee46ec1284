/*
 * Shows the question groups of the questionnaire held by the hosting QuestinoarioIgevActivity in a
 * list, and sends the answers through QuestinoarioIgevViewModel once every question is marked
 * answered. onViewCreated injects the factory and gets the view model before it calls initView and
 * doBinds, because both need viewModel and the inflated view. Answers are counted in onResume,
 * which sets podeEnviarResposta, and the send button's click handler checks that flag. The view
 * model's LiveData drive the rest: progress shows or hides the spinner and overlay, a new
 * questionnaire rebuilds the list, a true success value finishes the activity, and errors are
 * shown as toasts.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.GrupoPergunta
import br.com.dorvelin.sesivivamais.model.entidade.ResponseQuestionarioIGEV
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity
import br.com.dorvelin.sesivivamais.view.adapters.QuestionarioAdapter
import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class GrupoPerguntasFragment : Fragment() {

    companion object {
        val TAG: String = GrupoPerguntasFragment::class.java.simpleName
        fun newInstance() = GrupoPerguntasFragment()
    }

    /**
     * Null until onViewCreated. The fragment-scoped provider returns the same instance across
     * configuration changes.
     */
    private var viewModel: QuestinoarioIgevViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<QuestinoarioIgevViewModel>

    /**
     * Only onResume assigns this, and only to true, so once set it stays true for this fragment
     * instance.
     */
    var podeEnviarResposta = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_grupo_perguntas, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)

        // Injection on the line above must come first, because the lateinit factory is read here.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(QuestinoarioIgevViewModel::class.java)

        initView()
        doBinds()

        viewModel?.noInternet?.observe(this,
                object : Observer<Throwable> {
                    override fun onChanged(e: Throwable?) {
                        // Clears the view model's disposables before toasting the error's
                        // localized message, which may be null.
                        viewModel?.disposables?.clear()
                        Toast.makeText(context, e?.localizedMessage, Toast.LENGTH_SHORT).show()
                    }

                }
        )
        // Any other failure to send the answers is shown as its message.
        viewModel?.mensagem?.observe(this, Observer<String> { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })

    }

    fun initView() {
        // Fills the header with the current date and time from ViewUtils.
        view!!.findViewById<TextView>(R.id.txtData).text = ViewUtils.getDate()
        view!!.findViewById<TextView>(R.id.txtHora).text = ViewUtils.getHora()

        // The !! throws if the activity's questionnaire, its group or its question list is null
        // when the view is created.
        initRecyclerView((context as QuestinoarioIgevActivity)
                .questionario
                ?.gruposPerguntas
                ?.perguntas!!)

        view!!.findViewById<Button>(R.id.btn_enviar_questionario).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The flag reflects the count from the last onResume. Answers given on this
                    // screen only count after the fragment resumes again.
                    if (podeEnviarResposta) {
                        // Sends the activity's finalizarQuestionario object through the view
                        // model.
                        viewModel?.postQuestionario((this@GrupoPerguntasFragment.context as QuestinoarioIgevActivity).finalizarQuestionario)
                    } else {
                        Toast.makeText(this@GrupoPerguntasFragment.context as QuestinoarioIgevActivity, "Você deve responder todas as perguntas antes de concluir o questionário", Toast.LENGTH_SHORT).show()
                    }

                }
            })
        }

    }

    /**
     * Each bind uses viewModel?., so calling this before viewModel is assigned would register no
     * observers at all.
     */
    fun doBinds() {
        bindQuestionario()
        bindStatus()
        bindProgress()
        respostaQuestinarioObserver()
    }

    private fun bindStatus() {
        // Status changes are observed but not acted upon
        viewModel?.status?.observe(this,
                object : Observer<Boolean> {
                    override fun onChanged(status: Boolean?) {
                    }
                }
        )
    }

    fun respostaQuestinarioObserver() {
        viewModel?.questionarioRespondidoSucesso?.observe(this,
                object : Observer<Boolean?> {
                    // Only true finishes the hosting activity. False or null leave the screen
                    // open.
                    override fun onChanged(b: Boolean?) {
                        b?.let {
                            if (it) {
                                (context as QuestinoarioIgevActivity).finish()
                            }
                        }
                    }
                }
        )
    }

    override fun onResume() {
        super.onResume()

        // Counts answered questions against the total on each resume. For example, 5 questions
        // with 5 marked isRespondido gives 5 == 5 and enables sending, while 4 of 5 leaves the
        // flag as it was.
        val totalPergunta = (context as QuestinoarioIgevActivity)
                .questionario
                ?.gruposPerguntas
                ?.perguntas
                ?.size

        var qtdPerguntasRespondidas: Int = 0

        (context as QuestinoarioIgevActivity)
                .questionario
                ?.gruposPerguntas
                ?.perguntas
                ?.forEach {
                    if (it.isRespondido) {
                        qtdPerguntasRespondidas++
                    }

                }

        // If the questionnaire or its list is null, totalPergunta is null and never equals the Int
        // count, so the flag stays unchanged.
        if (totalPergunta == qtdPerguntasRespondidas) {
            podeEnviarResposta = true
        }

        // Redraws the existing rows so updated answer states appear, without replacing the
        // adapter.
        view!!.findViewById<RecyclerView>(R.id.recyclerIGEV).apply {
            this.adapter?.notifyDataSetChanged()
        }
    }

    private fun bindQuestionario() {
        viewModel?.questionario?.observe(this,
                object : Observer<ResponseQuestionarioIGEV> {
                    override fun onChanged(igev: ResponseQuestionarioIGEV?) {
                        // The emitted value is used only to decide whether to rebuild. The rows
                        // come from the activity's questionario, so the activity's copy must
                        // already hold the questions.
                        igev?.gruposPerguntas?.let {
                            if (!it.perguntas.isNullOrEmpty())
                                initRecyclerView(
                                        (context as QuestinoarioIgevActivity)
                                                .questionario
                                                ?.gruposPerguntas
                                                ?.perguntas!!)
                        }
                    }
                }

        )
    }

    fun bindProgress() {
        viewModel?.progress?.observe(this,
                object : Observer<Boolean> {
                    override fun onChanged(enabled: Boolean?) {

                        (enabled ?: false).let {
                            view!!.findViewById<ProgressBar>(R.id.progressBarFeed).apply {
                                visibility = if (it) View.VISIBLE else View.GONE
                            }

                            view!!.findViewById<ConstraintLayout>(R.id.frameBack).apply {
                                visibility = if (it) View.VISIBLE else View.GONE
                            }

                            view!!.findViewById<Button>(R.id.btn_enviar_questionario).apply {
                                visibility = View.VISIBLE
                                isEnabled = !it
                            }
                        }

                    }
                }
        )

    }

    /**
     * Replaces the layout manager and adapter on every call, so each rebuild creates a new
     * QuestionarioAdapter over the given list instead of updating the old one.
     */
    fun initRecyclerView(questionario: ArrayList<GrupoPergunta>) {


        view!!.findViewById<RecyclerView>(R.id.recyclerIGEV).apply {
            layoutManager = LinearLayoutManager(this@GrupoPerguntasFragment.context as QuestinoarioIgevActivity)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerIGEV).apply {
            adapter = QuestionarioAdapter(
                    this@GrupoPerguntasFragment.context as QuestinoarioIgevActivity,
                    questionario
            )
        }


    }
}
