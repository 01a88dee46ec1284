/*
 * Shows groups as a feed of rows, each with a circular picture and the group name. Tapping a row
 * asks the hosting MainActivity to open the group's details screen. The `context` must therefore
 * be a MainActivity, or the cast fails at tap time.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

class GruposFeedAdapter(val context: Context, var grupos: List<Grupo>?): RecyclerView.Adapter<GruposFeedAdapter.ViewHolder>() {
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val imagem: CircleImageView = itemView.findViewById(R.id.imagem_grupo_feed)
        val nome: TextView = itemView.findViewById(R.id.nome_grupo);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GruposFeedAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grupo_feed,parent,false))
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return grupos?.size ?: 0
    }

    override fun onBindViewHolder(holder: GruposFeedAdapter.ViewHolder, position: Int) {
        val grupo = grupos?.get(position)
        holder.nome.text = grupo?.nome
        // Picasso shows the grupos_card drawable until the photo loads, and loads it
        // asynchronously into the reused image view.
        Picasso.get().load(grupo?.foto).placeholder(R.drawable.grupos_card).into(holder.imagem)
        // Re-set on each bind so a recycled row opens the group it now shows.
        holder.itemView.setOnClickListener{
            (context as MainActivity).chooseFragment("detalhesGrupoFragment",grupo)
        }
    }
}
