/*
 * Shows one question at a time from the question group whose id matches the activity's idGrupo,
 * with back and next buttons and a counter. countPergunta is the shared cursor. Each move rewrites
 * the question title, the group title and the counter, then rebuilds the list with a new
 * PerguntasAdapter for the current question, handing it btnFragment. initView has to run before
 * setListner, because it loads listaPerguntas and sets btnFragment, which the click handlers read.
 * Finish flags the matching group as answered in the activity's questionnaire and asks the
 * activity for the "grupoPerguntas" fragment.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.GrupoPergunta
import br.com.dorvelin.sesivivamais.model.entidade.Pergunta
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity
import br.com.dorvelin.sesivivamais.view.adapters.PerguntasAdapter

import kotlinx.android.synthetic.main.fragment_perguntas.view.*

class PerguntasFragment : Fragment() {

    // Zero-based index of the question on screen. It stays within 0..size-1 because back only
    // decrements above 0 and next only increments below size-1.
    var countPergunta = 0
    var idGrupo = 0
    // Button handed to each new PerguntasAdapter: finalizarBTN on the last question and proximoBTN
    // otherwise. It must be set before initRecyclerView, which dereferences it with !!.
    var btnFragment: Button? = null
    var listaPerguntas: GrupoPergunta = GrupoPergunta()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_perguntas, container, false)
    }

    // initView comes first so that listaPerguntas and btnFragment are loaded before any click
    // handler can read them.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListner()
    }

    fun setListner(){
        view!!.voltarBTN.setOnClickListener {
            if (countPergunta > 0){
                countPergunta--
                view!!.tituloPergunta.text = listaPerguntas.perguntas?.get(countPergunta)?.descricao
                view!!.txtTituloGrupo.text = listaPerguntas?.descricao
                // The counter is one-based, so index 2 of 5 questions reads "3/5".
                view!!.contador.text = ("${countPergunta+1}/" + listaPerguntas.perguntas?.size)
                view!!.recyclerPerguntas.adapter?.notifyDataSetChanged()
                view!!.finalizarBTN.visibility = View.INVISIBLE
                // Going back can never land on the last question, so the adapter always gets the
                // next button here.
                btnFragment = view!!.proximoBTN
                initRecyclerView(listaPerguntas.perguntas?.get(countPergunta))
                if (countPergunta == 0)
                    view!!.voltarBTN.visibility = View.INVISIBLE
            }
        }

        view!!.proximoBTN.setOnClickListener {
            // With 4 questions, next advances from index 0, 1 or 2; at index 3 the click does
            // nothing.
            if (countPergunta < (listaPerguntas.perguntas!!.size - 1)){
                countPergunta++
                view!!.voltarBTN.visibility = View.VISIBLE
                view!!.tituloPergunta.text = listaPerguntas.perguntas?.get(countPergunta)?.descricao
                view!!.txtTituloGrupo.text = listaPerguntas?.descricao
                view!!.contador.text = ("${countPergunta+1}/" + listaPerguntas.perguntas?.size)
                view!!.proximoBTN.visibility = View.INVISIBLE
                view!!.recyclerPerguntas.adapter?.notifyDataSetChanged()
                // Example with 4 questions: moving from index 2 to 3 gives 3+1 == 4, so
                // finalizarBTN is handed on.
                btnFragment = if (countPergunta+1 == listaPerguntas.perguntas?.size)
                    view!!.finalizarBTN
                else view!!.proximoBTN
                initRecyclerView(listaPerguntas.perguntas?.get(countPergunta))
            }
        }

        view!!.finalizarBTN.setOnClickListener {
            (context as QuestinoarioIgevActivity).questionario!!.gruposPerguntas?.perguntas?.forEach {
                if (listaPerguntas.id == it.id){
                    it.isRespondido = true
                    return@forEach
                }
            }
            (context as QuestinoarioIgevActivity).
                chooseFragment("grupoPerguntas")
        }
    }

    fun initView(){
        idGrupo = (context as QuestinoarioIgevActivity).idGrupo
        (context as QuestinoarioIgevActivity).questionario!!.gruposPerguntas?.perguntas?.forEach {
            // The stored id is converted to Int before comparing; if several groups match, the
            // last one wins.
            if (idGrupo == it.id?.toInt())
                listaPerguntas = it
        }
        // On first creation countPergunta is 0, so the first question of the group is shown.
        view!!.tituloPergunta.text = listaPerguntas.perguntas!![countPergunta].descricao
        view!!.txtTituloGrupo.text = listaPerguntas?.descricao
        view!!.contador.text = ("${countPergunta+1}/" + listaPerguntas.perguntas!!.size)
        btnFragment = if (countPergunta+1 == listaPerguntas.perguntas!!.size)
                view!!.finalizarBTN
            else view!!.proximoBTN
        initRecyclerView(listaPerguntas.perguntas?.get(countPergunta))
    }

    fun initRecyclerView(pergunta: Pergunta?) {
        // The layout manager and adapter are recreated on every move, so the list holds only the
        // question passed in.
        view!!.recyclerPerguntas.layoutManager = LinearLayoutManager((context as QuestinoarioIgevActivity))
        view!!.recyclerPerguntas.adapter =
            PerguntasAdapter((context as QuestinoarioIgevActivity), pergunta, btnFragment!!)
    }
}
