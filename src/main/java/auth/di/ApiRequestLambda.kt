/*
 * Turns a failed Retrofit response into a Throwable. It wraps the response in HttpException and
 * passes the result through owner.errorMapper.mapThrowable.
 */
package auth.di

import app.network.await.HttpException
import retrofit2.Response as HttpResponse
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository

/**
 * Transforms [HttpResponse] to [Throwable] if any
 */
internal class ApiRequestLambda(private val owner: LanteRoRepository) :
    (HttpResponse<*>) -> Throwable {
    override fun invoke(response: HttpResponse<*>): Throwable = owner.errorMapper.mapThrowable(HttpException(response))
}
