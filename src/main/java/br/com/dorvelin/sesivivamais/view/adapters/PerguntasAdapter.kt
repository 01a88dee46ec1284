/*
 * Shows the answers of one Pergunta as rows and records the worker's choices in the host
 * activity's answer list. When tipoResposta is "M", each row toggles on its own: a tap adds or
 * removes a RespostaQuestionario with that answer's id and flips isClicked. When it is "S", a tap
 * chooses only the tapped answer, removes every other answer through the activity's removeItem,
 * and then redraws all rows from isClicked. The shared next button is made visible whenever a
 * chosen answer is bound or tapped. The context must be a QuestinoarioIgevActivity, or the casts
 * in the click listeners throw.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Pergunta
import br.com.dorvelin.sesivivamais.model.entidade.RespostaQuestionario
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity

class PerguntasAdapter(var context: Context, var pergunta: Pergunta?, var proximoBTN: Button) : RecyclerView.Adapter<PerguntasAdapter.ViewHolder>() {

    /**
     * Copied from proximoBTN in each onCreateViewHolder call, so it is null until the first row is
     * created and the safe calls skip it before then.
     */
    var proximoButton: Button? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_pergunta, parent, false)
        proximoButton = proximoBTN;
        return ViewHolder(view)
    }

    /**
     * Zero when the question or its answer list is null, otherwise the list size.
     */
    override fun getItemCount() = if (pergunta?.respostas == null) 0 else pergunta?.respostas?.size!!

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resposta = pergunta?.respostas?.get(position)
        // For multiple choice, each bind starts the toggle state from isClicked stored on the
        // answer, so a rebound row still knows it is chosen.
        var clicked = resposta?.isClicked == true;

        holder.itemView.findViewById<TextView>(R.id.textPergunta).text = resposta?.descricao

        // equals on a nullable String gives false when pergunta or tipoResposta is null, so
        // neither branch runs and no colors or click listener are set on the row.
        if (pergunta?.tipoResposta.equals("M")) {
            holder.itemView.setBackgroundColor(Color.parseColor(if (clicked) "#0288D1" else "#FFFFFF"))
            holder.itemView.findViewById<TextView>(R.id.textPergunta).setTextColor(Color.parseColor(if (clicked) "#FFFFFF" else "#8c8c8c"))
            if (clicked) proximoButton?.visibility = View.VISIBLE
            // The listener captures the local clicked, so later taps on this same row read the
            // value it last set.
            holder.itemView.setOnClickListener {
                if (!clicked) {
                    (context as QuestinoarioIgevActivity).finalizarQuestionario.listaRespostaQuestionarioTrabalhador.add(RespostaQuestionario(resposta?.id!!))

                    holder.itemView.setBackgroundColor(Color.parseColor("#0288D1"))
                    holder.itemView.findViewById<TextView>(R.id.textPergunta).setTextColor(Color.parseColor("#FFFFFF"))
                    resposta?.isClicked = true
                    clicked = true
                    proximoButton?.visibility = View.VISIBLE
                }
                else{
                    (context as QuestinoarioIgevActivity).finalizarQuestionario.listaRespostaQuestionarioTrabalhador.remove(RespostaQuestionario(resposta?.id!!))

                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    holder.itemView.findViewById<TextView>(R.id.textPergunta).setTextColor(Color.parseColor("#8c8c8c"))
                    resposta?.isClicked = false
                    clicked = false
                }
            }
        } else if (pergunta?.tipoResposta.equals("S")) {

            if (resposta?.isClicked == true) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0288D1"))
                holder.itemView.findViewById<TextView>(R.id.textPergunta).setTextColor(Color.parseColor("#FFFFFF"))
                proximoButton?.visibility = View.VISIBLE

            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                holder.itemView.findViewById<TextView>(R.id.textPergunta).setTextColor(Color.parseColor("#8c8c8c"))
            }

            // Ids are compared as Int. For example, with answers 1, 2 and 3 where 2 is chosen,
            // tapping 3 adds 3 and calls removeItem for both 1 and 2, even though 1 was never
            // chosen.
            holder.itemView.setOnClickListener {
                for (r in pergunta?.respostas.orEmpty()) {
                    if (r.id?.toInt() == resposta?.id?.toInt()) {
                        // An answer already chosen is not added a second time.
                        if (!r.isClicked)
                            (context as QuestinoarioIgevActivity).finalizarQuestionario.listaRespostaQuestionarioTrabalhador.add(RespostaQuestionario(resposta?.id!!))
                        r.isClicked = true
                        proximoButton?.visibility = View.VISIBLE
                    } else {
                        (context as QuestinoarioIgevActivity).removeItem(RespostaQuestionario(r.id!!))
                        r.isClicked = false
                    }
                }
                // The loop changed isClicked on rows other than this one, so every row is redrawn
                // to match.
                notifyDataSetChanged()
            }
        }

    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
