/*
 * Card that switches between a spinner and a tappable load-later message; callers choose the state
 * with the two show methods.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.R
import app.binding.ProgressCardBinding
import app.functional.hide
import app.functional.makeInvisible
import app.functional.show as makeVisible
import app.relativetime.LoadLaterClickListener

class LoadLaterView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: ProgressCardBinding

    init {
        // Inflated detached and then added, so the card's layout params are generated for this
        // ConstraintLayout; binding is bound to that inflated root, not to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.progress_card, this, false)
        addView(view)
        binding = ProgressCardBinding.bind(view)
    }

    fun showLoadLaterContent() {
        binding.messageText.makeVisible()
        binding.iconImage.makeVisible()
        binding.progressBar.hide()
    }

    fun showLoadingContent() {
        binding.progressBar.makeVisible()
        binding.messageText.makeInvisible()
        binding.iconImage.makeInvisible()
    }

    fun setClickListener(callback: () -> Unit) {
        // Wraps this view and the callback together rather than invoking the callback directly.
        setOnClickListener(LoadLaterClickListener(this, callback))
    }
}
