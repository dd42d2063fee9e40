/*
 * Shows a list of HTML strings in a RecyclerView, one WebView row per string. The html_row layout
 * must have a WebView as its root, because onCreateViewHolder casts to it. The adapter keeps the
 * RecyclerView it is attached to and clears that reference on detach.
 */
package app.html

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView

class HtmlAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView first asks for the item count, or a lateinit
     * exception is thrown.
     */
    lateinit var items: List<String>

    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.html_row, parent, false)
        return HtmlViewHolder(view as WebView)
    }

    /**
     * Each row's string is loaded as text/html in UTF-8.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HtmlViewHolder).webView.loadDataWithBaseURL("", items[position], "text/html", "UTF-8", "")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    class HtmlViewHolder(val webView: WebView) : RecyclerView.ViewHolder(webView) {
        init {
            with (webView) {
                webView.settings.displayZoomControls = false
            }
        }
    }
}
