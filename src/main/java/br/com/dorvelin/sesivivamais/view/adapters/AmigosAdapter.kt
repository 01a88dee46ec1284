/*
 * Lists users in a RecyclerView, one row each with the name and a photo loaded by
 * ViewUtils.setImage. The row count and contents come straight from the usuarios list.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Usuario

/**
 * usuarios is a var, so the list can be replaced; the item count is read from it on every call.
 */
class AmigosAdapter(var usuarios: List<Usuario>) : RecyclerView.Adapter<AmigosAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_amigos,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usuario = usuarios.get(position)
        holder.nome.text = usuario.nome
        ViewUtils.setImage(usuario.foto, holder.imagem)

    }

    override fun getItemCount(): Int {
        return usuarios.size
    }

    /**
     * Looks up the photo and name views once per inflated row, so each bind only sets values.
     */
    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val imagem = this.itemView.findViewById(R.id.fotoUsuarioIMG) as ImageView
        val nome = this.itemView.findViewById(R.id.textViewNome) as TextView
    }
}
