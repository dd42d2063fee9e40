package ixrarex.form.view

import android.view.View
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import app.network.await.HttpException
import retrofit2.Response as HttpResponse

/**
 * Function shared by two callers: a click on a form view (kind 0) and the mapping of an HTTP response
 * into an error by [LanteRoRepository].
 */
class ApiCallLambda(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                argument as View
                (target as FormBaseView<*>).formPresenter.onSubmitClicked()
                Unit
            }
            else -> {
                // The response is wrapped in HttpException before mapping. An argument that is not
                // an HttpResponse throws ClassCastException.
                val response = argument as HttpResponse<*>
                (target as LanteRoRepository).errorMapper.mapThrowable(HttpException(response))
            }
        }
}
