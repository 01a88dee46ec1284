/*
 * Shows a group's members followed by its pending invites in one RecyclerView list. Each row shows
 * a name, a photo and a status label, and member rows also show a remove button. Members come in
 * through the constructor and invites through the `convites` field. This class calls no notify
 * method, so whoever changes either list must refresh the adapter. A remove tap is handed to
 * `delegate` with that entry's id.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Membros

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.item_gerenciar_membros.view.*

class EditarGrupoAdapter(val context: Context, var membros: List<Membros>?,val delegate: EditarGrupoDelegate): RecyclerView.Adapter<EditarGrupoAdapter.ViewHolder>() {
    // Pending invites listed after the members; null counts as zero rows.
    var convites: List<Membros>? =  null

    // Looks each row view up once when the row is inflated. The remove view is found as a Button
    // but kept as a TextView, which Button extends.
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var imgMembros: CircleImageView? = null
        var txtNomeMembro: TextView? = null
        var txtstatusMembro: TextView? = null
        var btRemover: TextView? = null

        init {
            imgMembros = itemView.findViewById(R.id.imgFotoMembro)
            txtNomeMembro = itemView.findViewById(R.id.txtMomeMembro)
            txtstatusMembro = itemView.findViewById(R.id.statusMembro)
            btRemover = itemView.findViewById<Button>(R.id.btRemover)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditarGrupoAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gerenciar_membros, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Sum of both lists, each null counting as 0: 3 members and 2 invites give 5 rows.
        return (membros?.size ?: 0) + (convites?.size ?: 0)
    }

    override fun onBindViewHolder(holder: EditarGrupoAdapter.ViewHolder, position: Int) {
        // Members come first, followed by the pending invites
        val numMembros = membros?.size ?: 0
        // With 3 members, position 4 maps to convites[1]. If membros is null, numMembros is 0 and
        // every position indexes the invites.
        var membro = if(position < numMembros) membros?.get(position) else convites?.get(position - numMembros)
        holder.itemView.txtMomeMembro.text = membro?.nome

        // An entry without a photo shows the person drawable, so a reused row keeps no earlier photo.
        if (!TextUtils.isEmpty(membro?.foto)){
            ViewUtils.setImage(membro?.foto ?: "",holder.imgMembros as ImageView)
        } else {
            holder.imgMembros?.setImageResource(R.drawable.person)
        }
        // Only member rows can be removed; invite rows hide the button with GONE, so it takes no
        // space and no taps.
        if (position<numMembros) {
            holder.itemView.statusMembro.text = "Membro"
            holder.btRemover?.setVisibility(View.VISIBLE)
        }
        else{
            holder.itemView.statusMembro.text = "Convidado"
            holder.btRemover?.setVisibility(View.GONE)
        }
        // Set again on every bind so the listener captures this row's entry rather than one from
        // an earlier bind of a reused row. An entry with no id sends -1.
        holder.btRemover?.setOnClickListener {
            delegate.removerMembro(membro?.id?:-1)
        }
    }

}
