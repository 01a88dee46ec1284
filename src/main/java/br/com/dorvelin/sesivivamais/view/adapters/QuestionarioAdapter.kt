package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.GrupoPergunta
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity

/**
 * One row per question group. A tap opens that group's questions in the activity, which the
 * context must be.
 */
class QuestionarioAdapter(var context: Context, var questionario: ArrayList<GrupoPergunta>) : RecyclerView.Adapter<QuestionarioAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_questionario, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = questionario.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val grupo = questionario[position]

        // The first row hides its top view and the last row hides its bottom view. With a single
        // group, both are hidden; every other row shows them, also on a recycled holder.
        holder.itemView.findViewById<View>(R.id.viewSuperior).visibility =
            if (position == 0) View.GONE else View.VISIBLE

        holder.itemView.findViewById<View>(R.id.viewInferior).visibility =
            if (position + 1 == questionario.size) View.GONE else View.VISIBLE

        //Definir descrição do grupo de perguntas
        holder.itemView.findViewById<TextView>(R.id.nomeGrupoTXT).text = grupo.descricao

        //Ordenas enquetes
        holder.itemView.findViewById<TextView>(R.id.txtOrder).text = (position + 1).toString()

        //Definir grupo como respondido pelo trabalhador
        if (grupo.isRespondido) {
            // Answered groups show a check and a lighter text colour.
            holder.itemView.findViewById<ImageView>(R.id.checkRespondido).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.nomeGrupoTXT).setTextColor(Color.parseColor("#6fc6f9"))
        } else {
            // A recycled holder may come from an answered group.
            holder.itemView.findViewById<ImageView>(R.id.checkRespondido).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.nomeGrupoTXT).setTextColor(Color.parseColor("#8c8c8c"))
        }

        // The group id must be non-null here. It is stored in the activity before switching to the
        // "perguntas" fragment.
        holder.itemView.setOnClickListener {
            (context as QuestinoarioIgevActivity).idGrupo = grupo.id?.toInt()!!
            (context as QuestinoarioIgevActivity).chooseFragment("perguntas")
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
