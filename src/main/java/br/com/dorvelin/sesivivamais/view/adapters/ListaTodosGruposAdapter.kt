/*
 * Shows every Grupo as a card with its name and photo and opens a group's details when its card is
 * tapped. onCreateViewHolder inflates an item_grupo row, onBindViewHolder fills it from grupos at
 * that position, and getItemCount limits positions to the list size. The context passed in must be
 * a MainActivity, because each tap casts it to one before calling chooseFragment.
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

import java.util.ArrayList

//Classe do adapter referente a lista de todos os grupos
class ListaTodosGruposAdapter (val context: Context, var grupos: ArrayList<Grupo>): RecyclerView.Adapter<ListaTodosGruposAdapter.ViewHolder>() {
    //Hodler para utilizar as vies de acordo com a estrutura de dados
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListaTodosGruposAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grupo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return grupos.size
    }

    override fun onBindViewHolder(holder: ListaTodosGruposAdapter.ViewHolder, position: Int) {
        val grupo = grupos[position]
        // Only a non-empty foto is loaded, and grupos_card is shown until Picasso finishes the
        // download.
        if (!grupo.foto.isNullOrEmpty()){
            Picasso.get().load(grupo.foto)
                .placeholder(R.drawable.grupos_card)
                .into(holder.itemView.fotoMembroIMG)
        }

        holder.itemView.nomeGrupoTXT.text = grupo.nome

        // The listener is set again on every bind, so a recycled row opens the group it now shows.
        holder.itemView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                (context as MainActivity).chooseFragment("detalhesGrupoFragment", grupo)
            }
        })
    }



}
