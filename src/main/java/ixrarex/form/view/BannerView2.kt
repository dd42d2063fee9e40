/*
 * Shows the banner presenter's form as a clickable, centered view that fills its parent. Its
 * background and padding come from the presenter's configuration. Its fields are re-aligned once,
 * just before the first draw after the background is applied.
 */
package ixrarex.form.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import banner.BannerPresenter
import ui.field.FieldView
import util.DimensionConverter

class BannerView2(context: Context, private val bannerPresenter: BannerPresenter) : FormBaseView<BannerPresenter>(context, bannerPresenter) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The scroll view gets the banner's own touch listener and no vertical scrollbar.
     */
    init {
        isClickable = true
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        scrollView.setOnTouchListener(BannerScrollTouchListener())
        scrollView.isVerticalScrollBarEnabled = false
    }

    override fun applyBackgroundColor(backgroundColor: Int) {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE

        // If the configuration or its o value is null, the radius is 0; otherwise o goes through
        // DimensionConverter.
        background.cornerRadius = bannerPresenter.configuration?.o?.let { DimensionConverter.convert(context, it) }?.toFloat() ?: 0F
        background.setColor(backgroundColor)
        this.background = background
        // Each side falls back to DEFAULT_VALUE (0) on its own when the configuration or that
        // value is null, so padding may be set on some sides only.
        val left = bannerPresenter.configuration?.k?.let { DimensionConverter.convert(context, it) } ?: DEFAULT_VALUE
        val top = bannerPresenter.configuration?.l?.let { DimensionConverter.convert(context, it) } ?: DEFAULT_VALUE
        val right = bannerPresenter.configuration?.m?.let { DimensionConverter.convert(context, it) } ?: DEFAULT_VALUE
        val bottom = bannerPresenter.configuration?.n?.let { DimensionConverter.convert(context, it) } ?: DEFAULT_VALUE
        setPadding(left, top, right, bottom)

        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the re-alignment runs on one draw pass
                // only.
                viewTreeObserver.removeOnPreDrawListener(this)
                // Every child loses its padding, and only FieldView children get a centered title
                // and centered TextView children.
                fieldsContainer.forEach {
                    it.setPadding(0, 0, 0, 0)
                    if (it is FieldView) {
                        it.titleLabel.gravity = Gravity.CENTER_HORIZONTAL
                        it.contentView.forEach { view ->
                            (view as? TextView)?.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                }
                // Returning true lets the current draw go ahead.
                return true
            }
        })
    }

}
