/*
 * Builds a new community from a name, a photo and an optional set of members, and shows progress,
 * messages and errors from CriarGrupoViewModel through its LiveData. onCreate injects the factory,
 * gets the view model and registers every observer, and onViewCreated then fills the form,
 * requests page 1 of members and wires paging and search. The create button sends a new Grupo to
 * criarGrupo. The returned id then either adds the chosen members or leads straight to
 * "listaGrupos". The photo lives in grupoSelecionado.foto as either an http address or base64
 * content from the cropper, and onPause, onActivityResult and the create button all depend on
 * which of the two it holds.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.common.util.PaginationUtil
import br.com.dorvelin.sesivivamais.common.util.toast
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.MembrosAdapter
import br.com.dorvelin.sesivivamais.viewModel.CriarGrupoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.fragment_criar_grupo.*
import java.util.Timer
import javax.inject.Inject

class CriarGrupoFragment : Fragment() {

    private var timer: Timer? = null
    /**
     * Set by every search text change, so the next membros result replaces the adapter list
     * instead of being appended; bindMembros resets it.
     */
    private var isFilter = false
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CriarGrupoViewModel>
    private var viewModel: CriarGrupoViewModel? = null
    /**
     * Armed only when the user starts a drag, so layout passes and non-drag scrolls never request
     * a page.
     */
    private var isScrolling = false
    /**
     * Next page number as text, filled by bindMembros; null means there are no more pages and
     * stops the scroll listener from loading.
     */
    var proximaPagina: String? = null
    /**
     * Starts as an empty Grupo and may be replaced by the argument; nome only pre-fills the field,
     * while foto drives display, saving and sending.
     */
    private var grupoSelecionado: Grupo = Grupo()

    companion object {
        val TAG: String = CriarGrupoFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_criar_grupo, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CriarGrupoViewModel::class.java)
        // Observers use the fragment, not its view, as lifecycle owner, so they are registered
        // once per fragment instance and outlive view rebuilds.
        doBinds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListners()
        if (arguments != null) {
            // The safe cast falls back to an empty Grupo when the key is missing or holds another
            // type.
            grupoSelecionado = arguments?.getSerializable("grupoSelecionado") as? Grupo ?: Grupo()
        }

        editText.setText(grupoSelecionado.nome)
        // With no photo, only the fotoGrupoIMG placeholder is visible; otherwise Picasso loads
        // foto into fotoGrupo, showing grupos_card until it arrives.
        if (grupoSelecionado.foto.isNullOrEmpty()) {
            fotoGrupoIMG.visibility = View.VISIBLE
            fotoGrupo.visibility = View.INVISIBLE
        } else {
            Picasso.get().load(grupoSelecionado.foto)
                .placeholder(R.drawable.grupos_card).into(fotoGrupo)
            fotoGrupoIMG.visibility = View.INVISIBLE
            fotoGrupo.visibility = View.VISIBLE
        }

        // The page arrives later through membros; bindMembros appends it to the adapter's list,
        // which starts empty below.
        viewModel?.listaMembros(1)
        recyclerMembros.layoutManager = LinearLayoutManager(context)
        val membrosAdapter = MembrosAdapter(context as MainActivity, arrayListOf())
        recyclerMembros.adapter = membrosAdapter
        recyclerMembros.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount = recyclerView?.layoutManager?.itemCount
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                if (isScrolling) {
                    // Loads when the last item is visible. With 20 items, position 19 triggers it,
                    // and resetting isScrolling limits this to one request per drag.
                    if ((lastVisibleItem == (totalItemCount!! - 1))) {
                        isScrolling = false
                        if (proximaPagina != null) {
                            // Pages continue whichever list is shown: the search results for
                            // non-blank text, otherwise all members.
                            if (buscaMembrosCriarGrupo.text.toString().trim() != "") {
                                viewModel?.buscarMembrosPorTexto(buscaMembrosCriarGrupo.text.toString(), proximaPagina?.toInt()!!)
                            } else {
                                viewModel?.listaMembros(proximaPagina?.toInt()!!)
                            }
                        }
                    }
                }
            }
        })

        buscaMembrosCriarGrupo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A new search replaces the current list instead of appending to it, and drops the
                // answer still expected for the previous one
                viewModel?.disposables?.clear()
                // Blank text such as "  " counts as empty and reloads page 1 of all members, which
                // also replaces the list.
                isFilter = true
                if (s.toString().trim() != "") {
                    viewModel?.buscarMembrosPorTexto(s.toString(), 1)
                } else {
                    viewModel?.listaMembros(1)
                }
            }
        })
    }

    override fun onPause() {
        // After a pause, a rebuilt view or a recreated screen reads the current grupoSelecionado
        // from the argument. A newly picked photo is too large for the saved state: with one, the
        // argument is dropped and a rebuilt view keeps grupoSelecionado instead.
        if (grupoSelecionado.foto?.startsWith("http") != false) arguments?.putSerializable("grupoSelecionado", grupoSelecionado)
        else arguments = null
        super.onPause()
    }

    private fun setListners() {
        // Both the placeholder and the shown photo open the same cropper. Starting it with this
        // fragment sends the result to onActivityResult here, as a PNG at quality 80.
        fotoGrupoIMG.setOnClickListener {
            if (context != null) {
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .start(context!!, this)
            }
        }

        fotoGrupo.setOnClickListener {
            if (context != null) {
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .start(context!!, this)
            }
        }

        criarGrupo.setOnClickListener {
            // Both a name and a photo are required. foto holds the image content set in
            // onActivityResult, sent as a PNG data URI, or the address of an existing group's
            // photo, whose image shown in fotoGrupo is sent instead.
            if (context != null && editText.text.isNotEmpty() && grupoSelecionado?.foto != null) {
                val grupoCriar = Grupo()
                grupoCriar.nome = editText.text.toString()
                // For example, foto "abc" is sent as "data:image/png;base64,abc", while an http
                // address is replaced by fotoGrupo's current bitmap, re-encoded.
                grupoCriar.foto = if (grupoSelecionado.foto!!.startsWith("http")) ImageUtils.convertImageViewToBase64(fotoGrupo) else "data:image/png;base64,${grupoSelecionado?.foto}"
                viewModel?.criarGrupo(grupoCriar)
            } else if (editText.text.isEmpty()) {
                // Each failing click adds another watcher to the field, and the error clears as
                // soon as a character is typed.
                editText.validate({ nome -> nome.isNotEmpty() }, "Você deve escolher um nome para a comunidade")
            } else if (grupoSelecionado?.foto == null) {
                context?.toast("Você deve escolher uma foto para a comunidade")
            }
        }
    }

    private fun doBinds() {
        // Must run after viewModel is assigned; with a null viewModel the safe calls register
        // nothing.
        this.bindMembros()
        this.bindProgress()
        this.bindStatus()
        this.bindMensagem()
        this.bindConvidarMembros()
        this.bindGrupoCriado()
        this.bindErro()
    }

    fun bindErro() {
        this.viewModel?.noInternet?.observe(this, Observer {
            // Drops pending requests before showing the exception's message, so late answers for
            // them are not applied.
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
        this.viewModel?.error?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
    }

    private fun bindMembros() {
        this.viewModel?.membros?.observe(this, Observer {
            if (it?.proximo != null) {
                // The page number after "pagina=" in the next-page link. A null link ends paging.
                proximaPagina = PaginationUtil.getDorveLinNextPage(it.proximo).toString()
            } else {
                proximaPagina = null
            }
            // For example, the first result after a search replaces the list, and the pages loaded
            // by scrolling afterwards are appended to it.
            if(isFilter){
                isFilter = false
                (recyclerMembros.adapter as MembrosAdapter).membros = it?.resultado!!
            }else{
                (recyclerMembros.adapter as MembrosAdapter).membros?.addAll(it?.resultado!!)
            }
            (recyclerMembros.adapter as MembrosAdapter).notifyDataSetChanged()
        })
    }

    private fun bindMensagem() {
        this.viewModel?.mensagem?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }

    private fun bindStatus() {
        this.viewModel?.status?.observe(this, Observer { })
    }

    private fun bindGrupoCriado() {
        this.viewModel?.idGrupoCriado?.observe(this, Observer {
            // Members picked in the adapter are added to the new id, and success then comes
            // through usuariosAdicionado; with none picked, the flow finishes here. Both paths
            // show the same toast and switch to "listaGrupos".
            if((recyclerMembros.adapter as MembrosAdapter).membrosAdicionados.size > 0){
                viewModel?.adicionarMembros((recyclerMembros.adapter as MembrosAdapter).membrosAdicionados, it!!)

            }else{
                context?.toast("Sua comunidade foi criada com sucesso!")
                (context as MainActivity).chooseFragment("listaGrupos")
            }
        })
    }

    fun bindConvidarMembros() {
        this.viewModel?.usuariosAdicionado?.observe(this, Observer {
            context?.toast("Sua comunidade foi criada com sucesso!")
            (context as MainActivity).chooseFragment("listaGrupos")
        })
    }

    private fun bindProgress() {
        this.viewModel?.progress?.observe(this, Observer {
            // A null value counts as hidden; the progress bar and frameBackCriarGrupo always
            // switch together.
            val isShowProgress = it ?: false
            progressBarFeed.visibility = if (isShowProgress) View.VISIBLE else View.GONE
            frameBackCriarGrupo.visibility = if (isShowProgress) View.VISIBLE else View.GONE
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // On success the cropped file is shown and its plain base64 content is stored in foto,
            // which the create button prefixes as a data URI.
            if (result != null && resultCode == Activity.RESULT_OK) {
                fotoGrupo.setImageURI(result.uri)
                fotoGrupo.visibility = View.VISIBLE
                fotoGrupoIMG.visibility = View.INVISIBLE
                if (context != null) {
                    // Without a context the new image is shown, but foto keeps its previous value.
                    grupoSelecionado?.foto = ImageUtils.getBase64FromUri(result.uri, context!!)
                }
            } else {
                // Cancelling or a failed crop clears the photo and sets foto to null, dropping an
                // earlier loaded address too, so creating requires a new photo.
                fotoGrupo.setImageURI(null)
                fotoGrupoIMG.visibility = View.VISIBLE
                fotoGrupo.visibility = View.INVISIBLE
                grupoSelecionado?.foto = null
            }
        }
    }

    // Shows the message as the field's error while the validator rejects its text, re-checking on every edit
    private fun EditText.validate(validator: (String) -> Boolean, message: String) {
        this.afterTextChanged {
            this.error = if (validator(it)) null else message
        }
        // Checks at once so the error appears immediately, not only after the next edit.
        this.error = if (validator(this.text.toString())) null else message
    }

    /**
     * Wraps a TextWatcher that passes only the final text to the callback.
     */
    private fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }
        })
    }
}
