/*
 * Holds fixed string keys: a Cognito auth plugin name, the error, error description and state
 * parameter names, and one service label.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

object AWSConstants {
    const val AWS_COGNITO_AUTH_PLUGIN = "awsCognitoAuthPlugin"
    const val AWS_ERROR_PARAM = "error"
    const val AWS_ERROR_DESCRIPTION_PARAM = "error_description"
    const val AWS_STATE_PARAM = "state"
    const val MY_SERVICE_NSW = "MyRenreTo"
}
