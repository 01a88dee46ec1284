/*
 * Lists the members of a group that is taken from the application as a pending argument. onCreate
 * injects the factory, gets the view model and attaches every observer with the fragment as
 * lifecycle owner. onViewCreated reads the group and asks the view model for that group's members.
 * When a non-empty list arrives, it fills the RecyclerView. Progress, message and connection-error
 * updates toggle the loading views or show toasts.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.RemoverAmigoAdapter
import br.com.dorvelin.sesivivamais.viewModel.RemoverAmigoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.theartofdev.edmodo.cropper.CropImage

import javax.inject.Inject

class RemoverAmigoFragment : Fragment() {

    companion object {
        val TAG: String = RemoverAmigoFragment::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RemoverAmigoViewModel>

    private var viewModel: RemoverAmigoViewModel? = null

    private var grupoSelecionado: Grupo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RemoverAmigoViewModel::class.java)
        // Observers are attached once in onCreate rather than per view, so they are not duplicated
        // when the view is recreated.
        doBinds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_remover_amigo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as? SesiApplication).let {
            // If there is no application or no pending group, grupoSelecionado stays null and no
            // members are requested.
            val arg: Grupo? = it?.popArgument() as Grupo?
            arg?.let {
                grupoSelecionado = it
                // A group whose id is null requests the members of id -1.
                viewModel?.listaMembros(it.id?.toLong() ?: -1)
            }
        }
    }

    private fun doBinds() {
        bindMembros()
        bindProgress()
        bindStatus()
        bindMensagem()
        bindNoInternet()
    }

    private fun bindNoInternet() {
        viewModel?.noInternet?.observe(this, Observer {
            // On a connection error, pending view model subscriptions are cleared before the error
            // text is shown.
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    private fun bindMembros() {
        viewModel?.membros?.observe(this, Observer {
            // An empty list leaves whatever list is already shown. A null value throws.
            if (it!!.size > 0) {
                initRecyclerView(it)
            }
        })
    }

    private fun bindMensagem() {
        viewModel?.mensagem?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }

    private fun bindStatus() {
        viewModel?.status?.observe(this, Observer {
        })
    }

    private fun bindProgress() {
        viewModel?.progress?.observe(this, Observer {
            // A null value counts as not loading, so both the spinner and its backing frame are
            // hidden.
            var carregando = it ?: false
            view!!.findViewById<ProgressBar>(R.id.progressBarRemoverAmigo).visibility = if (carregando) View.VISIBLE else View.GONE
            view!!.findViewById<FrameLayout>(R.id.frameBackRemoverAmigo).visibility = if (carregando) View.VISIBLE else View.GONE
        })
    }

    private fun initRecyclerView(membros: ArrayList<Membros>) {
        // Each non-empty delivery builds a new layout manager and adapter, which replace the
        // previous ones.
        view!!.findViewById<RecyclerView>(R.id.recyclerRemoverAmigos).layoutManager = LinearLayoutManager(context)
        // context is cast to MainActivity, so the host must be one.
        view!!.findViewById<RecyclerView>(R.id.recyclerRemoverAmigos).adapter = RemoverAmigoAdapter(context as MainActivity, membros)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the crop request code is matched. Any other request code does nothing.
        when (requestCode) {
            // Request code of the image crop activity
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                CropImage.getActivityResult(data)
            }
        }
    }
}
