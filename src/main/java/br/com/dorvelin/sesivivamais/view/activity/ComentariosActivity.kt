/*
 * Shows the comments of a single feed item and lets the signed-in user post new ones. The Feed
 * comes from the application's argument stack in onCreate. Its embedded comments are shown
 * directly; otherwise they are requested through ComentariosViewModel. Almost every result comes
 * back through LiveData observers registered in onCreate and doBindings, which either rebuild the
 * comment list or patch entries in the current adapter and refresh it. Every rebuild of the list
 * also starts one user lookup per comment, and the answers fill in author photos.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.ComentarioDorveLin
import br.com.dorvelin.sesivivamais.model.entidade.ComentarioInterface
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.view.adapters.ComentarioAdapter
import br.com.dorvelin.sesivivamais.viewModel.ComentariosViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import kotlinx.android.synthetic.main.activity_comentarios.*

import java.util.Date

import javax.inject.Inject

class ComentariosActivity : BaseActivity() {


    @Inject
    lateinit var viewModelFactory : ViewModelFactory<ComentariosViewModel>

    /**
     * Set only when the application hands over a Feed in onCreate; the send button handler and
     * most observers read it.
     */
    lateinit var feed: Feed

    private var viewModel: ComentariosViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comentarios)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ComentariosViewModel::class.java)

        // The emitted value is ignored, and the photo is always read from AccountUtil.
        viewModel?.usuario?.observe(this, Observer {
            val foto = AccountUtil.getFotoPerfil(this)
            ViewUtils.setImage(foto, comentario_img_usuario)
        })

        viewModel?.noInternet?.observe(this, Observer {
            // Clears the view model's disposables before showing the error's localized message,
            // which can be null.
            viewModel?.disposables?.clear()
            Toast.makeText(this, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })

        (application as? SesiApplication)?.popArgument<Feed>()?.let {
            feed = it

            // A null or empty comentariosArr counts as zero, so the comments are fetched and an
            // empty list is shown until the comentarios observer replaces it.
            if ((feed.comentariosArr?.size ?: 0) > 0) {
                initRecycleViewComentario(feed.comentariosArr)
            } else {
                viewModel?.getComentarios(CurtidaConsulta(feed.id ?: "", feed.tipoObjeto ?: ""))
                initRecycleViewComentario(ArrayList(0))
            }
        }

        doBindings()

        comentario_text.setOnClickListener {
            comentario_text.isCursorVisible = true
        }

        // The id and tipoObjeto are copied into locals so the null checks below also cover the
        // values passed to ComentarioConsulta.
        button_enviar.setOnClickListener {
            val id = feed.id
            val tipoObjeto = feed.tipoObjeto
            if (!comentario_text.text.toString().trim().isBlank() && id != null && tipoObjeto != null) {
                // Blank text, or a feed without id or tipoObjeto, is never sent, but the keyboard
                // is hidden either way.
                viewModel?.postComentarioFeed(ComentarioConsulta(id, tipoObjeto, comentario_text.text.toString()))
            }
            //esconde o teclado
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(comentario_text.windowToken,0)
        }

        // This is called after all observers are registered, so its result reaches the usuario
        // observer above.
        viewModel?.getDadosUsuario()

    }

    private fun doBindings() {
        bindComentarios()
        bindStatus()
        bindComentarioSuccess()
        bindErrorCurtir()
        bindComentarioGrupoRedeSocial()
        bindFoto()
    }

    /**
     * The cast assumes initRecycleViewComentario has already installed a ComentarioAdapter.
     */
    private fun bindErrorCurtir() {
        viewModel?.errorCurtir?.observe(this, Observer {
            val adapter = recycler_view_comentarios.adapter as ComentarioAdapter

            adapter.comentarios?.forEach {
                // Only the comment whose id matches ultimoComentarioCurtido changes. Its flag is
                // inverted and its count moves the opposite way, so a liked comment with 5 likes
                // becomes unliked with 4.
                if (it.id == (viewModel?.ultimoComentarioCurtido)) {
                    it.curtidas = if (it.curtido) it.curtidas - 1 else it.curtidas + 1
                    it.curtido = !it.curtido
                }
            }
            recycler_view_comentarios.adapter?.notifyDataSetChanged()
        })
    }

    private fun bindComentarioSuccess() {
        viewModel?.sucessComentario?.observe(this, Observer {
            if (it == true) {
                // The count stays null when it was null.
                feed.comentarios = feed.comentarios?.plus(1)

                // Comments of grupo and rede_social feeds are not refetched here; their list grows
                // only through the respostaComentario observer.
                if (feed.tipoObjeto != "grupo" && feed.tipoObjeto != "rede_social") {

                    viewModel?.getComentarios(CurtidaConsulta(feed.id!!, feed.tipoObjeto!!))
                }

                comentario_text.text.clear()
                Toast.makeText(this, "Comentário enviado", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.mensagem_erro_comentar), Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun bindComentarioGrupoRedeSocial() {
        viewModel?.respostaComentario?.observe(this, Observer {
            // The entry is built locally from the reply's id and text, the current time and the
            // current usuario's name and photo.
            val novoComentario = ComentarioDorveLin().apply {
                this.idRemoto = it?.id
                this.criacao = Date()
                this.texto = it?.texto ?: ""
                autorMembro = Membros()
                this.autorMembro?.foto = viewModel?.usuario?.value?.foto
                this.autorMembro?.nome = viewModel?.usuario?.value?.nome
            }

            // If comentariosArr is null, nothing is added and the list is rebuilt from null.
            feed.comentariosArr?.add(novoComentario)
            initRecycleViewComentario(feed.comentariosArr)
        })
    }

    private fun bindComentarios() {
        viewModel?.comentarios?.observe(this, Observer {
            val comentarios = it?.comentarios
            initRecycleViewComentario(comentarios)
        })

    }

    private fun bindFoto(){
         viewModel?.usuarioDorveLin?.observe(this, Observer { u ->
             val adapter = recycler_view_comentarios.adapter as ComentarioAdapter

             adapter.comentarios?.forEach {
                 // Every comment whose author has the returned user's cpf gets that photo, or an
                 // empty string when the user has none.
                 if(it.cpfAutor == u?.cpf){
                     it.foto = u?.foto ?: ""
                 }
             }
            recycler_view_comentarios.adapter?.notifyDataSetChanged()

        })

    }

    /**
     * Each call replaces the layout manager and the adapter, so any state held by the previous
     * adapter is discarded.
     */
    private fun initRecycleViewComentario(comentarios: List<ComentarioInterface>?) {
        recycler_view_comentarios.layoutManager = LinearLayoutManager(this)
        recycler_view_comentarios.isNestedScrollingEnabled = false
        recycler_view_comentarios.adapter = ComentarioAdapter(this, feed, comentarios, viewModel)

        //busca as fotos de usuários na API
        comentarios?.forEach {
            // There is one lookup per comment, repeated for authors with several comments, and the
            // answers are applied in bindFoto.
            viewModel?.buscarUsuarioCpf(it.cpfAutor,this)
        }
    }

    fun bindStatus() {
        viewModel?.status?.observe(this, Observer { loading ->
            val isLoading = loading ?: false

            // A null status counts as not loading, and the progress bar and the frame behind it
            // are shown and hidden together.
            progressBarFeedComentario.visibility = if (isLoading) View.VISIBLE else View.GONE
            frameBackComentario.visibility = if (isLoading) View.VISIBLE else View.GONE

        })
    }

    override fun getScreenLabel(): String {
        return "comentarios"
    }
}
