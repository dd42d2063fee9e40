/*
 * Turns a toolbar into a search field with a clear button and forwards every edit of the query to
 * the injected StopSearchToolbarContract. On each text change the clear button is first shown or
 * hidden through presenter.view, and the new text is then passed to presenter.onTextChange, which
 * setOnTextChangeCallback replaces. Tapping clear empties the field through presenter.view, which
 * fires the same watcher with an empty string.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.common.text.SimpleTextWatcher
import app.functional.hide
import app.functional.show
import kotlinx.android.synthetic.main.action_bar_edittext.view.*
import javax.inject.Inject

class StopSearchToolbarView(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs), StopSearchToolbarContract.View {

    @Inject
    lateinit var presenter: StopSearchToolbarContract

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.action_bar_edittext, this, true)
        edit_query_input.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The presenter is read when the text changes, not during init, so injection may
                // happen after construction as long as it comes before the first edit.
                val presenter = presenter
                val newText = s.toString()
                // The clear button is only offered while there is text to clear
                if (newText.isEmpty()) {
                    presenter.view.hideClearButton()
                } else {
                    presenter.view.showClearButton()
                }
                presenter.onTextChange(newText)
            }
        })
        edit_query_clear.setOnClickListener { presenter.view.clearText() }
    }

    override fun hideClearButton() {
        edit_query_clear.hide()
    }

    override fun showClearButton() {
        edit_query_clear.show()
    }

    override fun clearText() {
        // Clearing the Editable fires onTextChanged. For example, "abc" becomes "", the clear
        // button is hidden, and onTextChange receives an empty string.
        edit_query_input.text.clear()
    }

    override fun setHint(hintText: String) {
        edit_query_input.hint = hintText
    }

    fun setOnTextChangeCallback(value: (String) -> Unit) {
        presenter.onTextChange = value
    }

}
