/*
 * Shows notifications in a RecyclerView, choosing one of three row layouts by notification type
 * and letting friend and group requests be accepted or dismissed from the row itself.
 * getItemViewType returns a layout id, onCreateViewHolder inflates it, and ViewHolder then finds
 * its widgets by the inflated root's id, so each layout's root id has to match a branch in its
 * init. onBindViewHolder reads the shared notificacoes list, and the click listeners change that
 * same list, notify the adapter and pass the answer to the view model.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.model.entidade.Notificacao
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment
import br.com.dorvelin.sesivivamais.viewModel.NotificacaoViewModel
import de.hdodenhof.circleimageview.CircleImageView

class NotificacaoAdapter(val context: Context,
                         var notificacoes: ArrayList<Notificacao>?,
                         val viewModel: NotificacaoViewModel?,
                         val fragment: NotificacaoFragment) : RecyclerView.Adapter<NotificacaoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the layout resource id chosen in getItemViewType, so it is inflated
        // directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    // The layout resource id doubles as the view type
    override fun getItemViewType(position: Int): Int {
        val notificacao = notificacoes?.get(position)
        // tipo is compared with string resources here; any tipo matching neither resource, or a
        // null notification, gets the generic layout.
        return if (notificacao?.tipo == context.getString(R.string.solicitacao_de_participacao_em_grupo)) {
            R.layout.item_notificacao_grupo
        } else if (notificacao?.tipo == context.getString(R.string.solicitacao_de_amizade)) {
            R.layout.item_notificacao_amizade
        } else {
            R.layout.item_notificacao
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return if (notificacoes == null) {
            0
        } else {
            notificacoes!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notificacao = notificacoes?.get(position)

        var usuario = "<b>"
        // The name is HTML-escaped because the whole string later goes through Html.fromHtml,
        // where it sits inside bold tags.
        usuario += if (notificacao != null && notificacao.usuario != null) notificacao.usuario!!.nome?.let { TextUtils.htmlEncode(it) } else null
        usuario += "</b> "

        val tipo = notificacao?.tipo
        if (tipo != null) {
            // Each known tipo appends its own string resource after the bold name, e.g. "comment"
            // renders as "<b>Name</b> " followed by the comentou_uma_publicação_sua text.
            when (tipo) {
                "post" -> holder.texto?.text = Html.fromHtml(usuario + context.getString(R.string.postou_uma_publicacao_participa))
                "comunidade" -> holder.texto?.text = Html.fromHtml(usuario + context.getString(R.string.convidou_voce_participar_comunidade))
                "user" -> holder.texto?.text = Html.fromHtml(usuario + context.getString(R.string.enviou_soliticação_amizade))
                "comment" -> holder.texto?.text = Html.fromHtml(usuario + context.getString(R.string.comentou_uma_publicação_sua))
            }
        }

        // An accepted request swaps the buttons for the accepted label
        val aceita = (notificacao?.solicitacaoAmizade ?: notificacao?.solicitacaoGrupo)?.aceita == true
        // A friend request takes precedence over a group request; a missing request or a null
        // aceita counts as not accepted, so both buttons stay visible. In the generic layout these
        // three fields are null and the ?. calls do nothing.
        holder.confirmar?.visibility = if (aceita) View.GONE else View.VISIBLE
        holder.excluir?.visibility = if (aceita) View.GONE else View.VISIBLE
        holder.solicitacaoAceita?.visibility = if (aceita) View.VISIBLE else View.GONE

        val foto = notificacao?.usuario?.foto
        if (foto != null) {
            if (notificacao?.usuario?.foto?.isNotEmpty()!!) {
                // foto holds Base64 text, which is decoded to bytes and then to a bitmap; an empty
                // string leaves the current image as it is.
                val fotoDecodificada = Base64.decode(notificacao.usuario?.foto, Base64.DEFAULT)
                val imagem = BitmapFactory.decodeByteArray(fotoDecodificada, 0, fotoDecodificada.size)
                holder.imagem?.setImageBitmap(imagem)
            }
        }
    }

    /**
     * Inner so the listeners can reach notificacoes, context, viewModel and the adapter's notify
     * methods.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var confirmar: Button? = null
        var excluir: Button? = null
        var texto: TextView? = null
        var imagem: CircleImageView? = null
        var solicitacaoAceita: TextView? = null

        init {
            // The root view id of the inflated layout tells which of the three layouts this holder
            // wraps.
            when (itemView.id) {
                R.id.itemNotificacaoAmizade -> {
                    confirmar = itemView.findViewById(R.id.botaoAceitarAmizade)
                    excluir = itemView.findViewById(R.id.botaoExcluirSolicitacaoAmizade)
                    texto = itemView.findViewById(R.id.textoNotificacaoAmizade)
                    imagem = itemView.findViewById(R.id.imagemNotificacaoAmizade)
                    solicitacaoAceita = itemView.findViewById(R.id.textoSolicitacaoAmizadeAceita)
                }
                R.id.itemNotificacaoGrupo -> {
                    confirmar = itemView.findViewById(R.id.botaoParticiparGrupo)
                    excluir = itemView.findViewById(R.id.botaoExcluirSolicitacaoGrupo)
                    texto = itemView.findViewById(R.id.textoNotificacaoGrupo)
                    imagem = itemView.findViewById(R.id.imagemNotificacaoGrupo)
                    solicitacaoAceita = itemView.findViewById(R.id.textoSolicitacaoGrupoAceita)
                }
                else -> {
                    imagem = itemView.findViewById(R.id.imagemNotificacao)
                    texto = itemView.findViewById(R.id.textoNotificacao)
                }
            }

            // Only friend and group rows find both buttons, so generic rows get no listeners.
            if (confirmar != null && excluir != null) {
                confirmar?.setOnClickListener { view ->
                    // Nothing to confirm on a row that is being removed (adapterPosition -1).
                    if (adapterPosition < 0) return@setOnClickListener
                    val notificacao = notificacoes?.get(adapterPosition)
                    // The request is marked accepted locally first, so the rebind triggered below
                    // hides the buttons and shows the accepted label.
                    if (notificacao?.tipo == context.getString(R.string.solicitacao_de_amizade)) {
                        notificacao?.solicitacaoAmizade?.aceita = true
                    } else if (notificacao?.tipo == context.getString(R.string.solicitacao_de_participacao_em_grupo)) {
                        notificacao?.solicitacaoGrupo?.aceita = true
                    }

                    // The row is redrawn before the view model is told the request was accepted
                    // (true).
                    notifyItemChanged(adapterPosition)
                    notificacao?.let { viewModel?.responderSolicitacao(it, true, context) }
                }

                excluir?.setOnClickListener {
                    // adapterPosition is -1 (NO_POSITION) while the row is being removed or not
                    // yet laid out.
                    if (adapterPosition > -1) {
                        // The notification is read before removeAt, because removal shifts later
                        // items down by one index.
                        val notificacao = notificacoes?.get(adapterPosition)
                        if (notificacao?.tipo == context.getString(R.string.solicitacao_de_amizade)) {
                            notificacao?.solicitacaoAmizade?.aceita = false
                        } else if (notificacao?.tipo == context.getString(R.string.solicitacao_de_participacao_em_grupo)) {
                            notificacao?.solicitacaoGrupo?.aceita = false
                        }

                        // The list shrinks before notifyItemRemoved, so getItemCount already
                        // matches what the RecyclerView expects.
                        notificacoes?.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                        // The view model is told the request was refused (false), after the row is
                        // gone from the list.
                        notificacao?.let { viewModel?.responderSolicitacao(it, false, context) }
                    }
                }
            }
        }
    }
}
