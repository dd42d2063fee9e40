/*
 * Shows a form as a rounded card whose buttons are tinted from the theme. The accent button takes
 * the accent color and the text button takes the text color. After the background is applied, the
 * first pre-draw of the fields container clears the first field's spacing and pads the container
 * evenly.
 */
package ixrarex.form.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import banner.BannerPresenter
import com.lorrovia.sdk.ixrarex.R
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import form.FormPresenter

class ButtonFormView(context: Context, presenter: FormPresenter) : FormBaseView<BannerPresenter>(context, presenter) {
    override fun createAccentButton(text: String, theme: UbInternalTheme): Button {
        return super.createAccentButton(text, theme).apply {
            setTextColor(theme.colors.accent)
        }
    }

    override fun createTextButton(text: String, theme: UbInternalTheme): Button {
        return super.createTextButton(text, theme).apply {
            setTextColor(theme.colors.text)
        }
    }

    override fun onBackgroundChanged(color: Int) {

    }

    override fun applyBackgroundColor(backgroundColor: Int) {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        // The corner radius comes from the spacing_5 resource, not from the presenter.
        background.cornerRadius = resources.getDimension(R.dimen.spacing_5)
        background.setColor(backgroundColor)
        this.background = background

        // The listener is on fieldsContainer, not this view, and removes itself so it runs once.
        fieldsContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                fieldsContainer.viewTreeObserver.removeOnPreDrawListener(this)
                // Only the first child is reset. An empty container gives null here, and the step
                // is skipped.
                fieldsContainer.getChildAt(0)?.apply {
                    setPadding(0, 0, 0, 0)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
                }
                // The same spacing_7 pixel size is used on all four sides.
                val padding = resources.getDimensionPixelSize(R.dimen.spacing_7)
                fieldsContainer.setPadding(padding, padding, padding, padding)
                return true
            }
        })
    }
}
