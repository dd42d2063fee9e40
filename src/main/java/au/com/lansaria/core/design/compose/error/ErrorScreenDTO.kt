/*
 * Parcelable error-screen payload whose toString gives its JSON form, Uri-encoded so that it can
 * be placed inside a URI.
 */
package au.com.lansaria.core.design.compose.error

import com.google.gson.Gson as JsonSerializer

import android.net.Uri
import android.os.Parcelable

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import kotlinx.parcelize.Parcelize

@Instrumented
@Parcelize
data class ErrorScreenDTO(
    val toolBarTitle: String,
    val title: String,
    val message: String,
    val primaryCtaText: String,
    val subtitle: String?
) : Parcelable {
    override fun toString(): String {
        // Gson leaves out null fields by default, so a null subtitle is missing from the JSON.
        return Uri.encode(GsonInstrumentation.toJson(JsonSerializer(), this))
    }
}
