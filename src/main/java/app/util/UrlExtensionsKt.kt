/*
 * Opens a URL in whichever app handles ACTION_VIEW, and does nothing for null or when no app
 * resolves it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

fun Context.openUrl(
        url: String?
) {
    val intent = Intent(Intent.ACTION_VIEW)
    if (url != null && intent.setData(Uri.parse(url)).resolveActivity(packageManager) != null) {
        ContextCompat.startActivity(this, intent, null)
    }
}
