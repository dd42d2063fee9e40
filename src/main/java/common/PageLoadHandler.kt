package common

import android.app.Activity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports when the main page has loaded or failed to load. Errors of sub-resources (images,
 * scripts) are not reported.
 */
class PageLoadHandler(
    private val onPageFinished: () -> Unit,
    private val onReceivedError: () -> Unit,
    private val activity: Activity,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!activity.isFinishing) {
            onPageFinished()
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true && !activity.isFinishing) {
            onReceivedError()
        }
    }
}
