/*
 * Shows a list of feed posts in a RecyclerView and sends each user action on a row (like,
 * favorite, comment, delete) to a FeedsDelegate, while sharing, opening a link and opening
 * comments start other activities. Rows take one of two layouts. Items of type rede_social or
 * grupo are social posts with a base64 avatar, a text body and a group name. Every other type is
 * content with an avatar URL, a summary, a title and a favorite star. Click handlers change the
 * bound Feed object in feeds and redraw the icons locally, so the row stays correct when it is
 * rebound. Each holder keeps its own user observer, which is replaced on every bind.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.content.ContextCompat.startActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity
import br.com.dorvelin.sesivivamais.view.delegates.FeedsDelegate

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

/**
 * lifecycle is used two ways: as the owner for observing the delegate's user, and as a type check
 * that hides post options when it is a ComentariosActivity. grupo is the group this list belongs
 * to, if any; it decides admin rights and is passed along when a post is deleted.
 */
class FeedAdapter(
        val context: Context,
        var feeds: ArrayList<Feed>,
        private val delegate : FeedsDelegate?,
        val lifecycle: LifecycleOwner,
        val grupo: Grupo?

) : RecyclerView.Adapter<FeedAdapter.ViewHolder>(), View.OnClickListener {
    var position = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feed, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = feeds.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled, so every view below that can change is set on each branch;
        // otherwise a row would keep the state of the post it showed before.
        val feed = feeds[position]

        // Content items load the author photo from a URL with Picasso and show the favorite star.
        // Social posts decode a base64 photo, hide the star (INVISIBLE keeps its space) and hide
        // the title.
        if(feed.tipoObjeto != "rede_social" && feed.tipoObjeto != "grupo") {

            holder.nomeComunidade?.visibility = View.GONE

            if(feed.usuario?.foto != null) {
                Picasso.get().load(feed.usuario?.foto).placeholder(R.drawable.person).fit().into(holder.itemView.findViewById<CircleImageView>(R.id.autorIMG))
            }

            if (feed.resumo.isNullOrBlank()) {
                holder.resumo?.visibility = View.GONE
            } else {
                holder.resumo?.visibility = View.VISIBLE
                holder.resumo?.text = feed.resumo

            }
            holder.favoriteImg?.visibility = View.VISIBLE
            if (feed.favorito) {
                Picasso.get().load(R.drawable.saved).fit().into(holder.favoriteImg)
            } else {
                Picasso.get().load(R.drawable.save).fit().into(holder.favoriteImg)
            }
            holder.titulo?.visibility =View.VISIBLE
        } else {
            if(!TextUtils.isEmpty(feed.usuario?.foto)){
                feed.usuario?.foto?.let {
                    // For social posts, usuario.foto holds base64 image data, not a URL, so it is
                    // decoded here instead of loaded with Picasso.
                    val foto =  ImageUtils.getImageFromBase64(it)
                    holder.autorIMG?.setImageBitmap(foto)
                }
            }else{
                holder.autorIMG?.setImageResource(R.drawable.person)
            }

            if (feed.texto.isNullOrBlank()) {
                holder.resumo?.visibility = View.GONE
            } else {
                holder.resumo?.visibility = View.VISIBLE
                holder.resumo?.text = feed.texto

            }

            holder.favoriteImg?.visibility = View.INVISIBLE
            holder.titulo?.visibility = View.GONE

            // The group name shows only when the post carries a grupo; a null grupo hides the
            // label.
            feed.grupo?.let {grupo ->
                holder.nomeComunidade?.text = feed.grupo?.nome
                holder.nomeComunidade?.visibility = View.VISIBLE
            }?: kotlin.run {
                holder.nomeComunidade?.visibility = View.GONE
            }

        }

        if(feed.usuario?.nome != null){
             holder.autorTXT?.text = feed.usuario?.nome
        }

        holder.titulo?.text = feed.titulo
        // A null count gives null text, so the TextView shows nothing rather than 0.
        holder.curtidas?.text = feed.curtidas?.toString()
        holder.comentarios?.text = feed.comentarios?.toString()
        // The cursor stays hidden until the field is tapped, so the field shows no blinking cursor
        // until the user interacts with it.
        holder.editTextComentario?.isCursorVisible = false

        holder.editTextComentario?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                holder.editTextComentario?.isCursorVisible = true
            }
        })

        // Items of type materia never show a date. For other types the date line shows only when
        // data is present.
        if (feed.tipoObjeto != "materia") {
            if (feed.data != null) {
                if (!feed.horaInicial.isNullOrBlank() && !feed.horaFinal.isNullOrBlank()) { //Se tiver as duas...
                    holder.dataEvento?.text = context.getString( //...exibe as duas.
                            R.string.feed_data_evento_hora_inicial_final
                            , ViewUtils.inverterDate(feed.data)
                            , ViewUtils.getHoraMinuto(feed.horaInicial)
                            , ViewUtils.getHoraMinuto(feed.horaFinal)
                    )
                } else if (!feed.horaInicial.isNullOrBlank() && feed.horaFinal.isNullOrBlank()) { //Se tiver apenas a inicial...
                    holder.dataEvento?.text = context.getString( //... exibe a inicial.
                            R.string.feed_data_evento_hora_inicial
                            , ViewUtils.inverterDate(feed.data)
                            , ViewUtils.getHoraMinuto(feed.horaInicial)
                    )
                } else {//Não tem horário, só data...
                    holder.dataEvento?.text = ViewUtils.getDataEHora(feed.data)
                }
                holder.dataEvento?.visibility = View.VISIBLE
            } else {
                holder.dataEvento?.text = null
                holder.dataEvento?.visibility = View.GONE
            }
        } else {
            holder.dataEvento?.text = null
            holder.dataEvento?.visibility = View.GONE
        }

        // The icon is swapped before the delegate is called and the flag is flipped last, so the
        // icon chosen always matches the state before the flip. Removing needs favoritoId. Adding
        // needs both id and tipoObjeto to build the CurtidaConsulta; if either is null, only the
        // icon and flag change.
        holder.favoriteImg?.setOnClickListener {
            if (feed.favorito) {
                Picasso.get().load(R.drawable.save).fit().into(holder.favoriteImg)
                if(feed.tipoObjeto != "rede_social" && feed.tipoObjeto != "grupo") {
                    feed.favoritoId?.let {
                        delegate?.removeFeedFavorito(it)
                    }
                }
            } else {
                Picasso.get().load(R.drawable.saved).fit().into(holder.favoriteImg)
                if(feed.tipoObjeto != "rede_social" && feed.tipoObjeto != "grupo") {
                    val id = feed.id
                    if(id != null) {
                        val consultaFavoritarFeed = feed.tipoObjeto?.let { CurtidaConsulta(id, it) }
                        consultaFavoritarFeed?.let { delegate?.favoritarFeed(it) }
                    }
                }
            }

            feed.favorito = !feed.favorito
        }

        // The comment box is shown only when the list holds more than one feed.
        if (feeds.size > 1) {
            holder.caixaComentario?.visibility = View.VISIBLE
            holder.caixaComentario?.findViewById<EditText>(R.id.comentario)
        }

        // ver_mais is hidden first and shown again further down only when the post has a non-blank
        // url, so a recycled row never keeps a stale link button.
        holder.itemView.findViewById<TextView>(R.id.ver_mais).visibility = View.GONE

        holder.fotoComentario?.let { ViewUtils.setImage(AccountUtil.getFotoPerfil(context), it) }

        // The feed reaches ComentariosActivity through the application object instead of intent
        // extras. If the application context is not a SesiApplication, the activity starts without
        // an argument.
        holder.comentariosIcon?.setOnClickListener {
            val intent = Intent(this.context, ComentariosActivity::class.java)
            (this.context.applicationContext as? SesiApplication)?.setArgument(feed)
            startActivity(this.context, intent, null)
        }

        holder.comentarios?.setOnClickListener {
            val intent = Intent(this.context, ComentariosActivity::class.java)
            (this.context.applicationContext as? SesiApplication)?.setArgument(feed)
            startActivity(this.context, intent, null)
        }

        // A url made only of spaces counts as no url: trimming it leaves it blank.
        if (!feed.url.isNullOrEmpty() && feed.url?.trim().toString().isNotBlank()) {
            holder.itemView.findViewById<TextView>(R.id.ver_mais).visibility = View.VISIBLE
        }

        // Shared text depends on the post. rede_social sends its texto. Other types send the title
        // plus the url when the trimmed url is non-empty, or the title plus the summary otherwise.
        // A missing title, texto or summary becomes an empty string. The closing app line is
        // always added.
        holder.itemView.findViewById<ImageView>(R.id.compartilhar).setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND

                if(feed.tipoObjeto == "rede_social"){
                    putExtra(Intent.EXTRA_TEXT, (feed.texto?:"") +"\nCompartilhado do APP Sesi Viva +")
                }else{
                    if (!TextUtils.isEmpty(feed.url?.trim()?.toString())) {
                        putExtra(Intent.EXTRA_TEXT, (feed.titulo ?: "") + "\n " + feed.url + "\nCompartilhado do APP Sesi Viva +")
                    } else {
                        putExtra(Intent.EXTRA_TEXT, (feed.titulo ?: "") + " \n " + (feed.resumo ?: "") + " \n Compartilhado do APP Sesi Viva +")
                    }
                }

                type = "text/plain"
            }
            startActivity(context,sendIntent, null)
        }

        holder.itemView.findViewById<TextView>(R.id.ver_mais).setOnClickListener {
            if (!feed.url.isNullOrEmpty() && feed.url?.trim().toString().isNotBlank()) {
                val url = if (feed.url!!.startsWith("http://") || feed.url!!.startsWith("https://"))
                    feed.url
                else
                    "http://" + feed.url

                openBrowser(url, context)
            }

        }

        if (feed.curtido) {
            Picasso.get().load(R.drawable.liked).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
        } else {
            Picasso.get().load(R.drawable.like).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
        }

        // A remote image URL wins over inline base64 data. Picasso crops the URL image to the
        // ImageView's layout width and height. Base64 data first goes through ImageUtils.getBase64
        // and is then decoded to a bitmap. With neither, the image view is removed from the
        // layout.
        if (!feed.urlImagem.isNullOrEmpty()) {
            Picasso.get().load(feed.urlImagem).centerCrop()
                .resize(holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).layoutParams.width, holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).layoutParams.height)
                .into(holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG))
            holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.VISIBLE
        } else
            if (!feed.base64Imagem.isNullOrEmpty()) {
                var imagemBase64: String = ImageUtils.getBase64(feed.base64Imagem!!)
                var bitmapFeed = ImageUtils.getImageFromBase64(imagemBase64)
                holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).setImageBitmap(bitmapFeed)
                holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.GONE
            }


        // Likes toggle only while the delegate reports getStatus() false or null; this includes
        // the case of no delegate. The count is updated locally. Example: curtidas null becomes 0
        // and rises to 1 on a like; 5 drops to 4 on an unlike. Liking sends a CurtidaConsulta
        // built from the id and type as strings, while unliking hands the whole Feed to the
        // delegate.
        holder.curtir?.setOnClickListener {
            if (this.delegate?.getStatus() == false || this.delegate?.getStatus() == null) {

                var curtidas = feed.curtidas ?: 0

                if (feed.curtido) {
                    Picasso.get().load(R.drawable.like).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
                    curtidas = curtidas - 1
                    this.delegate?.descurtir(feed)
                    feed.curtido = false
                } else {
                    this.delegate?.curtir(CurtidaConsulta(feed.id.toString(), feed.tipoObjeto.toString()))
                    Picasso.get().load(R.drawable.liked).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
                    curtidas = curtidas + 1
                    feed.curtido = true
                }
                feed.curtidas = curtidas
                holder.curtidas?.text = curtidas.toString()
            }
        }

        holder.enviar?.setOnClickListener {
            // Blank or whitespace-only comments are not sent, nor any comment on a feed without id
            // or tipoObjeto.
            val id = feed.id
            val tipoObjeto = feed.tipoObjeto
            if(!holder.comentario?.text.toString().trim().isBlank() && id != null && tipoObjeto != null) {
                delegate?.postComentarioFeed(
                    ComentarioConsulta(
                        id, tipoObjeto, holder.comentario?.text.toString()
                    )
                )

                // The input is cleared only after the text has been read into the
                // ComentarioConsulta above.
                holder.comentario?.text?.clear()


                // The count goes up by one only when it is known: 3 becomes 4, but null stays
                // null. The row is rebound so the new count shows.
                feed.comentarios = if (feed.comentarios != null) feed.comentarios!!.plus(1) else null
                this.notifyItemChanged(position)
            }
        }

        // The options button shows only on the logged-in user's own posts: when the author's cpf
        // equals the user's login, and the post is rede_social, or grupo while this user is admin
        // of the adapter's grupo. Each bind replaces the holder's observer.
        if(lifecycle !is ComentariosActivity){
            // Without this removal, every rebind of a recycled holder would add one more observer.
            // Old observers would then keep changing the options button for posts the row no
            // longer shows.
            holder.usuarioObserver?.let { this.delegate?.usuario?.removeObserver(it) }
            holder.usuarioObserver = Observer<Usuario> { usuario ->
                if(feed.usuario?.cpf == usuario?.login &&
                   (feed.tipoObjeto == "rede_social" || (feed.tipoObjeto == "grupo" && this.grupo?.isUsuarioAdmin == true))){
                    (holder.itemView.findViewById(R.id.btn_opcoes_feed) as ImageView).visibility = View.VISIBLE
                }else{
                    (holder.itemView.findViewById(R.id.btn_opcoes_feed) as ImageView).visibility = View.GONE
                }
            }
            this.delegate?.usuario?.observe(lifecycle, holder.usuarioObserver!!)
        }

        // In ComentariosActivity the options button is always hidden. Elsewhere it opens a small
        // dialog where delete leads to a second confirmation and cancel only closes the dialog.
        if(lifecycle !is ComentariosActivity) {
            holder.itemView.findViewById<ImageView>(R.id.btn_opcoes_feed).setOnClickListener {
                val opcoes_dialog = Dialog(context)
                opcoes_dialog.setContentView(R.layout.dialog_opcoes_feed)
                opcoes_dialog.window.setBackgroundDrawableResource(android.R.color.transparent);
                opcoes_dialog.setTitle("Opções")
                opcoes_dialog.setCancelable(true)

                opcoes_dialog.findViewById<Button>(R.id.btn_excluir_feed).setOnClickListener {
                    // The options dialog is closed before the confirmation opens, so only one
                    // dialog is on screen.
                    opcoes_dialog.dismiss()
                    excluirFeedConfirm(feed, grupo)
                }

                opcoes_dialog.findViewById<Button>(R.id.btn_cancelar).setOnClickListener {
                    opcoes_dialog.dismiss()
                }

                opcoes_dialog.show()
            }
        }else {
            (holder.itemView.findViewById(R.id.btn_opcoes_feed) as ImageView).visibility = View.GONE
        }
    }

    /**
     * Asks for confirmation before deleting. Only Sim reaches the delegate's excluirFeed, with the
     * same feed and grupo; Não just dismisses.
     */
    fun excluirFeedConfirm(feed: Feed, grupo: Grupo?){
        var builder = AlertDialog.Builder(this.context)
        builder.setMessage("Deseja realmente excluir essa publicação?")
            .setPositiveButton("Sim", DialogInterface.OnClickListener { di, i ->
                this.delegate?.excluirFeed(feed, grupo)
            })
            .setNegativeButton("Não",DialogInterface.OnClickListener { di, i ->
                di.dismiss()
            })

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()

        // The buttons are recolored after show(), because AlertDialog creates its buttons only
        // once it is shown.
        val color = ContextCompat.getColor(context, R.color.fonte_roxa)

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
    }

    /**
     * Looks up each child view once per holder. Every field is nullable, so a layout that lacks an
     * id yields null and the bind skips that view through safe calls. usuarioObserver is kept so
     * the next bind can remove it from the delegate's usuario.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titulo: TextView? = itemView.findViewById(R.id.titleTXT)
        val resumo: TextView? = itemView.findViewById(R.id.textoTXT)
        val curtidas: TextView? = itemView.findViewById(R.id.curtidasTXT)
        val comentariosIcon: ImageView? = itemView.findViewById(R.id.imageView7)
        val comentarios: TextView? = itemView.findViewById(R.id.comentariosTXT)
        val fotoComentario: CircleImageView? = itemView.findViewById(R.id.comentario_img)
        val caixaComentario: ConstraintLayout? = itemView.findViewById(R.id.caixa_comentario)
        val comentario: EditText? = itemView.findViewById(R.id.comentario)
        val enviar: Button? = itemView.findViewById(R.id.enviar)
        val editTextComentario: EditText? = itemView.findViewById(R.id.comentario_edit_text)
        val favoriteImg: ImageView? = itemView.findViewById(R.id.imageView9)
        val autorIMG: CircleImageView? = itemView.findViewById(R.id.autorIMG)
        val autorTXT: TextView? = itemView.findViewById(R.id.autorTXT)
        val curtir: ImageView? = itemView.findViewById(R.id.curtidoIMG)
        val dataEvento: TextView? = itemView.findViewById(R.id.dataEvento)
        val nomeComunidade: TextView? = itemView.findViewById(R.id.textViewNomeGrupo)
        var usuarioObserver: Observer<Usuario>? = null
    }

    /**
     * Opens the url in a viewer app through ACTION_VIEW and adds a new_window boolean extra. A url
     * that no installed app can handle makes startActivity throw.
     */
    private fun openBrowser(url: String?, mContext: Context) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val b = Bundle()
        b.putBoolean("new_window", true)
        intent.putExtras(b)
        mContext.startActivity(intent)
    }

    override fun onClick(v: View?) {
    }


}
