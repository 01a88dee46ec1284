package br.com.dorvelin.sesivivamais.common.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Listener do reciclador quando há um load-more para os itens recicladores
 */
abstract class InfiniteScrollListener : RecyclerView.OnScrollListener() {
    var mPreviousTotal = 0
    /**
     * Starts true, so nothing loads until the first page raises the item count above
     * mPreviousTotal.
     */
    var mLoading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = recyclerView.layoutManager!!.itemCount
        // The cast requires a LinearLayoutManager.
        val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        if (mLoading) {
            if (totalItemCount > mPreviousTotal) {
                mLoading = false
                mPreviousTotal = totalItemCount
            }
        }
        // Carrega mais quando restam 4 itens ou menos até o fim
        if (!mLoading && totalItemCount - visibleItemCount <= firstVisibleItem + 4) {
            // End has been reached

            onLoadMore()

            // Example: total 20, visible 6, first 10 gives 14 <= 14, so it loads. Stays blocked
            // until the item count grows.
            mLoading = true
        }
    }

    abstract fun onLoadMore()
}
