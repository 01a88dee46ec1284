/*
 * Lists Membros with their name and photo and lets the user mark each member as added or not. The
 * ids of marked members are kept in membrosAdicionados. Each bind sets the button state from that
 * list, so a recycled row shows its current member's state. Each click switches the buttons and
 * updates the list. A null membros list gives zero rows.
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

import kotlinx.android.synthetic.main.item_membros.view.*

import java.util.ArrayList

class MembrosAdapter(val context: Context, var membros: ArrayList<Membros>?): RecyclerView.Adapter<MembrosAdapter.ViewHolder>() {

    //Ids dos membros marcados como adicionados
    var membrosAdicionados = arrayListOf<Long>()

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var addBTN: TextView? = itemView.findViewById(R.id.addBTN)
        var removerBTN: TextView? = itemView.findViewById(R.id.removerBTN)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembrosAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_membros, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return membros?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val membro = membros?.get(position)

        holder.itemView.nomeMembroTXT.text = membro?.nome

        val foto = membro?.foto
        // foto holds Base64 image data, which ImageUtils decodes. When there is none, the person
        // drawable is set, so a recycled row does not keep another member's photo.
        if(!foto.isNullOrEmpty()){
            holder.itemView.fotoMembroIMG.setImageBitmap(ImageUtils.getImageFromBase64(membro?.foto!!))
        }else{
            holder.itemView.fotoMembroIMG.setImageResource(R.drawable.person)
        }

        // A member with a null id is looked up as -1, so it shows as not added unless -1 is in the
        // list.
        val adicionado = membrosAdicionados.contains(membro?.id ?: -1L)
        holder.itemView.addBTN?.visibility = if (adicionado) View.GONE else View.VISIBLE
        holder.itemView.removerBTN?.visibility = if (adicionado) View.VISIBLE else View.GONE

        holder.itemView.removerBTN?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                holder.itemView.addBTN?.visibility = View.VISIBLE
                holder.itemView.removerBTN?.visibility = View.GONE

                // remove takes the Long id as a value, not as an index, and removes only its first
                // occurrence.
                membro?.id?.let { membrosAdicionados.remove(it) }
            }
        })

        holder.itemView.addBTN?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                holder.itemView.addBTN?.visibility = View.GONE
                holder.itemView.removerBTN?.visibility = View.VISIBLE

                // The id is appended without a duplicate check, so repeated adds can store the
                // same id more than once.
                if (membro != null){
                    membrosAdicionados.add(membro?.id!!)
                }
            }
        })

    }


}
