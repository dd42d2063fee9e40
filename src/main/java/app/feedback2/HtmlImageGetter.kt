/*
 * Supplies images for HTML rendered through Html by returning an empty DelegatingDrawable at once
 * and producing the bitmap separately. Inline base64 data URIs are decoded right away and passed,
 * with the placeholder, to onImageLoadedCallback. Other sources are queued as an ImageRequest
 * whose CallbackAdapter holds this getter and the placeholder. The placeholder draws nothing until
 * its delegate is set.
 */
package app.feedback2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.widget.ImageView
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import imaging.ImageRequest
import network.ConfigurationHolder

@Instrumented
data class HtmlImageGetter(
    val requestQueue: ConfigurationHolder?,
    val onImageLoadedCallback: (DelegatingDrawable, Bitmap) -> Unit,
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val placeholder = DelegatingDrawable()

        when {
            // A null source gets a placeholder that stays empty, because no load is started.
            source == null -> {}
            // The whole string must match, so it has to begin with data:image. The payload is
            // whatever follows the first comma, or the whole string when there is no comma, since
            // indexOf then gives -1.
            source.matches(Regex("data:image.*base64.*")) -> {
                val base64Image = source.substring(source.indexOf(",") + 1)
                val bytes = Base64.decode(base64Image, Base64.DEFAULT)
                val bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size)
                onImageLoadedCallback(placeholder, bitmap)
            }
            else -> {
                // With a null requestQueue nothing is queued, and the placeholder stays empty.
                requestQueue?.add(
                    ImageRequest(
                        source,
                        CallbackAdapter(this, placeholder),
                        ImageView.ScaleType.CENTER_CROP,
                        Bitmap.Config.ARGB_8888,
                        ImageLoadErrorHandler(),
                    ),
                )
            }
        }

        return placeholder
    }

    override fun toString(): String =
        "UbImageGetter(requestQueue=$requestQueue, onImageLoadedCallback=$onImageLoadedCallback)"

    // Placeholder that forwards everything to the loaded image once it has been set.
    class DelegatingDrawable : Drawable() {
        var delegate: Drawable? = null

        override fun draw(canvas: Canvas) {
            delegate?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            delegate?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            delegate?.colorFilter = colorFilter
        }

        /**
         * Reports OPAQUE whatever the delegate holds, even before one is set.
         */
        override fun getOpacity(): Int = PixelFormat.OPAQUE
    }
}
