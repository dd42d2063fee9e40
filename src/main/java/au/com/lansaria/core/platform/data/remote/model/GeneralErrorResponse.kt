/*
 * Holds the error string from a remote response, or null when there is none.
 */
package au.com.lansaria.core.platform.data.remote.model

class GeneralErrorResponse {
    var error: String? = null
}
