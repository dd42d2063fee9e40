package api

import app.api.ServiceFactory
import okhttp3.Interceptor

/** The token and card account interfaces as the app builds them, for the tests against the stand-in server. */
internal fun tokenApi(): OAuthTokenApi = ServiceFactory.createService("https://login.transit.example/", OAuthTokenApi::class.java, 30, 30)

internal fun customerToken(): String =
    tokenApi().requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!.accessToken

internal fun cardsApi(token: String): LorvaRioApi =
    ServiceFactory.createService("https://cards-api.example/", LorvaRioApi::class.java, 30, 30,
        interceptors = listOf(Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }))
