package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.fragment.ListaVacinaInterface

/**
 * One row per vaccine: a tap opens it for editing, and removeAt deletes it.
 */
class VacinasAdapter(val context: Context,
                     val listener: ListaVacinaInterface,
                     var vacinas: ArrayList<Vacina>?) : RecyclerView.Adapter<VacinasAdapter.ViewHolder>() {

    override fun getItemCount(): Int = vacinas?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vacina, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vacina = vacinas!![position]
        holder.nome.text = vacina.nome
        // A next dose shows its own date, a vaccine taken the date it was taken
        holder.data.text = if (vacina.proxima) "Próxima dose: " + ViewUtils.inverterDate(vacina.dataProximaDose)
        else "Vacinado em: " + ViewUtils.inverterDate(vacina.dataVacinacao)
        holder.lote.text = "Lote: " + (vacina.lote ?: "-") + "   Local: " + (vacina.local ?: "-")
        holder.itemView.setOnClickListener {
            (context as MainActivity).chooseFragment(MainActivity.CADASTRO_VACINAS_FORM, vacina)
        }
    }

    /**
     * Removes the row and asks the listener to delete the vaccine. -1 (no position) is ignored.
     */
    fun removeAt(position: Int) {
        if (position < 0 || position >= itemCount) return
        val vacina = vacinas!!.removeAt(position)
        notifyItemRemoved(position)
        listener.removeVacina(vacina.id.toString())
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nome: TextView = itemView.findViewById(R.id.nomeVacinaTXT)
        val data: TextView = itemView.findViewById(R.id.dataVacinaTXT)
        val lote: TextView = itemView.findViewById(R.id.loteVacinaTXT)
    }
}
