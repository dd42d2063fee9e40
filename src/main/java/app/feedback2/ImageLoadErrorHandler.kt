/*
 * Volley error listener whose only action on a failed image request is logging the error's
 * localized message.
 */
package app.feedback2

import com.android.volley.Response
import com.android.volley.VolleyError
import com.lorrovia.sdk.ixrarex.Logger

internal class ImageLoadErrorHandler : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Logger.logError("error loading image ${error.localizedMessage}")
    }
}
