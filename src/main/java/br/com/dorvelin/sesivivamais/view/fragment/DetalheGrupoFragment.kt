/*
 * Shows one group's detail screen: the group's name and photo, its member count with up to four
 * member photos, and a paged feed of posts where the user can publish text and/or a cropped image.
 * In onCreate the fragment gets its view model and registers its LiveData observers through
 * doBinds, and onViewCreated wires clicks, takes the group from the application and starts the
 * loads. Feed paging keeps state in offset, totalPaginas and feeds, which the feed observer, the
 * scroll listener and recarregarFeed all share. recarregarFeed restarts from page 1 after a post,
 * comment or deletion and on every resume. The options dialog leads to editing, deleting or
 * leaving the group, and a successful delete or leave pops this screen off the back stack.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.FeedAdapter
import br.com.dorvelin.sesivivamais.viewModel.DetalheGrupoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import javax.inject.Inject

/**
 * One onClick handles every view wired in setListners, telling them apart by view id.
 */
class DetalheGrupoFragment : Fragment(), View.OnClickListener {

    /**
     * Filled in onViewCreated from the application's argument store; its id is read with !! when
     * loading members and publishing.
     */
    private var grupoSelecionado: Grupo? = null
    private var viewModel: DetalheGrupoViewModel? = null
    /**
     * Base64 of the cropped picture from onActivityResult. While it is non-null a post may be sent
     * with empty text, and sucessPostar sets it back to null.
     */
    private var imageBase64: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DetalheGrupoViewModel>

    companion object {
        val TAG = DetalheGrupoFragment::class.java.simpleName
        fun newInstance() = DetalheGrupoFragment().apply { }
    }

