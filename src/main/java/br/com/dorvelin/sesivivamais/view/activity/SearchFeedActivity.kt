/*
 * Searches the feed by text and shows the results in a paged list. A search from the keyboard's
 * search action or the search icon resets the page index and asks HomeViewModel for page 0. The
 * observed response either replaces the held list (page 0) or appends to it (later pages). The
 * infinite-scroll listener then requests further pages while any remain. Error text and loading
 * state come from the same view model and drive the empty-message view and the progress overlay.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.InfiniteScrollListener
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.view.adapters.FeedAdapter
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import kotlinx.android.synthetic.main.activity_search_feed.*
import java.util.ArrayList
import javax.inject.Inject

class SearchFeedActivity : BaseActivity() {

    override fun getScreenLabel(): String {
        return "Search Activity"
    }

    private var viewModel: HomeViewModel? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>
    /**
     * Zero-based page index. It grows in onLoadMore, and a new search starts again from 0.
     */
    private var offset: Int = 0
    /**
     * Page count taken from the latest non-empty response; with offset it bounds onLoadMore, e.g.
     * a total of 3 allows pages 0, 1 and 2.
     */
    private var totalPaginas: Int = 1
    /**
     * The list for the current search: a page 0 response replaces this reference, and later pages
     * are appended to it in place so the adapter holding it sees them.
     */
    private var feeds: ArrayList<Feed> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_feed)
        (application as SesiApplication).graph.inject(this)
        // The factory is only set by the inject call above, so this must come after it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        doBindings()
        addListeners()
        // Starts with an empty adapter, so the list and its scroll listener exist before any
        // search.
        clearList()
        // A no-connection error clears the view model's pending subscriptions and shows the
        // message as a toast.
        viewModel?.noInternet?.observe(this, Observer<Throwable> { t ->
            viewModel?.disposables?.clear()
            Toast.makeText(this@SearchFeedActivity, t?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Each call passes a new empty list, which can never be the adapter's current list, so
     * initRecyclerView rebuilds the adapter and scroll listener here.
     */
    private fun clearList() {
        initRecyclerView(arrayListOf())

        recyclerView.adapter?.notifyDataSetChanged()

    }


    private fun doBindings() {
        observeFeeds()
        observeLoading()
        observeError()
    }

    private fun addListeners() {
        text_input_busca.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed query must be non-blank and at least 3 characters long; a blank
                    // query also clears the list, while a short one only shows the error. The
                    // untrimmed text is what gets sent.
                    if (!text_input_busca.text.toString().trim().isBlank()) {
                        if (text_input_busca.text.toString().trim().length >= 3) {
                            offset = 0
                            // Resetting offset makes the response count as a first page, so it
                            // replaces the list instead of extending it.
                            viewModel?.getFeedsSearchPaginado(text_input_busca.text.toString(), offset)
                        } else {
                            viewModel?.error?.value = "Por favor insira ao menos 3 caracteres para a pesquisa."
                        }
                    } else {
                        clearList()
                        viewModel?.error?.value = getString(R.string.label_pesquisa_empty)
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs.
                return false
            }

        })
        // Applies the same checks as the keyboard search action.
        icone_busca.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!text_input_busca.text.toString().trim().isBlank()) {
                    if (text_input_busca.text.toString().trim().length >= 3) {
                            offset = 0
                            viewModel?.getFeedsSearchPaginado(text_input_busca.text.toString(), offset)
                        }
                    else{
                        viewModel?.error?.value = "Por favor insira ao menos 3 caracteres para a pesquisa."
                    }
                } else {
                    clearList()
                    viewModel?.error?.value = getString(R.string.label_pesquisa_empty)
                }
            }

        })
    }

    private fun observeError(){
        viewModel?.error?.observe(this, object:Observer<String>{
            override fun onChanged(t: String?) {
                // Any error string is shown in the empty-message view, even while results are
                // listed.
                textEmpty.text = t
                textEmpty.visibility = View.VISIBLE
            }

        })
    }

    private fun observeLoading() {
        // A null status counts as not loading; the progress bar and the backing frame are shown
        // and hidden together.
        viewModel!!.status.observe(this, Observer{s ->
            val loading = s ?: false
            progressBarFeed.visibility = if (loading) View.VISIBLE else View.GONE
            frameBack.visibility = if (loading) View.VISIBLE else View.GONE

        })

    }



    private fun observeFeeds() {
        viewModel?.feedsSearchPaginado?.observe(this, object: Observer<FeedsResponse>{
            override fun onChanged(t: FeedsResponse?) {
                if (t?.feeds?.size!! > 0) {
                    textEmpty.visibility = View.GONE
                    totalPaginas = t!!.total!!.toInt()
                    // For example, page 0 with 10 feeds followed by page 1 with 10 feeds leaves 20
                    // in the list; a negative page matches neither branch and keeps the list.
                    if(t!!.pagina!!.toInt() > 0){
                        feeds.addAll(t!!.feeds!!)
                    }
                    else if(t!!.pagina!!.toInt() == 0){
                        feeds = t!!.feeds!!
                    }

                    // A new adapter is built over each first page; a further page refreshes the
                    // adapter that shows the accumulated list.
                    initRecyclerView(feeds)
                } else {
                    // An empty result resets to an empty adapter and shows the no-results text.
                    clearList()
                    textEmpty.text = getString(R.string.label_text_empty)
                    textEmpty.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Reuses the adapter only when it already holds this very list object (a reference check), as
     * after an appended page. Otherwise it builds the layout manager, the adapter and a new scroll
     * listener.
     */
    private fun initRecyclerView(feeds: ArrayList<Feed>) {
        val adapter = recyclerView.adapter as? FeedAdapter
        if (adapter != null && adapter.feeds === feeds) {
            // the same search's next page: the list keeps its scroll position
            adapter.notifyDataSetChanged()
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = FeedAdapter(this, feeds, viewModel, this, null)
        // Dropping old listeners leaves a single InfiniteScrollListener, so each scroll asks for
        // at most one load.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : InfiniteScrollListener() {
            override fun onLoadMore() {
                // For example, offset 1 with totalPaginas 3 loads page 2, and offset 2 then stops.
                if (offset + 1 < totalPaginas) {
                    offset++
                    viewModel?.getFeedsSearchPaginado(text_input_busca.text.toString(), offset)
                }
            }
        })
    }
}
