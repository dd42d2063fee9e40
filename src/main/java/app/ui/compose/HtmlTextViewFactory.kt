/*
 * Builds the TextView that HtmlText hosts. Web URLs found in the text become clickable links, and
 * the link color, text color and text appearance come from app resources.
 */
package app.ui.compose

import android.content.Context
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

final class HtmlTextViewFactory : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            this.autoLinkMask = Linkify.WEB_URLS
            this.setLinksClickable(true)
            this.setLinkTextColor(ResourcesCompat.getColor(resources, R.color.material_on_surface_emphasis_high_type, null))
            this.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimary, null))
            this.setTextAppearance(R.style.TextAppearance_BodyMedium)
        }
    }
}
