/*
 * Binds a list of Usuario into rows of item_adicionar_amigo, showing the name, a photo loaded with
 * Picasso by cpf, and one of two buttons chosen by status. Taps on either button report the row
 * position to the optional OnAdicionarAmigosListener. Tapping the row itself asks MainActivity to
 * open PERFIL_FRAGMENT, passing the bound Usuario. The usuarios list is public and mutable, so
 * callers that replace or edit it must notify the adapter themselves.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

/**
 * [RecyclerView.Adapter] that displays [Usuario] items and notifies the
 * given [OnAdicionarAmigosListener].
 */
class AdicionarAmigosRecyclerViewAdapter(
        var usuarios: MutableList<Usuario>,
        private val context: Context?,
        private val mListener: OnAdicionarAmigosListener?
) : RecyclerView.Adapter<AdicionarAmigosRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    /**
     * A single listener is shared by all rows; it reads the Usuario from the clicked view's tag
     * and does nothing when context is not a MainActivity.
     */
    init {
        mOnClickListener = View.OnClickListener { (context as? MainActivity)?.chooseFragment(MainActivity.PERFIL_FRAGMENT, it.tag) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_adicionar_amigo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usuario = usuarios[position]
        holder.itemView.findViewById<TextView>(R.id.nomeUsuarioTXT).text = usuario.nome
        // Only a non-empty cpf starts a load; the placeholder shows until the image arrives, and
        // fit() scales it to the view.
        if (usuario.cpf.isNullOrEmpty() == false) {
            Picasso.get()
                    .load("https://photos.example:9999/uaa/user/" + usuario.cpf + "/foto")
                    .placeholder(R.drawable.person)
                    .fit()
                    .into(holder.itemView.findViewById<CircleImageView>(R.id.fotoUsuarioIMG))
        }
        // Exactly one button is visible: only the status string "Pendente" shows the cancel
        // button, and any other value, including null, shows the add button.
        if (usuario.status == "Pendente") {
            holder.itemView.findViewById<Button>(R.id.botaoCancelarSolicitacao).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.botaoAdicionarAmigo).visibility = View.GONE
        } else {
            holder.itemView.findViewById<Button>(R.id.botaoCancelarSolicitacao).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.botaoAdicionarAmigo).visibility = View.VISIBLE
        }

        // Listeners are set again on each bind so they report the position this row was bound at.
        holder.itemView.findViewById<Button>(R.id.botaoAdicionarAmigo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mListener?.onAdicionarAmigoClicked(position)
            }
        })

        holder.itemView.findViewById<Button>(R.id.botaoCancelarSolicitacao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mListener?.onCancelarSolicitacao(position)
            }
        })


        with(holder.mView) {
            tag = usuario
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = usuarios.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
