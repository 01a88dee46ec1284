/*
 * Lists groups as rows with photo and name, and a tap opens that group's details through
 * MainActivity. Outside search mode the list gains a leading "create group" row. That row uses the
 * item_novo_grupo layout, marked by view type 1, and opens the new-group screen. In search mode
 * only the groups are shown, all with item_grupo.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_grupo.view.*

class ListaMeusGruposAdapter(val context: Context, var grupos: List<Grupo>, val isSearch: Boolean) : RecyclerView.Adapter<ListaMeusGruposAdapter.ViewHolder>() {
    // Holds no references; views are reached each bind through the synthetic accessors on
    // itemView.
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // isSearch is checked first, so search mode always inflates item_grupo. getItemViewType
        // returns 2 there anyway.
        return when {
            isSearch -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grupo, parent, false))
            viewType == 1 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_novo_grupo,parent, false))
            else -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grupo,parent,false))
        }
    }

    override fun getItemCount(): Int {
        // Outside search mode one extra row at position 0, so 4 groups give 5 rows and group i sits
        // at position i + 1. Search mode shows the groups alone.
        return if (isSearch) grupos.size else grupos.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Outside search mode position 0 holds no group; list items are shifted by one
        val grupo = if (isSearch) grupos[position] else if(position-1 >= 0) grupos[position-1] else Grupo()
        if (isSearch){
            // A null or empty foto skips the load, leaving the image view as it was.
            if (!grupo.foto.isNullOrEmpty()) {
                Picasso.get().load(grupo.foto).placeholder(R.drawable.grupos_card).into(holder.itemView.fotoMembroIMG)
            }
            holder.itemView.nomeGrupoTXT.text = grupo.nome
            holder.itemView.setOnClickListener {
                (context as MainActivity).chooseFragment("detalhesGrupoFragment",grupo)
            }
        }
        else{
            if (position != 0) {
                if (!grupo.foto.isNullOrEmpty()) {
                    Picasso.get().load(grupo.foto).placeholder(R.drawable.grupos_card).into(holder.itemView.fotoMembroIMG)
                }
                holder.itemView.nomeGrupoTXT.text = grupo.nome

                holder.itemView.setOnClickListener {
                    (context as MainActivity).chooseFragment("detalhesGrupoFragment",grupo)
                }
            } else {
                // Relies on item_novo_grupo also containing a view with id nomeGrupoTXT, since the
                // accessor is looked up on this row's view.
                holder.itemView.nomeGrupoTXT.text = context.getString(R.string.criar_grupo)
                holder.itemView.setOnClickListener {
                    (context as MainActivity).chooseFragment("novoGrupoFragment")
                }
            }
        }
    }

    // 1 marks the create row and 2 every group row. onCreateViewHolder picks the layout from this
    // value.
    override fun getItemViewType(position: Int): Int {
        return if (!isSearch && position == 0) 1 else 2
    }
}
