/*
 * Toolbar that inflates a search bar, passes each text change to the presenter's query callback
 * and shows or hides the clear button depending on whether the text is empty. The injected
 * presenter must be set before any text change, because the watcher and setOnTextChangeCallback
 * read it directly.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import au.com.calvelix.travel.application.R
import app.binding.SearchBarBinding
import javax.inject.Inject
import app.stopsearch.ui2.ToolbarClickListener
import app.format.SimpleTextWatcher
import app.functional.hide
import app.functional.show

class StopSearchToolbarView(context: Context, attributeSet: AttributeSet?) : Toolbar(context, attributeSet),
    StopSearchPresenter.StopSearchViewSurface {

    val binding: SearchBarBinding

    @Inject
    lateinit var presenter: StopSearchPresenter

    init {
        val layoutInflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, so the returned root is the LinearLayout itself, which is
        // then added and bound.
        val view = layoutInflator.inflate(R.layout.toolbar_search_bar, this, false) as LinearLayout
        addView(view)
        binding = SearchBarBinding.bind(view)
        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val query = s.toString()
                // An empty query hides the clear button and any other text shows it: typing "a"
                // shows it, and deleting it hides it again.
                if (query.isEmpty()) {
                    presenter.view.hideClearButton()
                } else {
                    presenter.view.showClearButton()
                }
                presenter.onQueryChanged(query)
            }
        })
        binding.editQueryClear.setOnClickListener(ToolbarClickListener(this))
    }

    /**
     * Clearing the editable fires the watcher above with an empty query, so the clear button hides
     * and the callback receives "".
     */
    override fun clearQuery() {
        binding.searchInput.text.clear()
    }

    override fun hideClearButton() {
        binding.editQueryClear.hide()
    }

    override fun showClearButton() {
        binding.editQueryClear.show()
    }

    override fun setHint(hintText: String) {
        binding.searchInput.hint = hintText
    }

    fun setOnTextChangeCallback(value: (String) -> Unit) {
        presenter.onQueryChanged = value
    }
}
