/*
 * Copies the four settings of an OpalServiceConfigResponse onto a new OpalServiceConfig, either
 * through toServiceConfig directly or through the untyped Guava Function apply; a null response
 * gives null.
 */
package app.mapping

import au.com.calvelix.travel.application.data.api.reponses.OpalServiceConfigResponse
import au.com.calvelix.travel.application.domain.models.OpalServiceConfig
import javax.inject.Inject
import com.google.common.base.Function

class ServiceConfigMapper @Inject constructor() : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        // The input is cast to OpalServiceConfigResponse?, so null passes through as null, while a
        // value of any other type throws ClassCastException.
        return toServiceConfig(t as OpalServiceConfigResponse?)
    }

    companion object {
        fun toServiceConfig(opalServiceConfigResponse: OpalServiceConfigResponse?): OpalServiceConfig? {
            // Fields are copied as they are, nulls included; nothing is validated or defaulted.
            if (opalServiceConfigResponse != null) {
                val opalServiceFeedbackUrl =
                    opalServiceConfigResponse.opalServiceFeedbackUrl
                val javascriptExpression =
                    opalServiceConfigResponse.javascriptExpression
                val javascriptExpressionForRefNo =
                    opalServiceConfigResponse.javascriptExpressionForRefNo
                val stringToCaptureSuccess =
                    opalServiceConfigResponse.stringToCaptureSuccess
                val serviceConfig = OpalServiceConfig()
                serviceConfig.opalServiceFeedbackUrl = opalServiceFeedbackUrl
                serviceConfig.javascriptExpression = javascriptExpression
                serviceConfig.javascriptExpressionForRefNo = javascriptExpressionForRefNo
                serviceConfig.stringToCaptureSuccess = stringToCaptureSuccess
                return serviceConfig
            }
            return null
        }
    }
}
