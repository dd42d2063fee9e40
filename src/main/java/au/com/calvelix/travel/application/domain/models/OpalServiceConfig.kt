/*
 * Holds the settings for a feedback page: its URL, two JavaScript expressions and a marker string,
 * all assigned after construction. Equality, hashing and toString are written by hand over the
 * four fields, so each field must be set before any of these methods is used.
 */
package au.com.calvelix.travel.application.domain.models

class OpalServiceConfig {
    /**
     * With lateinit, reading any of these four before assignment throws
     * UninitializedPropertyAccessException. hashCode, equals and toString read all of them, so
     * calling any of those early fails, including from a log line or a debugger.
     */
    lateinit var opalServiceFeedbackUrl: String
    lateinit var javascriptExpression: String
    lateinit var javascriptExpressionForRefNo: String
    lateinit var stringToCaptureSuccess: String

    override fun hashCode(): Int {
        var result = opalServiceFeedbackUrl.hashCode()
        result = 31 * result + javascriptExpression.hashCode()
        result = 31 * result + javascriptExpressionForRefNo.hashCode()
        result = 31 * result + stringToCaptureSuccess.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpalServiceConfig(opalServiceFeedbackUrl=$opalServiceFeedbackUrl, javascriptExpression=$javascriptExpression, javascriptExpressionForRefNo=$javascriptExpressionForRefNo, stringToCaptureSuccess=$stringToCaptureSuccess)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpalServiceConfig) return false

        if (opalServiceFeedbackUrl != other.opalServiceFeedbackUrl) return false
        if (javascriptExpression != other.javascriptExpression) return false
        if (javascriptExpressionForRefNo != other.javascriptExpressionForRefNo) return false
        if (stringToCaptureSuccess != other.stringToCaptureSuccess) return false

        return true
    }
}
