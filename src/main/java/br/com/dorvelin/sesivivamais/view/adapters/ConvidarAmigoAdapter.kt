/*
 * Lists members who can be invited, each row showing a name, a photo and an invite button. Binding
 * draws the button as "+" or "Convidado" from the member's convidado flag. A tap redraws the
 * button at once, passes the member to the ConvidarAmigoDelegate and marks the member invited, so
 * later rebinds keep that state.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Membros

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_membros_convidar.view.*

class ConvidarAmigoAdapter(val context: Context, var membros: ArrayList<Membros>?, val delegate: ConvidarAmigoDelegate) : RecyclerView.Adapter<ConvidarAmigoAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_membros_convidar, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, showing no rows.
        return membros?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val membro = membros?.get(position)
        holder.itemView.nomeMembroTXT.text = membro?.nome

        // Both branches set the background, text and size, because a recycled holder may still
        // show the other state.
        if (membro?.convidado == true) {
            holder.addBTN?.setBackgroundResource(0)
            holder.addBTN?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.addBTN?.text = "Convidado"

        } else {
            holder.addBTN?.setBackgroundResource(R.color.cinza_claro)
            holder.addBTN?.setText(R.string.plus)
            holder.addBTN?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }

        // The photo is fetched by CPF only when one is present.
        if (membro?.cpf?.isNullOrEmpty() == false) {
            Picasso.get().load("https://app.example:9999/uaa/user/${membro?.cpf}/foto").placeholder(R.drawable.person).fit().into(holder.itemView.fotoMembroIMG)
        } else {
            // Cancelling any pending load on a recycled row keeps an older photo from landing on
            // top of the placeholder.
            Picasso.get().cancelRequest(holder.itemView.fotoMembroIMG)
            holder.itemView.fotoMembroIMG.setImageResource(R.drawable.person)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var addBTN: TextView? = itemView.findViewById(R.id.addBTN)
        init {
            addBTN?.setOnClickListener {
                addBTN?.setBackgroundResource(0)
                addBTN?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                addBTN?.text = "Convidado"
                // Chama o delegate
                val membro = membros?.getOrNull(adapterPosition)
                delegate.enviarConvite(membro ?: Membros())
                // Set after the delegate call, so onBindViewHolder shows "Convidado" when this row
                // is bound again.
                membro?.convidado = true
            }
        }
    }
}
