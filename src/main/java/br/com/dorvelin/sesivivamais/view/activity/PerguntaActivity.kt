/*
 * Shows the title of a question group passed in through the launching Intent. The group arrives as
 * a Serializable extra under "grupoPergunta". When the extra is present, it replaces the default
 * GrupoPergunta and its descricao fills the title view. When it is absent, the title is left as
 * the layout defines it.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.GrupoPergunta
import br.com.dorvelin.sesivivamais.viewModel.PerguntaViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import kotlinx.android.synthetic.main.activity_pergunta.*

import javax.inject.Inject

class PerguntaActivity : AppCompatActivity() {

    private var viewModel: PerguntaViewModel? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PerguntaViewModel>
    /**
     * This default instance is kept when the Intent carries no group.
     */
    private var grupoPergunta = GrupoPergunta()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pergunta)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PerguntaViewModel::class.java)

        if (intent.getSerializableExtra("grupoPergunta") != null) {
            grupoPergunta = intent.getSerializableExtra("grupoPergunta") as GrupoPergunta
            initView(grupoPergunta)
        }
    }

    private fun initView(grupo: GrupoPergunta) {
        txtTituloGrupo.text = grupo.descricao

    }

}
