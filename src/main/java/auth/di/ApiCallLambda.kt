/*
 * Turns a failed Retrofit response into a Throwable by wrapping it in HttpException and passing it
 * through the repository's error mapper.
 */
package auth.di

import app.network.await.HttpException
import retrofit2.Response as HttpResponse
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository

/**
 * Transforms [HttpResponse] to [Throwable] if any
 */
internal class ApiCallLambda(private val owner: LanteRoRepository) :
    (HttpResponse<*>) -> Throwable {
    override fun invoke(response: HttpResponse<*>): Throwable = owner.errorMapper.mapThrowable(HttpException(response))
}
