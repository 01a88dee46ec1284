/*
 * Runs the home screen: a profile header with photo, name and counters, above a feed list with
 * four category tabs and load-on-scroll paging. onCreate gets the injected factory, builds the
 * HomeViewModel and registers every LiveData observer; onViewCreated wires clicks, loads the photo
 * and requests the header data; onResume resets paging and calls pesquisar. Observer bodies write
 * to the view through requireView and gather results into the shared feeds list, which is handed
 * to FeedAdapter. News and events page by offset against totalPaginas, while groups and social
 * page by proximaPaginaDorveLin. The single crop request is routed by isChangePicture to either
 * the profile photo or the post draft.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.common.util.PaginationUtil
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.view.activity.FeedsFavoritosActivity
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.activity.SearchFeedActivity
import br.com.dorvelin.sesivivamais.view.adapters.FeedAdapter
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : Fragment(), View.OnClickListener {

    companion object {
        val TAG = HomeFragment::class.java.simpleName!!
        /**
         * Category keys. pesquisar, mudarCorMenusFeed, bindStatus and the scroll listener compare
         * against them, and for news and events they are also passed unchanged to
         * getFeedsPaginado.
         */
        const val CATEGORIA_GRUPO = "grupo"
        const val CATEGORIA_REDE_SOCIAL = "rede_social"
        const val CATEGORIA_NOTICIA = "materia"
        const val CATEGORIA_EVENTO = "evento"

    }

    // Base64 image for the next post, filled from a crop result when isChangePicture is false.
    // Null means a text-only post; bindPostCreated sets it back to null.
    private var imageBase64: String? = null
    // New profile photo as Base64. It is kept from onActivityResult until the fotoAlterada
    // observer applies it.
    private var imageHomePicture: String? = null
    // Chooses where the shared crop result goes. Each crop click must set it before the crop
    // starts, because onActivityResult reads it.
    private var isChangePicture: Boolean = false
    // When true, the next groups/social result replaces feeds instead of appending to it.
    // feed_publicar sets it, and it is cleared after one result.
    private var isPost: Boolean = false
    // Zero-based page index for news and events. Switching to groups or social sets it to 1, and
    // in that state it only gates the loading indicator in bindStatus.
    private var offset = 0
    private var viewModel: HomeViewModel? = null
    private var categoria: String = CATEGORIA_NOTICIA
    // Page count from the last paged response. With 3, offsets 0, 1 and 2 get loaded, and then the
    // check 2+1 < 3 fails.
    private var totalPaginas = 1
    // Accumulated feed items. The adapter holds this same reference, so clear() and addAll() act
    // on the rows it shows.
    private var feeds: ArrayList<Feed> = arrayListOf()
    // Next page number for groups and social, taken from the response's proximo. Null or 0 stops
    // further loading.
    private var proximaPaginaDorveLin: Int? = null

    // Filled by graph.inject in onCreate, which must run before ViewModelProviders reads it.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>

    // Observers get the fragment itself as lifecycle owner, not the view. LiveData only delivers
    // to them once the fragment is started, which is after onViewCreated, so their requireView
    // calls find a view.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().application as SesiApplication)
            .graph
            .inject(this)

        // Scoped to this fragment, so later calls with the same fragment return the same
        // HomeViewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]

        // Runs once per fragment instance. Running it again would add a second observer to each
        // LiveData.
        doBinds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The host must be MainActivity, and the cast throws otherwise.
        val mainActivity = requireContext() as MainActivity

        val view = inflater.inflate(R.layout.fragment_home, container, false)

        mainActivity.fragment = this
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListners()
        // Both branches read back whatever the ImageView shows, store it as Base64 through
        // AccountUtil, pass it to MainActivity and rebind all feed rows.
        val queryCallback = object: Callback {
            override fun onSuccess() {
                if (this@HomeFragment.view == null) return // the photo came after the user left the screen
                // Reads the bitmap from the view, so what is stored is the fitted, displayed image
                // rather than the raw download.
                val imageBase64Temp = ImageUtils.convertImageViewToBase64(requireView().findViewById(R.id.profile_image_home))
                AccountUtil.setFotoPerfil(requireContext(), imageBase64Temp)
                ViewUtils.setImage(AccountUtil.getFotoPerfil(requireContext()), requireView().findViewById(R.id.profile_image_home))
                (requireActivity() as MainActivity).changePicture(imageBase64Temp)
                // Rebinds every feed row after the stored photo changes.
                requireView().recyclerView?.adapter?.notifyDataSetChanged()
            }

            override fun onError(e: Exception?) {
                if (this@HomeFragment.view == null) return // the photo came after the user left the screen
                // The failure path reads the same ImageView, so it stores whatever the view holds
                // after the failed load.
                val imageBase64Temp = ImageUtils.convertImageViewToBase64(requireView().findViewById(R.id.profile_image_home))
                AccountUtil.setFotoPerfil(requireContext(), imageBase64Temp)
                (requireActivity() as MainActivity).changePicture(imageBase64Temp)
                requireView().recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
        // The photo address is built from the user's CPF. NO_CACHE skips the memory-cache lookup,
        // so the photo is fetched again each time the view is built.
        Picasso.get().load("https://api.example:9999/uaa/user/" + AccountUtil.getUserCpf(requireContext()) + "/foto")
            .placeholder(R.drawable.person)
            .fit()
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(requireView().findViewById(R.id.profile_image_home), queryCallback)


        // A missing user id is sent to getGruposNovidades as -1.
        val userId = AccountUtil.getUserId(requireContext())
        // Each of these requests answers through a LiveData registered in doBinds, which fills the
        // counters, name and notification badge.
        viewModel?.getQtdAmigos()
        viewModel?.getsolicitacoesUsuario()
        viewModel?.getDadosUsuario()
        viewModel?.getGruposNovidades(userId ?: -1)
        viewModel?.getNotificacaoNaoLidas()
    }

    // Starts again from the first page of the current category each time the screen returns.
    // Clearing feeds in place also empties the adapter's list.
    override fun onResume() {
        super.onResume()
        offset = 0
        proximaPaginaDorveLin = 1
        feeds.clear()
        pesquisar()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.disposables?.clear()
    }

    // news and events ask for page offset, groups and social always ask for page 1, and each of
    // the four also highlights its tab. Any other value only sends the paged request.
    private fun pesquisar() {
        when (categoria) {
            CATEGORIA_NOTICIA -> {
                mudarCorMenusFeed(categoria)
                viewModel?.getFeedsPaginado(offset, categoria)
                return
            }
            CATEGORIA_GRUPO -> {
                mudarCorMenusFeed(categoria)
                // Later pages come from proximaPaginaDorveLin in the scroll listener.
                viewModel?.getFeedGrupos(1)
                return
            }
            CATEGORIA_REDE_SOCIAL -> {
                mudarCorMenusFeed(categoria)
                viewModel?.getFeedRedeSocial(1)
                return
            }
            CATEGORIA_EVENTO -> {
                mudarCorMenusFeed(categoria)
                viewModel?.getFeedsPaginado(offset, categoria)
                return
            }
            else -> viewModel?.getFeedsPaginado(offset, categoria)
        }

    }

    // Needs the view, so it is called from onViewCreated. Most targets go to onClick; the menu and
    // search buttons have their own listeners.
    private fun setListners() {
        requireView().menuIMG.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (requireContext() as MainActivity).openDeawer()
            }
        })
        requireView().favoritos_btn.setOnClickListener(this)
        requireView().quantidade_grupos.setOnClickListener(this)
        requireView().grupos.setOnClickListener(this)
        requireView().feed_publicar.setOnClickListener(this)
        requireView().feed_tirar_foto.setOnClickListener(this)
        requireView().feed_foto_publicar.setOnClickListener(this)
        requireView().contadorNotificacao.setOnClickListener(this)
        requireView().quantidade_solicitacoes.setOnClickListener(this)
        requireView().solicitacoes.setOnClickListener(this)
        requireView().quantidade_amigos.setOnClickListener(this)
        requireView().amigos.setOnClickListener(this)
        requireView().profile_image_home.setOnClickListener(this)
        requireView().imageViewTrocaFoto.setOnClickListener(this)
        requireView().constraintLayoutRedeSocial.setOnClickListener(this)
        requireView().constraintLayoutNoticia.setOnClickListener(this)
        requireView().constraintLayoutComunidade.setOnClickListener(this)
        requireView().constraintLayoutEvento.setOnClickListener(this)
        requireView().categoriaRedeSocial.setOnClickListener(this)
        requireView().categoriaEvento.setOnClickListener(this)
        requireView().categoriaComunidade.setOnClickListener(this)
        requireView().categoriaNoticia.setOnClickListener(this)
        requireView().pesquisa.setOnClickListener {
            startActivity(Intent(context, SearchFeedActivity::class.java))
        }
    }

    private fun doBinds() {
        bindStatus()
        bindUsuario()
        sucessComentario()
        favoritosObserve()
        quantidadeGruposObserve()
        quantidadeSolicitacoesObserve()
        observerQuantidadeAmigos()
        favoritarObserve()
        bindFeedsPaginado()
        bindFeedsCategorizado()
        bindDelete()
        bindPostCreated()
        bindFotoAlterada()
        bindNotificacoesNaoLidas()
        bindNoInternet()
        bindError()

    }

    // Shows the message only when it is non-null, but always hides the spinner and overlay so a
    // failed load does not leave them on screen.
    private fun bindError() {
        viewModel?.error?.observe(this, Observer {
            it?.run { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            requireView().progressBarFeed.visibility = View.GONE
            requireView().frameBack.visibility = View.GONE
        })
    }

    private fun bindNoInternet() {
        viewModel?.noInternet?.observe(this, Observer {
            // Clears every pending subscription in the ViewModel, which cancels the other requests
            // still in flight.
            this.viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    // Zero uses INVISIBLE, so the badge keeps its space in the layout; any other count shows its
    // number.
    private fun bindNotificacoesNaoLidas() {
        viewModel?.notificacoesNaoLidas?.observe(this, Observer {
            if (it != 0L) {
                requireView().textViewContadorNotificacao.visibility = View.VISIBLE
                requireView().textViewContadorNotificacao.text = it.toString()
            } else {
                requireView().textViewContadorNotificacao.visibility = View.INVISIBLE
            }
        })
    }

    // A response whose pagina is the string "0" replaces the list, and any other page appends. For
    // example, page "0" with 10 items and total "3" gives 10 rows and totalPaginas 3, and page "1"
    // then appends.
    private fun bindFeedsPaginado() {
        viewModel?.feedsPaginacao?.observe(this, Observer {
            if(it?.pagina == "0"){
                it?.feeds?.let { primeiraPagina ->
                    feeds = primeiraPagina
                }
            } else {
                feeds.addAll(it?.feeds ?: arrayListOf())
            }
            // A missing total gives 1, and since offset+1 < 1 never holds for offset ≥ 0, paging
            // stops.
            totalPaginas = it?.total?.toInt() ?: 1
            initRecycleView(feeds)
        })
    }

    // After a delete, does the same reset as onResume and reloads the current category from its
    // first page.
    private fun bindDelete() {
        viewModel?.postDeleted?.observe(this, Observer {
            offset = 0
            proximaPaginaDorveLin = 1
            feeds.clear()
            pesquisar()
        })
    }

    private fun bindFeedsCategorizado() {
        viewModel?.feedsCategorizado?.observe(this, Observer {
            // Updated before the list changes, so the next scroll asks for the page after this
            // response.
            proximaPaginaDorveLin = PaginationUtil.getDorveLinNextPage(it?.proximo)
            if (isPost)
                // After a new post, the fresh social feed replaces the list instead of being
                // appended below the old one.
                feeds = it?.feeds!!
            else
                feeds.addAll(it?.feeds!!)
            // Cleared after one result, so later scroll pages append.
            isPost = false
            initRecycleView(feeds)
        })
    }

    private fun favoritosObserve() {
        viewModel?.favoritos?.observe(this, Observer {
            // Null, zero and negative counts all hide the badge. favoritos_btn reads this badge
            // text to decide whether to open favorites.
            if (it != null && it > 0) {
                requireView().contador_noticias.visibility = View.VISIBLE
                requireView().contador_noticias.text = it.toString()
            } else {
                requireView().contador_noticias.visibility = View.GONE
            }
        })
    }

    // Pads to two digits: 5 gives "05", 12 stays "12", 123 stays "123", and null gives "00".
    private fun quantidadeGruposObserve() {
        viewModel?.quantidadeGrupos?.observe(this, Observer {
            requireView().quantidade_grupos.text = (it?.toString() ?: "0").padStart(2, '0')
        })
    }

    private fun quantidadeSolicitacoesObserve() {
        viewModel?.quantidadeSolicitacoes?.observe(this, Observer {
            requireView().quantidade_solicitacoes.text = (it?.toString() ?: "0").padStart(2, '0')
        })
    }

    private fun observerQuantidadeAmigos() {
        viewModel?.quantidadeAmigos?.observe(this, Observer {
            requireView().quantidade_amigos.text = (it?.toString() ?: "0").padStart(2, '0')
        })
    }

    private fun favoritarObserve() {
        // Sets offset to 0 and asks for page 0 through getFeedsPaginado with the current
        // categoria, whichever tab is active.
        viewModel?.sucessFavorito?.observe(this, Observer {
            offset = 0
            viewModel?.getFeedsPaginado(offset, categoria)
        })
    }

    private fun bindUsuario() {
        // A user without nome is skipped entirely. Otherwise a non-empty apelido wins over nome,
        // and MainActivity gets nome and email, with "" for nulls.
        viewModel?.usuario?.observe(this, Observer {
            it?.run {
                if(nome == null)
                    return@Observer
                if(apelido.isNullOrEmpty()) {
                    requireView().nome_usuario.text = nome
                } else {
                    requireView().nome_usuario.text = apelido
                }
                (requireActivity() as MainActivity).changeName(nome ?: "", email ?: "")
            }
        })
    }

    // The selected tab gets full opacity and the other three get 0.3. An unknown category leaves
    // all alphas unchanged.
    private fun mudarCorMenusFeed(categoria: String) {
        when (categoria) {
            CATEGORIA_NOTICIA -> {
                requireView().constraintLayoutRedeSocial.alpha = 0.3F
                requireView().constraintLayoutEvento.alpha = 0.3F
                requireView().constraintLayoutComunidade.alpha = 0.3F
                requireView().constraintLayoutNoticia.alpha = 1F
            }
            CATEGORIA_GRUPO -> {
                requireView().constraintLayoutRedeSocial.alpha = 0.3F
                requireView().constraintLayoutEvento.alpha = 0.3F
                requireView().constraintLayoutComunidade.alpha = 1F
                requireView().constraintLayoutNoticia.alpha = 0.3F
            }
            CATEGORIA_REDE_SOCIAL -> {
                requireView().constraintLayoutRedeSocial.alpha = 1F
                requireView().constraintLayoutEvento.alpha = 0.3F
                requireView().constraintLayoutComunidade.alpha = 0.3F
                requireView().constraintLayoutNoticia.alpha = 0.3F
            }
            CATEGORIA_EVENTO -> {
                requireView().constraintLayoutRedeSocial.alpha = 0.3F
                requireView().constraintLayoutEvento.alpha = 1F
                requireView().constraintLayoutComunidade.alpha = 0.3F
                requireView().constraintLayoutNoticia.alpha = 0.3F
            }
        }
    }

    fun bindStatus() {
        viewModel?.status?.observe(this, Observer {
            // For groups and social, the indicator follows status only while offset is below 2.
            // Other categories always follow it, and null counts as not loading.
            if(categoria == CATEGORIA_REDE_SOCIAL || categoria == CATEGORIA_GRUPO) {
                if (offset < 2) {
                    val carregando = it ?: false
                    requireView().progressBarFeed.visibility = if (carregando) View.VISIBLE else View.GONE
                    requireView().frameBack.visibility = if (carregando) View.VISIBLE else View.GONE
                }
            } else {
                val carregando = it ?: false
                requireView().progressBarFeed.visibility = if (carregando) View.VISIBLE else View.GONE
                requireView().frameBack.visibility = if (carregando) View.VISIBLE else View.GONE
            }
        })
    }

    // Called for every feed result. The first call creates the FeedAdapter; later calls swap in
    // the list and notify. Nested scrolling is off so that the outer NestedScrollView does the
    // scrolling, and its listener below detects the bottom.
    private fun initRecycleView(feeds: ArrayList<Feed>) {
        requireView().recyclerView.layoutManager = LinearLayoutManager(context)
        requireView().recyclerView.isNestedScrollingEnabled = false
        val adapter = requireView().recyclerView.adapter as? FeedAdapter
        if (adapter == null) {
            // The adapter receives the ViewModel and this fragment along with the list.
            requireView().recyclerView.adapter = FeedAdapter(requireContext() as MainActivity, feeds, viewModel, this, null)
        } else {
            adapter.feeds = feeds
            adapter.notifyDataSetChanged()
        }

        // Setting the listener again on each call replaces the previous one, so only one is
        // active.
        requireView().nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The last child is the scrolled content. Its height minus the viewport's height
                // is the largest scrollY: content 3000 and viewport 1800 give a diff of 1200.
                val view = v?.getChildAt(v.childCount - 1)
                if (view != null) {
                    val diff = view.measuredHeight - v.measuredHeight
                    if (scrollY >= diff) {
                        // Only downward movement at the bottom triggers a load; scrolling up at
                        // the bottom does not.
                        if (scrollY > oldScrollY) {
                            // Reached the bottom while scrolling down: load the next page
                            if (categoria == CATEGORIA_EVENTO || categoria == CATEGORIA_NOTICIA) {
                                // Stops at the last page. With totalPaginas 3 and offset 2, the
                                // check 3 < 3 fails and nothing is requested.
                                if (offset+1 < totalPaginas) {
                                    offset += 1
                                    viewModel?.getFeedsPaginado(offset, categoria)
                                }
                            } else {
                                // A null or 0 cursor means the server reported no further page.
                                if (proximaPaginaDorveLin != null && proximaPaginaDorveLin != 0) {
                                    when(categoria) {
                                        CATEGORIA_GRUPO -> viewModel?.getFeedGrupos(proximaPaginaDorveLin ?: 0)
                                        CATEGORIA_REDE_SOCIAL -> viewModel?.getFeedRedeSocial(proximaPaginaDorveLin ?: 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun sucessComentario() {
        viewModel?.sucessComentario?.observe(this, Observer {
            // Only true gets the success toast; false and null both show the error string.
            if (it == true) {
                Toast.makeText(context, "Comentário enviado", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, this.getString(R.string.mensagem_erro_comentar), Toast.LENGTH_SHORT).show()
            }
        })
    }

    // Clears the draft: the image, the preview and the text, and brings back the camera button.
    // feed_publicar already set categoria to social and isPost to true, so pesquisar asks for page
    // 1 and bindFeedsCategorizado replaces the list.
    private fun bindPostCreated() {
        viewModel?.postCreated?.observe(this, Observer {
            imageBase64 = null
            requireView().feed_tirar_foto.visibility = View.VISIBLE
            requireView().feed_foto_publicar.visibility = View.GONE
            requireView().feed_foto_publicar.setImageURI(null)
            requireView().texto_publicacao.setText(null)
            pesquisar()
        })
    }

    private fun bindFotoAlterada() {
        // Applies the photo kept in imageHomePicture to MainActivity, to storage, to the header
        // and to the feed rows, using "" when it is null.
        viewModel?.fotoAlterada?.observe(this, Observer {
            (requireActivity() as MainActivity).changePicture(imageHomePicture ?: "")
            AccountUtil.setFotoPerfil(requireContext(), imageHomePicture ?: "")
            ViewUtils.setImage(imageHomePicture, requireView().profile_image_home)
            requireView().recyclerView.adapter?.notifyDataSetChanged()
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Social tab. feeds gets a new empty list so the results build a fresh one; the
            // adapter keeps showing the old rows until initRecycleView swaps in the new list.
            R.id.constraintLayoutRedeSocial, R.id.categoriaRedeSocial -> {
                offset = 1
                categoria = CATEGORIA_REDE_SOCIAL
                feeds = arrayListOf()
                viewModel?.getFeedRedeSocial(offset)
                mudarCorMenusFeed(categoria)
            }
            // The events and news tabs do not reset feeds here; a page "0" response in
            // bindFeedsPaginado replaces the list.
            R.id.constraintLayoutEvento, R.id.categoriaEvento -> {
                offset = 0
                categoria = CATEGORIA_EVENTO
                viewModel?.getFeedsPaginado(offset, categoria)
                mudarCorMenusFeed(categoria)
            }
            R.id.constraintLayoutNoticia, R.id.categoriaNoticia -> {
                offset = 0
                categoria = CATEGORIA_NOTICIA
                viewModel?.getFeedsPaginado(offset, categoria)
                mudarCorMenusFeed(categoria)
            }
            R.id.constraintLayoutComunidade, R.id.categoriaComunidade -> {
                offset = 1
                categoria = CATEGORIA_GRUPO
                feeds = arrayListOf()
                viewModel?.getFeedGrupos(offset)
                mudarCorMenusFeed(categoria)
            }
            // Post photo. With isChangePicture false, the crop result goes to the draft. The crop
            // is limited to 500×500, fitted inside.
            R.id.feed_tirar_foto, R.id.feed_foto_publicar -> {
                isChangePicture = false
                if(context != null) {
                    // Starting from the fragment sends the result to this fragment's
                    // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        .setOutputCompressQuality(80)
                        .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                        .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                        .start(requireContext(), this)
                }
            }
            // A post needs non-blank text or an image. Publishing switches to the social tab at
            // page 1 and sets isPost, so the refresh after postCreated replaces the list. The
            // keyboard is hidden in both branches.
            R.id.feed_publicar -> {
                if (requireView().texto_publicacao.text.toString().trim() == ""
                    && imageBase64 == null
                ) {
                    Toast.makeText(context, "Preencha um título e/ou selecione uma imagem para a publicação", Toast.LENGTH_SHORT).show()
                } else {
                    requireView().texto_publicacao.error = null
                    isPost = true
                    offset = 1
                    categoria = CATEGORIA_REDE_SOCIAL
                    requireView().progressBarFeed.visibility = View.VISIBLE
                    requireView().frameBack.visibility = View.VISIBLE
                    viewModel?.postarFeed(requireView().texto_publicacao.text.toString(), imageBase64)
                }
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(requireView().texto_publicacao.windowToken, 0)
            }
            R.id.favoritos_btn -> {
                // Opens favorites only when the badge text set by favoritosObserve parses to a
                // number above zero.
                if (view?.contador_noticias?.text?.toString()?.toInt()!! > 0)
                    startActivity(Intent(activity, FeedsFavoritosActivity::class.java))
            }
            // Navigation goes through MainActivity.chooseFragment using these string keys.
            R.id.quantidade_grupos, R.id.grupos -> (requireContext() as MainActivity).chooseFragment("listaGrupos")
            R.id.quantidade_solicitacoes, R.id.solicitacoes -> (requireContext() as MainActivity).chooseFragment("solicitacaoFragment")
            R.id.quantidade_amigos, R.id.amigos -> (requireContext() as MainActivity).chooseFragment("amigosFragment")
            R.id.contadorNotificacao -> (requireContext() as MainActivity).chooseFragment("notificacaoFragment")
            // Profile photo. It uses the same crop settings, but sets isChangePicture to true so
            // the result goes to alterarFoto.
            R.id.profile_image_home, R.id.imageViewTrocaFoto -> {
                if (context == null)
                    return
                isChangePicture = true
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                    .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                    .start(requireContext(), this)
            }
        }
    }

    // Only the crop request is handled. isChangePicture chooses between the profile path, which
    // uploads and waits for fotoAlterada, and the draft path, which shows a preview.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val crop = CropImage.getActivityResult(data)
            if (isChangePicture) {
                if (crop != null && resultCode == Activity.RESULT_OK) {
                    // Reset before the conversion, so the next crop goes to the draft unless the
                    // photo is clicked again.
                    isChangePicture = false
                    imageHomePicture = ImageUtils.getBase64FromUri(crop.uri, requireContext())
                    // A failed Base64 conversion sends nothing and only shows a toast.
                    if (imageHomePicture != null) {
                        viewModel?.alterarFoto(AccountUtil.getUserCpf(requireContext()), imageHomePicture!!)
                    } else {
                        Toast.makeText(context, "Houve algum erro ao alterar a foto", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                if (crop != null && resultCode == Activity.RESULT_OK) {
                    imageBase64 = ImageUtils.getBase64FromUri(crop.uri, requireContext())
                    // The cropped image takes the camera button's place until the post is
                    // published.
                    requireView().feed_tirar_foto.visibility = View.GONE
                    requireView().feed_foto_publicar.setImageURI(crop.uri)
                    requireView().feed_foto_publicar.visibility = View.VISIBLE
                } else {
                    // On a cancelled or failed crop, the camera button comes back and the preview
                    // is cleared.
                    requireView().feed_tirar_foto.visibility = View.VISIBLE
                    requireView().feed_foto_publicar.visibility = View.GONE
                    requireView().feed_foto_publicar.setImageURI(null)
                }
            }
        }
    }

}

/**
 * Does nothing when the view is already visible, and then onFinish is never called.
 */
fun View.show(effect: Boolean, onFinish: () -> Unit) {

    // Views that are INVISIBLE and views that are GONE both take this branch.
    if (visibility != View.VISIBLE) {
        if (effect) {
            // Made visible before the animation starts so the scaling can be drawn.
            visibility = View.VISIBLE

            // Scales only vertically, from zero height to full height, around the default pivot at
            // the top edge.
            val scaleAnimation = ScaleAnimation(
                    1f, 1f,
                    0f, 1f)

            // Duration in milliseconds.
            scaleAnimation.duration = 500

            scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {

                }

                // onFinish runs only once the 500 ms animation has ended.
                override fun onAnimationEnd(animation: Animation?) {
                    onFinish()
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })

            // Returns right away; onFinish comes later from onAnimationEnd.
            startAnimation(scaleAnimation)

        } else {
            visibility = View.VISIBLE
            // Without the effect, onFinish runs synchronously before show returns.
            onFinish()
        }
    }

}

/**
 * The fragment's view, for the fragments of this package (support Fragment 28 has no
 * requireView()). Throws when the view is not created yet or already destroyed.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
