/*
 * Shows a list of favourite feeds, driven by LiveData from a HomeViewModel built through an
 * injected factory. onCreate injects dependencies, creates the view model, registers observers for
 * feeds, loading and errors, and only then requests the favourites. A non-empty result fills the
 * RecyclerView. An empty or null result, or an error, shows a toast and closes the screen. A
 * connectivity failure clears the view model's disposables and shows the message but leaves the
 * screen open.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.view.adapters.FeedAdapter
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import kotlinx.android.synthetic.main.activity_feeds_favoritos.*

import javax.inject.Inject

class FeedsFavoritosActivity : BaseActivity() {

    /**
     * Assigned in onCreate before doBindings runs, so the observer helpers find it non-null.
     */
    private var viewModel: HomeViewModel? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feeds_favoritos)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        doBindings()
        // Requested after doBindings so that every observer is registered before results start
        // arriving.
        viewModel?.getFeedsFavoritos()
        viewModel?.let { viewEvent ->
            viewEvent.noInternet?.observe(this, Observer {
                // Clears the view model's disposables before showing the failure text; unlike an
                // error, this does not finish the activity.
                viewModel?.disposables?.clear()
                Toast.makeText(this, it?.localizedMessage, Toast.LENGTH_SHORT).show()
            })
        }
    }

    private fun doBindings() {
        observeFeeds()
        observeLoading()
        observeError()
    }

    private fun observeError() {
        viewModel?.let { viewEvent ->
            viewEvent.error?.observe(this, Observer {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                finish()
                // Passing zero for both animations closes the screen without a transition.
                overridePendingTransition(0, 0)
            })
        }
    }

    private fun observeLoading() {
        viewModel?.let { viewEvent ->
            viewEvent.status?.observe(this, Observer {
                // A null status counts as not loading, so both views are hidden.
                val status = it ?: false
                val progressBar: ProgressBar = findViewById(R.id.progressBarFeed)
                progressBar.visibility = if (status) View.VISIBLE else View.GONE

                // The overlay frame is shown and hidden together with the spinner.
                val frame: FrameLayout = findViewById(R.id.frameBack)
                frame.visibility = if (status) View.VISIBLE else View.GONE
            })
        }
    }

    private fun observeFeeds() {
        viewModel?.let { viewEvent ->
            viewEvent.feedsFavoritos?.observe(this, Observer {
                val feeds = it?.feeds
                if (feeds != null && feeds.size > 0)
                    initRecyclerView(feeds)
                else {
                    // No favourites (or no response): tell the user and leave the screen
                    Toast.makeText(this, "Não há notícias favoritas", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
        }
    }

    private fun initRecyclerView(feeds: ArrayList<Feed>) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = FeedAdapter(this, feeds, viewModel, this, null)
    }

    override fun getScreenLabel(): String {
        return "favoritos feed"
    }

}
