/*
 * Shows a form for editing an existing group's name, photo and members, and sends the edited group
 * to the view model. onCreate injects the factory, gets the view model and registers its
 * observers. onViewCreated takes the group handed over through the application's argument slot,
 * fills the form and wires the member list and search box. A photo picked in the cropper comes
 * back in onActivityResult as a PNG data URI and is kept in imageBase64 and in the group's foto.
 * Saving copies name, photo and owner into the view model's group; on success the group goes back
 * into the argument slot and the back stack is popped.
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
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.ImageUtils
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.common.util.toast
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.EditarGrupoAdapter
import br.com.dorvelin.sesivivamais.view.adapters.EditarGrupoDelegate
import br.com.dorvelin.sesivivamais.viewModel.EditarGrupoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

/**
 * Implements EditarGrupoDelegate so the member adapter, which receives this fragment, can call
 * removerMembro.
 */
class EditarGrupoFragment : Fragment(), EditarGrupoDelegate {
    /**
     * Created in onCreate; every use goes through safe calls, so a missing view model turns
     * actions into no-ops.
     */
    private var viewModel: EditarGrupoViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EditarGrupoViewModel>

    /**
     * Owner copied from the loaded group in onViewCreated and written back unchanged on save.
     */
    private var dono: Any? = null
    /**
     * Photo sent on save: the existing foto, or a "data:image/png;base64,..." string built from a
     * crop result; empty until one of those sets it.
     */
    private var imageBase64: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(EditarGrupoViewModel::class.java)
        // Observers use the fragment as lifecycle owner, so they deliver only once it is started,
        // after onViewCreated, which is why their requireView calls find the views.
        doBinds()
    }

    /**
     * Registers itself as MainActivity's fragment before inflating; the cast assumes the host is
     * MainActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_editar_grupo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListners()
        // popArgument gives the group chosen on the previous screen; when it returns null, the
        // view model keeps whatever group it already holds.
        val grupo = (activity?.application as? SesiApplication)?.popArgument() as Grupo?
        if (grupo != null) {
            viewModel?.grupo?.value = grupo
        }

        // The form reads from the view model's group rather than the popped value, so it works
        // whichever source supplied the group.
        requireView().findViewById<EditText>(R.id.edEditText).setText(viewModel?.grupo?.value?.nome)
        dono = viewModel?.grupo?.value?.dono
        // The placeholder ImageView and the circular image are toggled so only one is visible:
        // placeholder for a null or empty foto, circle otherwise.
        if (viewModel?.grupo?.value?.foto.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.imgFotoGrupo).visibility = View.VISIBLE
            requireView().findViewById<CircleImageView>(R.id.imFotoGrupo).visibility =
                View.INVISIBLE
        } else {
            // Keeps the current photo so saving without cropping a new one resends it.
            imageBase64 = viewModel?.grupo?.value?.foto ?: ""
            ViewUtils.setImage(
                viewModel?.grupo?.value?.foto!!,
                requireView().findViewById<CircleImageView>(R.id.imFotoGrupo)
            )
            requireView().findViewById<ImageView>(R.id.imgFotoGrupo).visibility = View.INVISIBLE
            requireView().findViewById<CircleImageView>(R.id.imFotoGrupo).visibility = View.VISIBLE
        }

        // On a network error, pending Rx work in the view model is cleared before the message is
        // shown.
        viewModel?.noInternet?.observe(viewLifecycleOwner, Observer {
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })

        requireView().findViewById<RecyclerView>(R.id.reRecyclerMembros).layoutManager =
            LinearLayoutManager(context)

        // Starts with an empty list; bindMembros fills it when the group LiveData emits.
        requireView().findViewById<RecyclerView>(R.id.reRecyclerMembros).adapter =
            EditarGrupoAdapter(
                context as MainActivity,
                ArrayList<Membros>(),
                this
            )

        requireView().findViewById<EditText>(R.id.edBuscaMembrosCriarGrupo).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val queryName = s.toString()
                    val newList = ArrayList<Membros>()
                    val copy = ArrayList<Membros>()
                    // Nothing is filtered until the group has a members list.
                    if (viewModel?.grupo?.value?.membros != null) {
                        copy.addAll(viewModel?.grupo?.value?.membros ?: ArrayList())
                        // Filtering shows the matching members. An empty query reloads the full
                        // list from the view model instead of filtering.
                        if (queryName.isEmpty()) {
                            // A missing group id is sent as -1.
                            viewModel?.listaMembros(viewModel?.grupo?.value?.id ?: -1)
                        } else {
                            // Case-insensitive substring match: query "ana" keeps "Mariana" but
                            // not "Bruno"; a member with a null nome never matches. map is used
                            // only for its side effect on newList.
                            copy.map {
                                if (it.nome?.toLowerCase()?.contains(queryName.toLowerCase()) == true) {
                                    newList.add(it)
                                }
                            }
                        }

                        // An empty query shows the still-empty newList here, until the reload
                        // above repopulates the members.
                        (requireView().findViewById<RecyclerView>(R.id.reRecyclerMembros).adapter as EditarGrupoAdapter).apply {
                            membros = newList
                            notifyDataSetChanged()
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads members each time the screen resumes, for example after returning from the
        // invite screen.
        viewModel?.listaMembros(viewModel?.grupo?.value?.id ?: -1)

    }

    override fun onPause() {
        // Drops the fragment arguments before pausing; the group itself arrives through the
        // application, not these arguments.
        arguments = null
        super.onPause()

    }

    private fun setListners() {
        requireView().findViewById<ImageView>(R.id.imgFotoGrupo).setOnClickListener {
            if (context != null) {
                // Both image views open the same cropper (guidelines on, PNG, quality 80), and the
                // result returns to this fragment's onActivityResult.
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .start(context!!, this@EditarGrupoFragment)
            }
        }

        requireView().findViewById<CircleImageView>(R.id.imFotoGrupo).setOnClickListener {
            if (context != null) {
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .start(context!!, this@EditarGrupoFragment)
            }
        }

        requireView().findViewById<Button>(R.id.btCriarGrupo).setOnClickListener {
            // Saving needs a non-empty name and a non-null foto; a cancelled crop sets foto to
            // null, which blocks this branch.
            if (requireView().findViewById<EditText>(R.id.edEditText).text.isNotEmpty() && viewModel?.grupo?.value?.foto != null) {
                viewModel?.grupo?.value?.nome =
                    requireView().findViewById<EditText>(R.id.edEditText).text.toString()
                // imageBase64 overwrites foto, so the data URI from the latest crop (or the
                // original photo) is what is sent.
                viewModel?.grupo?.value?.foto = imageBase64
                viewModel?.grupo?.value?.dono = dono
                viewModel?.confirmarEdicaoGrupo()
            } else if (requireView().findViewById<EditText>(R.id.edEditText).text.isEmpty()) {
                // Shows the error now and attaches a watcher that keeps updating it as the user
                // types.
                validate(
                    requireView().findViewById<EditText>(R.id.edEditText),
                    { it.isNotEmpty() },
                    "Você deve escolher um nome para o grupo"
                )
            } else if ((viewModel?.grupo?.value?.foto == null)) {
                // Reached only when the name is filled but foto is null.
                context?.toast("Você deve escolher uma foto para o grupo")
            }
        }

        requireView().findViewById<Button>(R.id.btAddMembroGroup).setOnClickListener {
            if (context != null) {
                (context as MainActivity).chooseFragment(
                    "convidarAmigoFragment",
                    viewModel?.grupo?.value
                )
            }
        }
    }

    private fun doBinds() {
        // Each bind registers one LiveData observer; together they cover members, progress,
        // removals, messages and edit success.
        bindMembros()
        bindProgress()
        bindSucessoRemoverMembro()
        bindMensagem()
        bindSucessoEdicao()
    }

    private fun bindMembros() {
        viewModel?.grupo?.observe(this, Observer<Grupo> { grupo ->
            (requireView().findViewById<RecyclerView>(R.id.reRecyclerMembros).adapter as? EditarGrupoAdapter)?.apply {
                membros = grupo?.membros
                convites = grupo?.convites
                notifyDataSetChanged()
            }
        })
    }

    private fun bindMensagem() {
        viewModel?.mensagem?.observe(this, Observer<String?> { mensagem ->
            Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show()
        })
    }

    private fun bindSucessoRemoverMembro() {
        viewModel?.successRemoverMembro?.observe(this, Observer<Boolean?> {
            // Any emission, true or false, triggers a reload of the member list.
            viewModel?.listaMembros(viewModel?.grupo?.value?.id ?: -1)
        })
    }

    private fun bindProgress() {
        viewModel?.progress?.observe(this, Observer<Boolean> { progress ->
            val isProgress = progress ?: false
            requireView().findViewById<ProgressBar>(R.id.pgProgressBarFeed).visibility =
                if (isProgress) View.VISIBLE else View.GONE
            requireView().findViewById<FrameLayout>(R.id.frFrameBackCriarGrupo).visibility =
                if (isProgress) View.VISIBLE else View.GONE
        })
    }

    private fun bindSucessoEdicao() {
        viewModel?.successEdicaoGrupo?.observe(this, Observer<Boolean?> {
            // Only an explicit true counts as success; false or null does nothing.
            if (it == true) {
                context?.toast("Grupo editado com sucesso!")
                (context as? MainActivity)?.application?.let {
                    (it as? SesiApplication)?.apply {
                        // Hands the edited group back through the same application argument slot
                        // that onViewCreated reads with popArgument.
                        this.setArgument(viewModel?.grupo?.value)
                    }
                }

                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the CropImage activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Returns null when the intent carries no crop result; that case falls into the else
            // branch like a cancel.
            val result = CropImage.getActivityResult(data)
            if (result != null && resultCode == Activity.RESULT_OK) {
                requireView().findViewById<CircleImageView>(R.id.imFotoGrupo)
                    .setImageURI(result.uri)
                requireView().findViewById<CircleImageView>(
                    R.id.imFotoGrupo
                ).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imgFotoGrupo).visibility =
                    View.INVISIBLE

                if (context != null) {
                    // Prefixes the Base64 PNG with a data URI header and stores it both in the
                    // field and in the group's foto.
                    imageBase64 =
                        ("data:image/png;base64," + ImageUtils.getBase64FromUri(result.uri, context!!))

                    viewModel?.grupo?.value?.foto = imageBase64
                }
            } else {
                // On cancel or failure the photo is cleared and the placeholder shown again, so
                // save will ask for a photo.
                requireView().findViewById<CircleImageView>(R.id.imFotoGrupo)
                    .setImageURI(null)
                requireView().findViewById<ImageView>(R.id.imgFotoGrupo).visibility =
                    View.VISIBLE
                requireView().findViewById<CircleImageView>(
                    R.id.imFotoGrupo
                ).visibility = View.INVISIBLE
                viewModel?.grupo?.value?.foto = null
            }
        }
    }

    /**
     * Sets the error from the current text right away, then keeps it in sync through a text
     * watcher.
     */
    private fun validate(
        editText: EditText,
        validator: (String) -> Boolean,
        message: String
    ) {
        editText.afterTextChanged {
            editText.error = if (validator(it)) null else message
        }
        editText.error = if (validator(editText.text.toString())) null else message
    }

    /**
     * Wraps TextWatcher so only afterTextChanged needs handling, passing the text as a String.
     */
    private fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {

        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun removerMembro(idMembro: Long) {
        // Removes the member from the current group; a missing group id is sent as -1.
        viewModel?.removerMembro(viewModel?.grupo?.value?.id ?: -1, idMembro)
    }

    companion object {
        /**
         * Simple class name, usable as a tag for this fragment.
         */
        val TAG = EditarGrupoFragment::class.java.simpleName
    }
}
