package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

fun Context.openUrl(
        url: String?
) {
    val intent = Intent(Intent.ACTION_VIEW)
    // Does nothing when the url is null or no activity handles a view intent.
    if (intent.resolveActivity(packageManager) != null && url != null) {
        intent.data = Uri.parse(url)
        ContextCompat.startActivity(this, intent, null)
    }
}
