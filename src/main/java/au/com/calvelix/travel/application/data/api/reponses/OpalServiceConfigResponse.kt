/*
 * Carries a feedback URL, two JavaScript expressions and a success-capture string, all
 * reassignable after construction.
 */
package au.com.calvelix.travel.application.data.api.reponses

data class OpalServiceConfigResponse(
    var opalServiceFeedbackUrl: String,
    var javascriptExpression: String,
    var javascriptExpressionForRefNo: String,
    var stringToCaptureSuccess: String
)
