/*
 * Loads a questionnaire through an injected view model, shows loading and error states, and swaps
 * question fragments into one container. `onCreate` wires the view model and its observers, then
 * starts the request. When a questionnaire with questions arrives, its worker and group ids seed
 * `finalizarQuestionario` and the group fragment is shown. The `fragment` field records which
 * fragment was placed last, and back handling reads it. Every fragment change is a transaction
 * pushed onto the back stack under the same name.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.QuestionarioResposta
import br.com.dorvelin.sesivivamais.model.entidade.ResponseQuestionarioIGEV
import br.com.dorvelin.sesivivamais.model.entidade.RespostaQuestinario
import br.com.dorvelin.sesivivamais.model.entidade.RespostaQuestionario
import br.com.dorvelin.sesivivamais.model.entidade.RespostaTrabalhador
import br.com.dorvelin.sesivivamais.view.fragment.GrupoPerguntasFragment
import br.com.dorvelin.sesivivamais.view.fragment.PerguntasFragment
import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class QuestinoarioIgevActivity : BaseActivity() {

    var idGrupo: Int = 0
    private var viewModel: QuestinoarioIgevViewModel? = null
    var questionario: ResponseQuestionarioIGEV? = null
    /**
     * Starts as a plain `Fragment`, so until `chooseFragment` runs its class matches no branch in
     * the back stack listener or `onBackPressed`.
     */
    var fragment: Fragment = Fragment()

    companion object {
        const val GRUPO_FRAGMENT = "grupoPerguntas"
        const val PERGUNTAS_FRAGMENT = "perguntas"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<QuestinoarioIgevViewModel>
    /**
     * Collects the worker, the questionnaire and the answer list that make up the reply.
     * `bindQuestionario` fills its ids and `removeItem` shrinks its list.
     */
    var finalizarQuestionario: QuestionarioResposta = QuestionarioResposta()

    override fun getScreenLabel(): String =
        TODO("not implemented")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questinoario_igev)
        (application as SesiApplication).graph.inject(this)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(QuestinoarioIgevViewModel::class.java)
        doBinds()
        // The result comes back through the `questionario` observer attached in `doBinds`, not as
        // a return value.
        viewModel?.getQuestionario()
        viewModel?.noInternet?.observe(this, Observer {
            // Clearing the view model's disposables ends its pending subscriptions before the
            // error message is shown.
            viewModel?.disposables?.clear()
            Toast.makeText(this, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })

        // Runs on every back stack change, including the pushes made by `inTransaction`, and
        // branches on the class of the `fragment` field.
        supportFragmentManager.addOnBackStackChangedListener {
            println(fragment)
            when(fragment::class.java) {
                GrupoPerguntasFragment::class.java -> {
                    fragmentManager.popBackStackImmediate()
                    fragmentManager.popBackStack("tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                PerguntasFragment::class.java -> {

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        println(fragment)
    }

    fun doBinds() {
        bindQuestionario()
        bindStatus()
        bindProgress()
        respostaQuestinarioObserver()
        observeErro()
    }

    private fun observeErro() {
        viewModel?.errorQuestionar?.observe(this, Observer {
            if(it == true) {
                Toast.makeText(this,"Não foi possível obter o questionário", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    fun podeEnviarRespostas(b: Boolean) {

    }

    private fun bindStatus() {
        viewModel?.status?.observe(this, Observer {
        })
    }

    private fun bindQuestionario() {

        viewModel?.questionario?.observe(this, Observer {
            // An empty question list leaves the screen unchanged. The `!!` makes a null
            // questionnaire, group or list throw here instead.
            if (it?.gruposPerguntas?.perguntas!!.isNotEmpty()) {
                questionario = it

                // Ids are widened to `Long` for the reply; a worker id of 7 becomes
                // `RespostaTrabalhador(7L)`.
                finalizarQuestionario.trabalhador =
                    RespostaTrabalhador(questionario?.trabalhador?.id!!.toLong())
                finalizarQuestionario.questionario =
                    RespostaQuestinario(questionario?.gruposPerguntas?.id!!.toLong())
                chooseFragment(GRUPO_FRAGMENT)
            }
        })
    }

    fun removeItem(resposta: RespostaQuestionario) {
        // Removes the entry equal to `resposta`; an answer that is not present leaves the list
        // unchanged.
        finalizarQuestionario.listaRespostaQuestionarioTrabalhador.remove(resposta)
    }

    fun bindProgress() {
        viewModel!!.progress.observe(this, Observer {
            // A null progress value counts as false, which hides both the bar and the backdrop
            // frame; true shows both.
            val status = it ?: false
            findViewById<ProgressBar>(R.id.progressBarFeed).visibility =
                if (status) View.VISIBLE else View.GONE
            findViewById<FrameLayout>(R.id.frameBack).visibility =
                if (!status) View.GONE else View.VISIBLE

        })
    }

    fun respostaQuestinarioObserver() {
        viewModel?.questionarioRespondidoSucesso?.observe(this, Observer {
            if (it == true)
                finish()
        })
    }

    /**
     * Any key other than the two constants falls back to the group fragment, so
     * `chooseFragment("x")` shows `GrupoPerguntasFragment`.
     */
    fun chooseFragment(frag: String) {

        when (frag) {
            GRUPO_FRAGMENT -> {
                fragment = GrupoPerguntasFragment()
            }
            PERGUNTAS_FRAGMENT -> fragment = PerguntasFragment()
            else -> fragment = GrupoPerguntasFragment()
        }
        // Goes through `inTransaction`, so each replacement is pushed onto the back stack and a
        // back press restores the previous fragment.
        replaceFragment(this, fragment, R.id.fragment_content)
    }

    fun replaceFragment(
        activity: BaseActivity,
        fragment: Fragment,
        frameId: Int
    ) {
        activity.supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }

    fun addFragment(
        activity: BaseActivity,
        fragment: Fragment
    ) {
        // Adds the fragment with no container view, unlike `replaceFragment`.
        activity.supportFragmentManager.inTransaction { add(fragment, fragment.tag) }
    }

    // Runs func in a transaction that is added to the "tag" back stack entry, then commits it
    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        // All transactions share the name "tag", so `popBackStack("tag",
        // POP_BACK_STACK_INCLUSIVE)` pops every one of them.
        val fragmentTransaction = beginTransaction().addToBackStack("tag")
        fragmentTransaction.func()
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        // The super call pops the last transaction first. After that, only the field is updated
        // when leaving the questions fragment; any other fragment closes the activity.
        super.onBackPressed()
        println(fragment)
        when(fragment::class.java) {
            PerguntasFragment::class.java -> {
                fragment = GrupoPerguntasFragment()
            }
            else -> {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
    }
}
