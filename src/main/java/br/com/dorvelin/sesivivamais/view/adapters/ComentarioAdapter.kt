/*
 * Shows one post followed by its comments in a single RecyclerView: position 0 is the post,
 * position 1 is a spacer, and each position from 2 onward is one comment, so a comment's list
 * index is its position minus 2. getItemViewType returns layout resource ids, which
 * onCreateViewHolder inflates directly and also uses to choose the holder class. Binding wires the
 * like, favorite, share, "see more" and send-comment clicks. These change the Feed or comment
 * object and the views at once, then call the view model. Like clicks on the post and on comments
 * do nothing while the view model's status LiveData holds true. Sending a comment increases the
 * post's comment count and rebinds the whole list.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.ComentarioInterface
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity
import br.com.dorvelin.sesivivamais.viewModel.ComentariosViewModel

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The activity is used both as a Context, for resources and starting activities, and as the
 * lifecycle owner when observing the view model's user. The comment list is a var and may be null;
 * a null list yields just the two fixed rows.
 */
class ComentarioAdapter(
    val context: ComentariosActivity,
    val feed: Feed,
    var comentarios: List<ComentarioInterface>?,
    val viewModel: ComentariosViewModel?
):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Looks up the comment row's views once per holder. They are not null-checked, so the inflated
     * layout must contain every one of these ids.
     */
    class ViewHolderComentario(itemView: View): RecyclerView.ViewHolder(itemView){
        val autor = itemView.findViewById<TextView>(R.id.autor_comentario)
        val texto = itemView.findViewById<TextView>(R.id.texto_comentario)
        val foto = itemView.findViewById<CircleImageView>(R.id.img_autor_comentario)
        val data = itemView.findViewById<TextView>(R.id.data_comentario)
        val curtir = itemView.findViewById<ImageView>(R.id.curtidoComentarioIMG)
        val curtidas = itemView.findViewById<TextView>(R.id.curtidasComentarioTXT)
    }
    /**
     * Every view is nullable, so a missing id leaves its field null instead of failing. This also
     * lets the separator layout reuse this holder, with all its fields null.
     */
    class ViewHolderFeed(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titulo: TextView? = itemView.findViewById(R.id.titleTXT)
        val resumo: TextView? = itemView.findViewById(R.id.textoTXT)
        val curtidas: TextView? = itemView.findViewById(R.id.curtidasTXT)
        val comentarios: TextView? = itemView.findViewById(R.id.comentariosTXT)
        val fotoComentario: CircleImageView? = itemView.findViewById(R.id.comentario_img)
        val comentario: EditText? = itemView.findViewById(R.id.comentario_text)
        val enviar: Button? = itemView.findViewById(R.id.comentario_enviar)
        val editTextComentario: EditText? = itemView.findViewById(R.id.comentario_edit_text)
        val favoriteImg: ImageView? = itemView.findViewById(R.id.imageView9)
        val autorIMG: CircleImageView? = itemView.findViewById(R.id.autorIMG)
        val autorTXT: TextView? = itemView.findViewById(R.id.autorTXT)
        val curtir: ImageView? = itemView.findViewById(R.id.curtidoIMG)
        val dataEvento: TextView? = itemView.findViewById(R.id.dataEvento)
        /**
         * Kept on the holder so that the next bind can detach this observer before attaching a new
         * one.
         */
        var usuarioObserver: Observer<Usuario>? = null
    }

    /**
     * viewType is a layout resource id, so it is inflated as is. attachToRoot is false because the
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            R.layout.comentario_item -> {
                holder = ViewHolderComentario(view)
            }
            R.layout.item_feed -> {
                holder = ViewHolderFeed(view)
            }
            // The separator gets a ViewHolderFeed only as a container. onBindViewHolder does
            // nothing with it beyond setting its layout params.
            R.layout.design_navigation_item_separator -> { // separator
                holder = ViewHolderFeed(view)
            }
            else -> {
                holder = ViewHolderComentario(view)
            }
        }
        return holder
    }

    /**
     * Adds the post row and the separator row. For example, 3 comments give 5 rows, and a null
     * list gives 2.
     */
    override fun getItemCount(): Int {
        return (comentarios?.size ?: 0) +2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_feed // Layout do post
            1 -> R.layout.design_navigation_item_separator // Layout do separator
            else -> R.layout.comentario_item // Layout do comentário
        }
    }

    /**
     * Dispatches on the holder's stored view type. For a comment row, position 2 maps to
     * comentarios[0]. With a null list the comment passed is null, and the bind method guards each
     * access.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        when (viewType) {
            R.layout.comentario_item -> {
                bindViewHolderComentario(holder as ViewHolderComentario, comentarios?.get(position - 2))
            }
            R.layout.item_feed -> {
                bindViewHolderFeed(holder as ViewHolderFeed, feed)
            }
            R.layout.design_navigation_item_separator -> {
                // separator
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Converts 8dp to pixels for the top margin; at a density of 2.0 that is 16px.
                // These LinearLayout params replace whatever params the view had.
                val pixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8F, context.resources.displayMetrics
                )
                params.topMargin = pixels.toInt()
                holder.itemView.layoutParams = params
            }
        }
    }

    /**
     * Fills a recycled comment row. Each field is set on every bind, including the cleared cases,
     * so no value is left over from the comment the holder showed before.
     */
    private fun bindViewHolderComentario(holder: ViewHolderComentario, comentario: ComentarioInterface?){
        // Day/month/year, in the device's default locale.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        holder.autor.text =  comentario?.autor

        if(comentario?.date != null ){
            holder.data.text = simpleDateFormat.format(comentario.date)
        }else {
            holder.data.text = ""
        }
        holder.texto.text= comentario?.texto

        // TextUtils.isEmpty is true for both null and "", and either one falls back to the person
        // drawable.
        if(TextUtils.isEmpty(comentario?.foto)){
            holder.foto.setImageResource(R.drawable.person)
        }else {
            ViewUtils.setImage(comentario?.foto, holder.foto)
        }

        // The like icon shows only on comments of "rede_social" or "grupo" posts. For other types
        // it is GONE, though its click listener is still attached below.
        holder.curtir.visibility =
            if ((feed.tipoObjeto == "rede_social") || (feed.tipoObjeto == "grupo")) View.VISIBLE else View.GONE
        if (comentario?.curtido!=null && comentario.curtido) {
            Picasso.get().load(R.drawable.liked).fit().into(holder.curtir)
            holder.curtidas.text = comentario.curtidas.toString()
        } else {
            Picasso.get().load(R.drawable.like).fit().into(holder.curtir)
        }

        // The count shows only while the comment is liked; otherwise the text is cleared. This
        // block overrides the text set in the block above.
        if (comentario?.curtido!=null && comentario.curtido) {
            holder.curtidas.text = comentario.curtidas.toString()
        } else {
            holder.curtidas.text = null
        }

        // Toggles the like on the captured comment object before the view model answers. For
        // example, a liked comment with 4 likes becomes unliked with 3 and descurtirComentario is
        // called; an unliked one with 4 becomes liked with 5 and curtirComentario is called.
        holder.curtir.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Returns only when the status value is exactly true. Both false and null let the
                // click through.
                if(viewModel?.status?.value != false && viewModel?.status?.value != null)
                    return
                val curtidas: Int? = comentario?.curtidas
                val newLikes: Int?
                if (comentario?.curtido!=null && comentario.curtido) {
                    Picasso.get().load(R.drawable.like).fit().into(holder.curtir)
                    newLikes = curtidas?.minus(1)
                    viewModel?.descurtirComentario(comentario.id)
                    comentario.curtido = false

                } else {
                    // A null comment sends id 0.
                    viewModel?.curtirComentario(comentario?.id?: 0)
                    Picasso.get().load(R.drawable.liked).fit().into(holder.curtir)
                    newLikes = curtidas?.plus(1)
                    comentario?.curtido = true
                }
                // A null like count makes newLikes null, which is stored as 0.
                comentario?.curtidas = newLikes ?: 0

                if (comentario?.curtido!=null && comentario.curtido) {
                    holder.curtidas.text = newLikes.toString()
                } else {
                    holder.curtidas.text = null
                }
            }
        })

    }

    /**
     * Fills the post row. A "rede_social" post shows texto, hides the title and leaves the
     * favorite icon INVISIBLE, so it keeps its space. Every other type shows resumo, the title and
     * a favorite icon that reflects feed.favorito.
     */
    private fun bindViewHolderFeed(holder: ViewHolderFeed, feed: Feed) {

        val paddingDp = 8.0f
        // 8dp of horizontal padding on each side, with 0 top and bottom.
        val pixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.resources.displayMetrics)
        holder.itemView.setPadding(pixels.toInt(), 0, pixels.toInt(), 0)

        if(feed.tipoObjeto == "rede_social"){
            val imageView = holder.itemView.findViewById<CircleImageView>(R.id.autorIMG)
            val foto = feed.usuario?.foto
            if (foto != null) {
                ViewUtils.setImage(foto, imageView)
            }

            if(feed.texto.isNullOrBlank()){
                holder.resumo?.visibility = View.GONE
            }else {
                holder.resumo?.visibility = View.VISIBLE
                holder.resumo?.text = feed.texto
            }

            holder.favoriteImg?.visibility = View.INVISIBLE
            holder.titulo?.visibility =View.GONE

        }else {
            // Picasso shows the person drawable while the author photo loads.
            if(feed.usuario?.foto!=null) Picasso.get().load(feed.usuario?.foto).placeholder(R.drawable.person).fit().into(holder.itemView.findViewById<CircleImageView>(R.id.autorIMG))

            if(feed.resumo.isNullOrBlank()){
                holder.resumo?.visibility = View.GONE
            }else {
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
        }

        if(feed.usuario?.nome!=null) holder.autorTXT?.text = feed.usuario?.nome

        holder.titulo?.text = feed.titulo
        // A null count clears the text rather than showing "null".
        holder.curtidas?.text = if(feed.curtidas==null)null else feed.curtidas.toString()
        holder.comentarios?.text = if(feed.comentarios==null)null else feed.comentarios.toString()
        // The cursor stays hidden until the user taps the field.
        holder.editTextComentario?.isCursorVisible = false
        holder.editTextComentario?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.editTextComentario?.isCursorVisible =  true
            }
        })

        // Non-"materia" posts with a date get a date line. It uses the start and end hours when
        // both are non-blank, only the start hour when just that one is set, and otherwise the
        // date alone. Without a date the line is left as it was. "materia" posts always have it
        // cleared and hidden.
        if(feed.tipoObjeto != "materia"){
            if(feed.data!=null){
                if(!feed.horaInicial.isNullOrBlank() && !feed.horaFinal.isNullOrBlank()){
                    holder.dataEvento?.text = context.getString(
                        R.string.feed_data_evento_hora_inicial_final,
                        ViewUtils.inverterDate(feed.data),
                        ViewUtils.getHoraMinuto(feed.horaInicial),
                        ViewUtils.getHoraMinuto(feed.horaFinal)
                    )
                }else if(!feed.horaInicial.isNullOrBlank() && feed.horaFinal.isNullOrBlank()){
                    holder.dataEvento?.text = context.getString(
                        R.string.feed_data_evento_hora_inicial,
                        ViewUtils.inverterDate(feed.data),
                        ViewUtils.getHoraMinuto(feed.horaInicial)
                    )
                }else {
                    holder.dataEvento?.text = ViewUtils.inverterDate(feed.data)
                }
                holder.dataEvento?.visibility = View.VISIBLE
            }
        }else {
            holder.dataEvento?.text = null
            holder.dataEvento?.visibility = View.GONE
        }


        // Swaps the icon and flips feed.favorito on every click. The server is called only for
        // types other than "rede_social" and "grupo". Removing needs favoritoId, and adding needs
        // both id and tipoObjeto; without them, only the local state changes.
        holder.favoriteImg?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (feed.favorito) {
                    Picasso.get().load(R.drawable.save).fit().into(holder.favoriteImg)

                    if (feed.tipoObjeto != "rede_social" && feed.tipoObjeto != "grupo") {
                        val feedFavoritoId = feed.favoritoId
                        if (feedFavoritoId != null)
                            viewModel?.removeFeedFavorito(feedFavoritoId)
                    }
                } else {
                    Picasso.get().load(R.drawable.saved).fit().into(holder.favoriteImg)

                    if (feed.tipoObjeto != "rede_social" && feed.tipoObjeto != "grupo") {
                        val feedId = feed.id
                        if (feedId != null) {
                            val tipoObjeto = feed.tipoObjeto
                            val curtidaConsulta: CurtidaConsulta? = if (tipoObjeto != null) CurtidaConsulta(
                                feedId,
                                tipoObjeto
                            ) else null
                            if (curtidaConsulta != null)
                                viewModel?.favoritarFeed(curtidaConsulta)
                        }
                    }
                }
                feed.favorito = !feed.favorito
            }
        })

        // Hidden first and shown below only when the url is non-blank, so a recycled row never
        // keeps the previous post's visibility.
        holder.itemView.findViewById<TextView>(R.id.ver_mais).visibility = View.GONE
        // Observes with the activity's lifecycle and puts the user's photo in the comment box.
        // Each bind replaces the holder's observer.
        holder.usuarioObserver?.let { viewModel?.usuario?.removeObserver(it) }
        holder.usuarioObserver = Observer {
            if (holder.fotoComentario != null) ViewUtils.setImage(it?.foto, holder.fotoComentario)
        }
        // The observer was assigned just above, so the non-null assertion holds.
        viewModel?.usuario?.observe(context, holder.usuarioObserver!!)

        // A url of only whitespace counts as absent.
        if (feed.url != null && feed.url!!.trim().isNotBlank())
            holder.itemView.findViewById<TextView>(R.id.ver_mais).visibility = View.VISIBLE

        // Shares plain text. With a url the text is the title, the url and a tagline; without one
        // it is the title, the resumo and a tagline. A null title or resumo becomes empty.
        holder.itemView.findViewById<ImageView>(R.id.compartilhar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var share: Intent = Intent()
                share.action = Intent.ACTION_SEND

                if (feed.url != null && feed.url!!.trim().isNotBlank()) {
                    share.putExtra(Intent.EXTRA_TEXT, (feed.titulo ?: "") + "\n " + feed.url + "\nCompartilhado do APP Sesi Viva +")
                } else {
                    share.putExtra(Intent.EXTRA_TEXT, (feed.titulo ?: "") + " \n " + (feed.resumo ?: "") + " \n Compartilhado do APP Sesi Viva +")
                }
                share.setType("text/plain")
                ContextCompat.startActivity(context, share, null)
            }
        })

        holder.itemView.findViewById<TextView>(R.id.ver_mais).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (feed.url != null && feed.url!!.trim().isNotBlank()) {
                    val url = if(feed.url != null && !feed.url!!.startsWith("http://") && !feed.url!!.startsWith("https://")) "http://" + feed.url else feed.url
                    openBrowser(url, context)
                }
            }
        })

        // Shows the post's current like state each time the row is bound.
        if (feed.curtido) {
            Picasso.get().load(R.drawable.liked).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
        } else {
            Picasso.get().load(R.drawable.like).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
        }

        // The photo source is chosen in this order: urlImagem, then base64Imagem, then none, which
        // hides the view. Picasso resizes to the width and height declared in the ImageView's
        // layout params.
        if (feed.urlImagem != null && feed.urlImagem!!.length > 0) {
            Picasso.get().load(feed.urlImagem)
                .centerCrop()
                .resize(holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).layoutParams.width, holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).layoutParams.height)
                .into(holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG))
            holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.VISIBLE
        }else if(feed.base64Imagem != null && feed.base64Imagem!!.length > 0){
            ViewUtils.setImage(base64Image = feed.base64Imagem, imgView = holder.itemView.findViewById(R.id.photoFeedIMG))
            holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.photoFeedIMG).visibility = View.GONE
        }

        // Same gating as the comment like. For example, a liked post with 10 likes drops to 9 and
        // descurtir is called; an unliked one rises to 11 and curtir is called. A null id or type
        // is sent as the text "null", since toString() on a nullable gives that.
        holder.curtir?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if((viewModel?.status?.value != false) && viewModel?.status?.value != null)
                    return
                // A null count counts as 0.
                var newLikes: Int = feed.curtidas ?: 0
                if (feed.curtido) { //Descurtir
                    Picasso.get().load(R.drawable.like).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
                    newLikes -= 1
                    viewModel?.descurtir(feed)
                    feed.curtido = false
                } else {    //Curtir
                    viewModel?.curtir(CurtidaConsulta(feed.id.toString(), feed.tipoObjeto.toString()))
                    Picasso.get().load(R.drawable.liked).fit().into(holder.itemView.findViewById<ImageView>(R.id.curtidoIMG))
                    newLikes += 1
                    feed.curtido = true
                }
                feed.curtidas = newLikes
                holder.curtidas?.setText(newLikes.toString())
            }
        })

        holder.enviar?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // A blank or whitespace-only comment is not sent, nor any comment on a post without
                // id or type. The text that is sent keeps its original spacing.
                val feedId = feed.id
                val tipoObjeto = feed.tipoObjeto
                if (holder.comentario?.text.toString().trim().isNotBlank() && feedId != null && tipoObjeto != null) {
                    viewModel?.postComentarioFeed(
                        ComentarioConsulta(
                            feedId,
                            tipoObjeto,
                            holder.comentario?.text.toString()
                        )
                    )
                    // Clears the box only after the post has been handed to the view model.
                    holder.comentario?.text?.clear()
                    // A null comment count stays null. notifyDataSetChanged rebinds every row,
                    // including this header with the new count, but the comment list itself is not
                    // changed here.
                    feed.comentarios = feed.comentarios?.plus(1)
                    notifyDataSetChanged()
                }
            }
        })

        // The options button is always hidden on this screen.
        holder.itemView.findViewById<ImageView>(R.id.btn_opcoes_feed).visibility = View.GONE
    }


    /**
     * Opens the url with an ACTION_VIEW intent that carries a "new_window" boolean extra, started
     * from the given context. Callers pass only a non-blank url.
     */
    private fun openBrowser(url: String?, mContext: Context){
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val b = Bundle()
        b.putBoolean("new_window", true)
        intent.putExtras(b)
        mContext.startActivity(intent)
    }
}
