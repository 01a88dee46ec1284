/*
 * Lists team members as item_membros rows that show only a name and a photo. A null membros list
 * gives no rows, and both getItemCount and onBindViewHolder guard against it. Each holder hides
 * its add and remove views when it is created, and no click handling is attached.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.model.entidade.Membros

import de.hdodenhof.circleimageview.CircleImageView

class RemoverAmigoAdapter(val context: Context, var membros: ArrayList<Membros>?) : RecyclerView.Adapter<RemoverAmigoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_membros, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (membros == null) {
            0
        } else {
            membros!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so in practice bind only runs when a list is
        // set.
        val member = if (membros != null) membros!![position] else null
        //Atribui o nome do amigo cadastrado da equipe
        holder.itemView.findViewById<TextView>(R.id.nomeMembroTXT).text = member?.nome

        //Atribui a imagem do amigo cadastrado na equipe
        if (member?.foto != null && member.foto!!.isNotEmpty()) {
            // foto holds a Base64 image. A null or empty foto shows the person drawable.
            val imgProfile = ImageUtils.getImageFromBase64(member.foto!!)
            holder.itemView.findViewById<CircleImageView>(R.id.fotoMembroIMG).setImageBitmap(imgProfile)
        } else {
            holder.itemView.findViewById<CircleImageView>(R.id.fotoMembroIMG).setImageResource(R.drawable.person)
        }
    }

    /**
     * Looks up the row's add and remove views once and hides both. onBindViewHolder never shows
     * them again, so these rows are for display only.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var addBTN: TextView? = null
        var removerBTN: TextView? = null

        init {
            addBTN = itemView.findViewById<TextView>(R.id.addBTN)
            removerBTN = itemView.findViewById<TextView>(R.id.removerBTN)
            addBTN?.visibility = View.GONE
            removerBTN?.visibility = View.GONE
        }
    }
}
