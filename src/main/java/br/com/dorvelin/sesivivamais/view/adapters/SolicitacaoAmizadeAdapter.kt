/*
 * Feeds a RecyclerView with friend-request rows, all using one layout whose resource id is passed
 * in as viewType. getItemViewType returns that id so onCreateViewHolder can inflate it, and the
 * ViewHolder chooses which child views to look up from the id of the inflated root.
 * onBindViewHolder sets the accept and delete controls from each request's aceita flag and tells
 * the fragment when the last row is drawn. The two button listeners update the shared solicitacoes
 * list and the adapter, then pass the request on to the fragment.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizade
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment
import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class SolicitacaoAmizadeAdapter : RecyclerView.Adapter<SolicitacaoAmizadeAdapter.ViewHolder> {

    val context: Context
    /**
     * Shared with the ViewHolder listeners. A delete click removes entries from this list, so it
     * has to stay in step with the adapter's notify calls.
     */
    var solicitacoes: ArrayList<SolicitacaoAmizade>?
    val viewType: Int
    val viewModel: SolicitacaoViewModel?
    val fragment: SolicitacaoFragment

    constructor(context: Context,
                solicitacoes: ArrayList<SolicitacaoAmizade>?,
                viewType: Int,
                viewModel: SolicitacaoViewModel?,
                fragment: SolicitacaoFragment) {

        this.context = context
        this.solicitacoes = solicitacoes
        this.viewType = viewType
        this.viewModel = viewModel
        this.fragment = fragment

    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is not reached for it.
        return solicitacoes?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // O viewType é o id do layout do item
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Binding the last position, for example index 4 of a five-item list, signals the
        // fragment. This can fire again whenever that row is bound again.
        if (position == solicitacoes!!.size - 1) {
            fragment.ultimoConviteDeAmizadeFoiExibido()
        }

        val amizade = solicitacoes?.get(position)

        // An accepted request shows only the accepted label, and a pending one shows both buttons.
        // The common-friends label is hidden in both cases.
        if (amizade?.aceita == true) {
            holder.confirmar?.visibility = View.GONE
            holder.excluir?.visibility = View.GONE
            holder.solicitacaoAceita?.visibility = View.VISIBLE
            holder.amigosComum?.visibility = View.GONE

        } else {
            holder.confirmar?.visibility = View.VISIBLE
            holder.excluir?.visibility = View.VISIBLE
            holder.solicitacaoAceita?.visibility = View.GONE
            holder.amigosComum?.visibility = View.GONE
        }

        // The friend-request layout shows the user's name in bold black at 16sp. Any other layout
        // is restyled to the smaller normal style, but its text is not set here.
        if (viewType == R.layout.item_notificacao_amizade) {

            holder.texto?.text = amizade?.usuario?.nome
            holder.texto?.let { ContextCompat.getColor(context, R.color.black).let { color -> it.setTextColor(color) } }
            holder.texto?.textSize = 16f
            holder.texto?.setTypeface(holder.texto?.typeface, Typeface.BOLD)

        } else {

            holder.texto?.let { ContextCompat.getColor(context, R.color.colorNavigationItemDefaul).let { color -> it.setTextColor(color) } }
            holder.texto?.textSize = 12f
            holder.texto?.setTypeface(holder.texto?.typeface, Typeface.NORMAL)
        }

        // A user with no photo gets no bitmap. The bitmap is set only when the Base64 decode
        // returns an image.
        if (amizade?.usuario?.foto?.let { ImageUtils.getImageFromBase64(it) } != null) {
            holder.imagem?.setImageBitmap(ImageUtils.getImageFromBase64(amizade?.usuario?.foto!!))

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same layout id, which RecyclerView then passes to
        // onCreateViewHolder.
        return viewType
    }

    /**
     * Classe de controle dos elementos do item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imagem: CircleImageView? = null
        var texto: TextView? = null
        var confirmar: Button? = null
        var excluir: Button? = null
        var solicitacaoAceita: TextView? = null
        var amigosComum: TextView? = null

        init {

            // Rows whose root is not the friend-request item get only an image and a text view.
            // Any view that a layout lacks stays null, so each use goes through a safe call.
            if (itemView.id != R.id.itemNotificacaoAmizade) {
                imagem = itemView.findViewById(R.id.imagemNotificacao)
                texto = itemView.findViewById(R.id.textoNotificacao)
            } else {
                confirmar = itemView.findViewById(R.id.botaoAceitarAmizade)
                excluir = itemView.findViewById(R.id.botaoExcluirSolicitacaoAmizade)
                texto = itemView.findViewById(R.id.textoNotificacaoAmizade)
                imagem = itemView.findViewById(R.id.imagemNotificacaoAmizade)
                solicitacaoAceita = itemView.findViewById(R.id.textoSolicitacaoAmizadeAceita)
                amigosComum = itemView.findViewById(R.id.textoSolicitacaoAmizadeAmigosComum)
            }

            // Listeners are attached only when both buttons were found, so image-and-text rows get
            // no click handling.
            if (confirmar != null && excluir != null) {

                confirmar?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Nothing to confirm on a row that is being removed (adapterPosition -1).
                        if (adapterPosition < 0) return
                        val amizadeSolicitacao = solicitacoes?.get(adapterPosition)

                        // The flag is set only for these two layouts. For any other layout the
                        // request keeps its flag but is still passed to the fragment.
                        if (itemViewType == R.layout.item_notificacao_amizade) {
                            amizadeSolicitacao?.aceita = true
                        } else if (itemViewType == R.layout.item_notificacao_grupo) {
                            amizadeSolicitacao?.aceita = true
                        }

                        // Binding this row again hides the buttons and shows the accepted label,
                        // as set up in onBindViewHolder.
                        notifyItemChanged(adapterPosition)
                        fragment.aceitarSolicitacaoAmizade(amizadeSolicitacao)
                    }
                })

                excluir?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // A position of -1 means the row is no longer bound to an item, so the
                        // click is ignored.
                        if (adapterPosition > -1) {
                            val amizadeSolicitacao = solicitacoes?.get(adapterPosition)

                            if (itemViewType == R.layout.item_notificacao_amizade) {
                                amizadeSolicitacao?.aceita = false
                            } else if (itemViewType == R.layout.item_notificacao_grupo) {
                                amizadeSolicitacao?.aceita = false
                            }

                            // The request is read before it is removed, so it can still be handed
                            // to the fragment. removeAt and notifyItemRemoved use the same
                            // position, which keeps the list and the view aligned.
                            solicitacoes?.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                            fragment.recusarSolicitacaoAmizade(amizadeSolicitacao)
                        }
                    }
                })
            }
        }
    }
}