    /**
     * Injection must come before ViewModelProviders.of because viewModelFactory is lateinit.
     * doBinds observes with the fragment itself as owner, so these observers are registered once
     * per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DetalheGrupoViewModel::class.java)
        doBinds()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_detalhe_grupo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListners()
        (activity?.application as? SesiApplication)?.popArgument<Grupo>()?.let {
            this.grupoSelecionado = it
        }
        view!!.findViewById<TextView>(R.id.lbl_nome_grupo).text = this.grupoSelecionado?.nome

        // A null or empty foto leaves the layout's default image untouched.
        if (!grupoSelecionado?.foto.isNullOrEmpty()) {
            // Values starting with "data:image" are decoded locally. Anything else is an address
            // that Picasso loads, showing the placeholder until it arrives.
            if (grupoSelecionado?.foto?.startsWith("data:image")!!) {
                ViewUtils.setImage(grupoSelecionado?.foto!!, view!!.findViewById<ImageView>(R.id.img_grupo_detalhe))
            } else {
                Picasso.get().load(this.grupoSelecionado?.foto)
                    .placeholder(R.drawable.grupos_card)
                    .into(this.view!!.findViewById<ImageView>(R.id.img_grupo_detalhe))
            }
        }

        // The results of these three calls arrive through LiveData; the member list reaches the
        // membros observer in bindListaMembros.
        viewModel?.getFotoPerfil(AccountUtil.getUserAuth(context as MainActivity))
        viewModel?.getDadosUsuario()
        viewModel?.listaMembros(this.grupoSelecionado?.id!!)
        // Unlike the other observers this one uses viewLifecycleOwner, so it is registered again
        // with each new view and removed with it. On an error it clears the view model's pending
        // disposables before showing the message.
        viewModel?.noInternet?.observe(viewLifecycleOwner, android.arch.lifecycle.Observer { throwable ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, throwable?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Relies on this.view being set, which holds by the time onViewCreated runs.
     */
    private fun setListners() {
        this.view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.feed_tirar_foto_grupo).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.feed_publicar_grupo).setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_convidar_amigos).setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_listar_membros).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.btn_opcoes_grupo).setOnClickListener(this)
    }

    /**
     * Called once from onCreate; each bind only attaches an observer and does not load anything.
     */
    private fun doBinds() {
        sucessComentario()
        bindFeedsPaginado()
        bindListaMembros()
        sucessSairGrupo()
        sucessExcluirGrupo()
        sucessPostar()
        bindProgress()
        bindSucessoExcluirFeed()
    }

    override fun onPause() {
        arguments = null
        super.onPause()
    }


    private fun bindSucessoExcluirFeed() {
        viewModel?.successExcluirFeed?.observe(this, android.arch.lifecycle.Observer {
            recarregarFeed()
        })
    }

    /**
     * The label uses the plural only above one member: 3 gives "3 membros", while 1 and 0 give "1
     * membro" and "0 membro".
     */
    private fun bindListaMembros() {
        viewModel?.membros?.observe(this, android.arch.lifecycle.Observer {
            it?.let {
                view!!.findViewById<TextView>(R.id.lbl_qtd_membros).text =
                        if (it.size > 1) "Comunidade \u2022 ${it.size} membros" else "Comunidade \u2022 ${it.size} membro"

            }

            // Only the first four members fill the slots foto_membro_1 to foto_membro_4 and become
            // visible. A fifth member is counted in the label but has no slot, and slots not
            // reached keep their earlier visibility.
            it?.forEachIndexed { index, membro ->
                when (index) {
                    0 -> {
                        this.alterarFoto(view!!.findViewById<CircleImageView>(R.id.foto_membro_1), membro)
                        view!!.findViewById<CircleImageView>(R.id.foto_membro_1).visibility = View.VISIBLE
                    }
                    1 -> {
                        this.alterarFoto(view!!.findViewById<CircleImageView>(R.id.foto_membro_2), membro)
                        view!!.findViewById<CircleImageView>(R.id.foto_membro_2).visibility = View.VISIBLE
                    }
                    2 -> {
                        this.alterarFoto(view!!.findViewById<CircleImageView>(R.id.foto_membro_3), membro)
                        view!!.findViewById<CircleImageView>(R.id.foto_membro_3).visibility = View.VISIBLE
                    }
                    3 -> {
                        this.alterarFoto(view!!.findViewById<CircleImageView>(R.id.foto_membro_4), membro)
                        view!!.findViewById<CircleImageView>(R.id.foto_membro_4).visibility = View.VISIBLE
                    }
                }
                // The whole list is stored on the group, so the same list is assigned once for
                // each member.
                this.grupoSelecionado?.membros = it
            }
        })
    }

    /**
     * foto is asserted non-null. An empty string shows the person placeholder, and any other value
     * is decoded as Base64.
     */
    private fun alterarFoto(image: ImageView, member: Membros) {
        if (member.foto!! != "") image.setImageBitmap(ImageUtils.getImageFromBase64(member.foto!!))
        else image.setImageResource(R.drawable.person)
    }

    /**
     * Page number last requested, starting at 1. It is raised by the scroll listener and reset by
     * recarregarFeed.
     */
    private var offset = 1
    /**
     * Page count from the last response, used as the upper bound for offset.
     */
    private var totalPaginas = 1
    /**
     * All posts loaded so far, handed to each new adapter.
     */
    private var feeds = ArrayList<Feed>()
    private fun bindFeedsPaginado() {
        viewModel?.feedsPaginacao?.observe(this, android.arch.lifecycle.Observer { response ->
            if (offset == 1) {
                feeds = response?.feeds ?: ArrayList()
            } else {
                feeds.addAll(response?.feeds!!)
            }
            // A missing total becomes 1, which stops further paging.
            totalPaginas = response?.total?.toInt() ?: 1
            // Every page builds a fresh adapter over the whole accumulated list.
            initRecycleView(feeds)
        })
    }

    /**
     * Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView.
     * That is why paging listens on the scroll view rather than on the RecyclerView.
     */
    private fun initRecycleView(feeds: ArrayList<Feed>) {
        val linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.feeds_grupo)
            .layoutManager = linearLayoutManager

        val mFeedRecyclerView = view!!.findViewById<RecyclerView>(R.id.feeds_grupo)

        mFeedRecyclerView.isNestedScrollingEnabled = false

        val feedAdapter = FeedAdapter(
            context as MainActivity, feeds, viewModel,
            this, grupoSelecionado
        )


        mFeedRecyclerView.adapter = feedAdapter

        // Each call replaces the previous scroll listener, so only one is ever active.
        view!!.findViewById<NestedScrollView>(R.id.nestedScrollViewGrupo).setOnScrollChangeListener { v: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val view = v?.getChildAt(v.childCount - 1)
            if (view != null) {

                // diff is the largest scroll offset, found as content height minus viewport
                // height. For example, content 3000 and viewport 1200 give 1800, so scrollY ≥ 1800
                // means the bottom is reached.
                val diff = view.measuredHeight - v!!.measuredHeight
                if (scrollY >= diff) {
                    // do pagination.
                    if (scrollY > oldScrollY) {
                        // Pages only on a downward scroll while pages remain: with offset 2 and
                        // totalPaginas 3 it asks for page 3, and at 3 it stops. offset is raised
                        // before the response arrives, so repeated scroll events at the bottom do
                        // not request the same page again.
                        if (offset < totalPaginas) {
                            offset += 1
                            viewModel?.getFeedsPaginado(offset, grupoSelecionado ?: Grupo())
                        }
                    }
                }
            }
        }

    }

    /**
     * True reloads the feed from page 1 and confirms; false or null shows the failure message.
     */
    private fun sucessComentario() {
        viewModel?.sucessComentario?.observe(this, android.arch.lifecycle.Observer {
            when (it) {
                true -> {
                    recarregarFeed()
                    Toast.makeText(context, "Comentário enviado", Toast.LENGTH_SHORT).show()
                }
                else -> Toast.makeText(context, "Não foi possível postar o comentário", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Once the user has left the group its detail screen is popped; false is ignored.
     */
    fun sucessSairGrupo() {
        viewModel?.sucessSairGrupo?.observe(this, android.arch.lifecycle.Observer {
            when (it) {
                true -> fragmentManager?.popBackStackImmediate()
                else -> {}
            }
        })
    }

    /**
     * Same as leaving: a deleted group's screen is popped, and false is ignored.
     */
    fun sucessExcluirGrupo() {
        viewModel?.sucessExcluirGrupo?.observe(this, android.arch.lifecycle.Observer {
            when (it) {
                true -> fragmentManager?.popBackStackImmediate()
                else -> {}
            }
        })
    }

    /**
     * Resets the composer after a post: it drops the image, hides the preview, shows the camera
     * icon again, clears the text and reloads the feed.
     */
    fun sucessPostar() {
        viewModel?.sucessPostar?.observe(this, android.arch.lifecycle.Observer {
            imageBase64 = null
            view!!.findViewById<ImageView>(R.id.feed_tirar_foto_grupo).visibility = View.VISIBLE
            view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).visibility = View.GONE
            view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).setImageURI(null)
            view!!.findViewById<EditText>(R.id.texto_publicacao_grupo).setText(null)
            recarregarFeed()
        })
        viewModel?.errorPostar?.observe(this, android.arch.lifecycle.Observer {
            Toast.makeText(context, "Ocorreu algum ao publicar", Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Setting offset back to 1 makes the feed observer replace feeds instead of appending to it.
     */
    fun recarregarFeed() {
        this.offset = 1
        viewModel?.getFeedsPaginado(this.offset, grupoSelecionado ?: Grupo())
    }

    /**
     * Reloads on every resume, so returning from the invite, member or edit screens shows a fresh
     * first page.
     */
    override fun onResume() {
        super.onResume()
        recarregarFeed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The camera icon and the preview both open the cropper, which outputs a PNG fitted
            // inside 500x500. It is started with this fragment, so the result comes back to
            // onActivityResult here.
            R.id.feed_tirar_foto_grupo, R.id.feed_foto_publicar_grupo -> {
                if (context != null) {
                    CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        .setOutputCompressQuality(80)
                        .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                        .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                        .start(context!!, this)
                }
            }
            R.id.feed_publicar_grupo -> {
                // Sends when the trimmed text is non-empty or an image is chosen; for example "
                // " with no image only shows the toast. The text itself is sent untrimmed.
                if (!view!!.findViewById<EditText>(R.id.texto_publicacao_grupo).text.toString().trim().equals("") || (imageBase64 != null)) {
                    view!!.findViewById<EditText>(R.id.texto_publicacao_grupo).error = null
                    viewModel?.publicarGrupo(grupoSelecionado?.id!!, view!!.findViewById<EditText>(R.id.texto_publicacao_grupo).text.toString(), imageBase64)
                } else {
                    Toast.makeText(context, "Preencha um título e/ou selecione uma imagem para a publicação", Toast.LENGTH_SHORT).show()
                }
            }
            // Navigation goes through MainActivity by fragment name, passing the current group
            // along.
            R.id.btn_convidar_amigos -> {
                (context as MainActivity).chooseFragment("convidarAmigoFragment", grupoSelecionado)
            }
            R.id.btn_opcoes_grupo -> mostrarOpcoesGrupo()
            R.id.btn_listar_membros -> (context as MainActivity).chooseFragment("removerAmigoFragment", grupoSelecionado)
        }
    }

    /**
     * Builds a custom dialog whose buttons depend on whether the logged-in user owns the group;
     * each button dismisses the dialog first.
     */
    fun mostrarOpcoesGrupo() {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_opcoes_grupo)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setTitle(this.grupoSelecionado?.nome ?: "")
        dialog.setCancelable(true)
        val lblNomeGrupo: TextView = dialog.findViewById(R.id.lbl_nome_grupo_dialog)
        lblNomeGrupo.setText(this.grupoSelecionado?.nome ?: "")
        // Falls back to -1 when the fragment has no activity.
        val userId = activity?.let { AccountUtil.getUserId(it) }
                ?: -1
        // Round-trips dono through a Gson tree so that its fields are read as a Membros whatever
        // object it holds. A null dono gives a null owner, which never matches userId.
        val owner = Gson().fromJson(Gson().toJsonTree(this.grupoSelecionado?.dono), Membros::class.java)
        // Only the owner can edit or delete the group; other members can only leave it
        if (owner?.id == userId) {
            val btnEditarGrupo: Button = dialog.findViewById(R.id.btn_editar_informacoes)
            btnEditarGrupo.visibility = View.VISIBLE
            val btnExcluirGrupo: Button = dialog.findViewById(R.id.btn_excluir_grupo)
            btnExcluirGrupo.visibility = View.VISIBLE
            val btnSairGrupo: Button = dialog.findViewById(R.id.btn_sair_grupo)
            btnSairGrupo.visibility = View.GONE
        } else {
            val btnEditarGrupo: Button = dialog.findViewById(R.id.btn_editar_informacoes)
            btnEditarGrupo.visibility = View.GONE
            val btnExcluirGrupo: Button = dialog.findViewById(R.id.btn_excluir_grupo)
            btnExcluirGrupo.visibility = View.GONE
            val btnSairGrupo: Button = dialog.findViewById(R.id.btn_sair_grupo)
            btnSairGrupo.visibility = View.VISIBLE
        }

        // Listeners are set on all buttons, but the hidden ones cannot be tapped.
        dialog.findViewById<Button>(R.id.btn_editar_informacoes)
            .setOnClickListener {
                dialog.dismiss()
                mostrarEditarInformacoes()
            }
        dialog.findViewById<Button>(R.id.btn_excluir_grupo)
            .setOnClickListener {
                dialog.dismiss()
                excluirGrupoConfirm()
            }
        dialog.findViewById<Button>(R.id.btn_sair_grupo)
            .setOnClickListener {
                dialog.dismiss()
                sairGrupoConfirm()
            }
        dialog.findViewById<Button>(R.id.btn_cancelar)
            .setOnClickListener {
                dialog.dismiss()
            }
        dialog.show()
    }

    private fun mostrarEditarInformacoes() {
        // Stores the currently displayed group image, including one loaded by Picasso, as Base64
        // in foto so the edit screen receives it.
        grupoSelecionado?.foto = ImageUtils.convertImageViewToBase64(this.view!!.findViewById<ImageView>(R.id.img_grupo_detalhe))
        (context as? MainActivity)?.chooseFragment("editarGrupoFragment", grupoSelecionado)
    }

    private fun sairGrupo() {
        // With no group the request goes out with id -1.
        viewModel?.sairGrupo(grupoSelecionado?.id ?: -1)
    }

    private fun excluirGrupo() {
        viewModel?.excluirGrupo(grupoSelecionado?.id ?: -1)
    }

    /**
     * Shows a confirmation; "Sim" calls excluirGrupo, whose outcome arrives through
     * sucessExcluirGrupo.
     */
    private fun excluirGrupoConfirm() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Deseja realmente excluir essa comunidade?")
            .setPositiveButton("Sim", DialogInterface.OnClickListener { dialog, id ->
                excluirGrupo()
            })
            .setNegativeButton("Não", DialogInterface.OnClickListener { dialog, id ->
                // User cancelled the dialog
                dialog.dismiss()
            })
        // Create the AlertDialog object

        val alert: android.app.AlertDialog = builder.create()
        alert.show()
        // The dialog's buttons exist only after show(), so they are tinted after it.
        if (context != null) {
            val color = ContextCompat.getColor(context!!, R.color.fonte_roxa)
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
        }
    }

    /**
     * Same flow as excluirGrupoConfirm, but for leaving the group, with the outcome arriving
     * through sucessSairGrupo.
     */
    private fun sairGrupoConfirm() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Deseja realmente sair dessa comunidade?")
            .setPositiveButton("Sim", DialogInterface.OnClickListener { dialog, id ->
                sairGrupo()
            })
            .setNegativeButton("Não", DialogInterface.OnClickListener { dialog, id ->
                // User cancelled the dialog

                dialog.dismiss()
            })
        // Create the AlertDialog object

        val alert: android.app.AlertDialog = builder.create()
        alert.show()
        if (context != null) {
            val color = ContextCompat.getColor(context!!, R.color.fonte_roxa)
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
        }
    }

    /**
     * A successful crop stores the image as Base64 and shows it in the round preview. A cancelled
     * or failed crop hides the preview and brings back the camera icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                if (result != null && resultCode == Activity.RESULT_OK) {
                    imageBase64 = ImageUtils.getBase64FromUri(result.uri, context!!)
                    view!!.findViewById<ImageView>(R.id.feed_tirar_foto_grupo).visibility = View.GONE
                    view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).setImageURI(result.uri)
                    view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.feed_tirar_foto_grupo).visibility = View.VISIBLE
                    view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).visibility = View.GONE
                    view!!.findViewById<CircleImageView>(R.id.feed_foto_publicar_grupo).setImageURI(null)
                }
            }
        }
    }

    /**
     * A true status shows the spinner and the frameBack2 overlay; false or null hides both.
     */
    fun bindProgress() {
        viewModel?.status
            ?.observe(this, Observer {
                val carregando = it ?: false
                view!!.findViewById<ProgressBar>(R.id.progressBarDetalheGrupo).visibility = if (carregando) View.VISIBLE else View.GONE
                view!!.findViewById<FrameLayout>(R.id.frameBack2).visibility = if (carregando) View.VISIBLE else View.GONE
            })
    }

}
