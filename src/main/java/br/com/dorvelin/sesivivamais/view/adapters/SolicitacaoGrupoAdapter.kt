/*
 * Binds a mutable list of community invitations to rows whose buttons change that same list. When
 * aceita is true, binding hides both buttons and shows the accepted label. Accepting sets the flag
 * in place and redraws the row; declining removes the item before announcing the removal. Each
 * then hands the invitation to the fragment. Binding the last position asks the fragment for more.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupo
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment
import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Invitations to join a community, each accepted or declined from its row. viewType is the row
 * layout id, inflated as is.
 */
class SolicitacaoGrupoAdapter(val context: Context,
                              var solicitacoes: ArrayList<SolicitacaoGrupo>?,
                              val viewType: Int,
                              val viewModel: SolicitacaoViewModel?,
                              val fragment: SolicitacaoFragment) : RecyclerView.Adapter<SolicitacaoGrupoAdapter.ViewHolder>() {

    override fun getItemCount(): Int = solicitacoes?.size ?: 0

    /**
     * Every row reports one type, the layout id, so onCreateViewHolder receives that id and
     * inflates it directly.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Showing the last invitation loads the next page, if any
        if (position == solicitacoes!!.size - 1) {
            // This runs on every bind of the last row, not once: accepting the last invitation
            // rebinds it through notifyItemChanged and asks the fragment again.
            fragment.ultimoConviteDeGrupoFoiExibido()
        }

        val solicitacao = solicitacoes?.get(position)
        val aceita = solicitacao?.aceita == true
        holder.participar.visibility = if (aceita) View.GONE else View.VISIBLE
        holder.excluir.visibility = if (aceita) View.GONE else View.VISIBLE
        holder.solicitacaoAceita.visibility = if (aceita) View.VISIBLE else View.GONE
        holder.texto.text = solicitacao?.nomeGrupo
        // The placeholder is set first because setImage leaves the view untouched on a null, blank
        // or undecodable value. Without it, a recycled row would keep the previous invitation's
        // photo.
        holder.imagem.setImageResource(R.drawable.grupos_card)
        ViewUtils.setImage(solicitacao?.dorveLinBase64, holder.imagem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val participar: Button = itemView.findViewById(R.id.botaoParticiparGrupo)
        val excluir: Button = itemView.findViewById(R.id.botaoExcluirSolicitacaoGrupo)
        val texto: TextView = itemView.findViewById(R.id.textoNotificacaoGrupo)
        val imagem: CircleImageView = itemView.findViewById(R.id.imagemNotificacaoGrupo)
        val solicitacaoAceita: TextView = itemView.findViewById(R.id.textoSolicitacaoGrupoAceita)

        init {
            participar.setOnClickListener {
                if (adapterPosition > -1) {
                    val solicitacao = solicitacoes?.get(adapterPosition)
                    // The flag changes before notifyItemChanged so the rebind hides the buttons
                    // and shows the accepted label.
                    solicitacao?.aceita = true
                    notifyItemChanged(adapterPosition)
                    fragment.aceitarSolicitacaoGrupo(solicitacao)
                }
            }
            excluir.setOnClickListener {
                // adapterPosition is -1 while the row is being removed
                if (adapterPosition > -1) {
                    // The list shrinks before notifyItemRemoved so getItemCount already matches
                    // when RecyclerView asks.
                    val solicitacao = solicitacoes?.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                    fragment.recusarSolicitacaoGrupo(solicitacao)
                }
            }
        }
    }
}
