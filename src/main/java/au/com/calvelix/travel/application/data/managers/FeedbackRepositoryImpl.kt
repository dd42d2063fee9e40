/*
 * Keeps feedback cases in a local repository, and keeps a last-update time and a synced flag in
 * shared preferences. It also builds the fixed list of transport-mode topics and calls the
 * feedback API to retrieve and create cases. There are two ways to create a case. createCase posts
 * through the feedback API client, while createCaseForMode posts through the service client with a
 * token. Both turn failed HTTP statuses into app exceptions by status code, and both map
 * IOExceptions through ErrorMapper. The two taxonomy lookups share loadTaxonomy. It caches each
 * raw JSON response in preferences for up to twelve hours, and falls back to a cached copy when
 * the network call throws.
 */
package au.com.calvelix.travel.application.data.managers

import android.content.SharedPreferences
import android.text.TextUtils

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseErrorResponse
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseWithReCaptchaTokenErrorResponse
import au.com.calvelix.travel.application.data.api.reponses.SolroRenTaxonomy
import au.com.calvelix.travel.application.data.api.reponses.SolroRenTaxonomyResponse
import au.com.calvelix.travel.application.data.api.reponses.FeedbackRetrieveCaseResponse
import au.com.calvelix.travel.application.data.api.requests.FeedbackCreateCaseRequest
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.FeedbackTopic

import app.opal.api.FeedbackClient
import app.database.TripRepository
import app.error.CfsException
import app.error.FeedbackException
import app.mapping.ErrorMapper
import app.factory.DallaLixInfoApiClient
import app.remoteconfig3.FeedbackRepository
import account.store.AppPreferences
import app.ui.ResourceProvider

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Manager class that handles getting data related from Feedback that is saved either in the local
 * database or through the API.
 *
 */
@Instrumented
class FeedbackRepositoryImpl @Inject constructor(private val cache: TripRepository, // Database
                                                 private val feedbackApiClient: FeedbackClient, // API
                                                 private val resourceProvider: ResourceProvider, // Resources
                                                 private val localProperties: AppPreferences,
                                                 private val serviceProvider: DallaLixInfoApiClient
) : FeedbackRepository {

    companion object {
        /**
         * Holds the last update time as epoch milliseconds, written by setLastUpdated and read by
         * getLastUpdated.
         */
        private const val KEY_FEEDBACK_CASES_LAST_UPDATE_DATE = "KEY_FEEDBACK_CASES_LAST_UPDATE_DATE"
        /**
         * Backs setFeedbackSynced and isFeedbackSynced despite its name.
         */
        private const val KEY_FEEDBACK_SUBMITTED_DELETION_DIALOG_SHOWN = "KEY_FEEDBACK_SUBMITTED_DELETION_DIALOG_SHOWN"
        /**
         * 12 hours is 43,200,000 ms, and loadTaxonomy treats a cache entry as fresh when its age
         * is at most this.
         */
        private val MODE_TAXONOMY_MAX_AGE_MILLIS = TimeUnit.HOURS.toMillis(12)
    }

    override fun saveFeedbackCase(feedbackCase: Feedback) {
        cache.save(feedbackCase)
    }

    override fun getFeedbackCases(): List<Feedback> {
        return cache.getAll()
    }

    override fun getFeedbackCase(id: UUID): Feedback? {
        return cache.getById(id)
    }

    override fun findFeedbackCase(id: UUID): Feedback? {
        return cache.delete(id)
    }

    override fun getLastUpdated(): Date {
        // With no stored value the default of 0 yields the epoch, so callers see the oldest
        // possible date rather than null.
        val lastUpdate = localProperties.preferences.getLong(KEY_FEEDBACK_CASES_LAST_UPDATE_DATE, 0)
        return Date(lastUpdate)
    }

    override fun getFeedbackModes(): ArrayList<FeedbackTopic> {
        // Builds a new list on every call, in a fixed order: bus, ferry, car parking, light rail,
        // train, metro, with labels and icons resolved at call time.
        val list = ArrayList<FeedbackTopic>()
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_bus, *arrayOf<Any>()), resourceProvider.getDrawable(R.drawable.ic_feedback_bus)))
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_ferry), resourceProvider.getDrawable(R.drawable.ic_feedback_ferry)))
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_car_parking), resourceProvider.getDrawable(R.drawable.ic_feedback_carparking)))
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_light_rail), resourceProvider.getDrawable(R.drawable.ic_feedback_light_rail)))
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_train), resourceProvider.getDrawable(R.drawable.ic_feedback_train)))
        list.add(FeedbackTopic(resourceProvider.getString(R.string.feedback_topic_metro), resourceProvider.getDrawable(R.drawable.ic_feedback_metro)))
        return list
    }

    override fun retrieveCases(requestCase: List<FeedbackRetrieveCaseRequest.RequestCase>): FeedbackRetrieveCaseResponse {
        try {
            // execute() is synchronous, so this blocks the calling thread until the response
            // arrives.
            val response = feedbackApiClient.feedbackApi.retrieveFeedbackCase(FeedbackRetrieveCaseRequest(requestCase)).execute()

            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }

            // A successful response with no body makes !! throw a NullPointerException, which the
            // IOException handler below does not catch.
            return response.body()!!
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    override fun createCase(feedback: Feedback, email: String?, phoneNumber: String?): FeedbackCreateCaseResponse? {
        try {
            // TextUtils.isEmpty covers both null and "", so either means no attachment; a
            // non-empty path is wrapped without checking that the file exists.
            val attachmentFile: File? = if (!TextUtils.isEmpty(feedback.imageFilePath)) File(feedback.imageFilePath) else null

            val response = feedbackApiClient.feedbackApi.createFeedbackCase(
                FeedbackCreateCaseRequest(feedback, feedbackApiClient.remoteConfig, email, phoneNumber, attachmentFile)
            ).execute()

            if (response.isSuccessful) {
                return response.body()
            } else {
                // The error body is parsed before the status is examined, but only the 400 branch
                // reads it.
                val errorResponse = GsonInstrumentation.fromJson(com.google.gson.Gson(), response.errorBody()!!.string(), FeedbackCreateCaseErrorResponse::class.java)
                val exception = retrofit2.HttpException(response)
                // 500 becomes a FeedbackException with no detail, 400 becomes a CfsException
                // carrying the server's errorDetails.message, and any other status, such as 404,
                // goes through ErrorMapper.
                when (exception.code()) {
                    500 -> {
                        throw FeedbackException()
                    }
                    400 -> {
                        throw CfsException(exception.code(), errorResponse.errorDetails.message)
                    }
                    else -> {
                        throw ErrorMapper.mapError(exception)
                    }
                }
            }

        } catch (e: IOException) {
            // Reading errorBody().string() can also throw IOException, which ends up here along
            // with network failures.
            throw ErrorMapper.mapError(e)
        }

    }

    override fun setLastUpdated(date: Date) {
        val time = date.time
        localProperties.preferences.edit().putLong(KEY_FEEDBACK_CASES_LAST_UPDATE_DATE, time).apply()
    }

    override fun getSolroRenTaxonomy(mode: String): List<SolroRenTaxonomy> {
        // "Issue" and "Location" select the taxonomy type, while mode becomes part of the cache
        // keys.
        return loadTaxonomy("Issue", mode)
    }

    override fun getFeedbackTaxonomy(mode: String): List<SolroRenTaxonomy> {
        return loadTaxonomy("Location", mode)
    }

    override fun setFeedbackSynced(hasSynced: Boolean) {
        localProperties.saveBoolean(KEY_FEEDBACK_SUBMITTED_DELETION_DIALOG_SHOWN, hasSynced)
    }

    /**
     * Reads as true when the flag has never been saved.
     */
    override fun isFeedbackSynced(): Boolean = localProperties.preferences.getBoolean(KEY_FEEDBACK_SUBMITTED_DELETION_DIALOG_SHOWN, true)

    override fun createCaseForMode(token: String, feedback: Feedback, email: String?, phoneNumber: String?): FeedbackCreateCaseResponse? {
        try {
            val attachmentFile: File? = if (!TextUtils.isEmpty(feedback.imageFilePath)) File(feedback.imageFilePath) else null
            // Unlike createCase, this goes through the transport API client and sends the token in a
            // header.
            val response = serviceProvider.api()
                    .createFeedbackCase(token,
                            FeedbackCreateCaseRequest(feedback, feedbackApiClient.remoteConfig, email, phoneNumber, attachmentFile)).execute()
            if (response.isSuccessful) {
                return response.body()
            } else {
                // Uses a different error type from createCase, whose optional data field decides
                // which message is reported.
                val errorResponse = GsonInstrumentation.fromJson(com.google.gson.Gson(), response.errorBody()!!.string(), FeedbackCreateCaseWithReCaptchaTokenErrorResponse::class.java)!!
                val exception = retrofit2.HttpException(response)
                when (exception.code()) {
                    // 400 and 403 both become a CfsException. For example, a 403 with no data
                    // gives CfsException(403, errorMessage), while one with data reports
                    // data.reason. 500 becomes a FeedbackException and any other status goes
                    // through ErrorMapper.
                    400, 403 -> {
                        throw if (errorResponse.data != null) CfsException(
                            exception.code(),
                            errorResponse.data.reason
                        ) else CfsException(exception.code(), errorResponse.errorMessage)
                    }
                    500 -> {
                        throw FeedbackException()
                    }
                    else -> {
                        throw ErrorMapper.mapError(exception)
                    }
                }
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    private fun loadTaxonomy(type: String, key: String): List<SolroRenTaxonomy> {
        val preferences: SharedPreferences = localProperties.preferences

        // The refresh time is keyed by mode only, not by type, so fetching "Issue" for a mode also
        // marks "Location" for that mode as fresh. The null check below still sends a missing type
        // to the network.
        val lastRefreshKey = "KEY_MODE_TAXONOMY_LAST_REFRESH" + key
        val lastRefresh = preferences.getLong(lastRefreshKey, 0)
        // Scenario (a): There is recent cached data. Return it
        if ((System.currentTimeMillis() - lastRefresh <= MODE_TAXONOMY_MAX_AGE_MILLIS) && localProperties.getTaxonomyList(type, key) != null) {
            val cachedResponse = localProperties.getTaxonomyList(type, key)
            return GsonInstrumentation.fromJson(com.google.gson.Gson(), cachedResponse, SolroRenTaxonomyResponse::class.java).taxonomyList
        }

        // Scenario (b): No recent cached data. Attempt the network call
        try {
            val response = feedbackApiClient.getSolroRenTaxonomy(type, key)
            // The time is taken only after the call returns, so a failed call leaves the old
            // refresh time in place.
            val refreshTime = System.currentTimeMillis()
            preferences.edit().putLong("KEY_MODE_TAXONOMY_LAST_REFRESH" + key, refreshTime).apply()
            preferences.edit().putString("KEY_MODE_TAXONOMY_LIST" + type + key, response).apply()

            // Parsing happens inside the try, so a malformed fresh response, already saved above,
            // also drops into the fallback.
            return GsonInstrumentation.fromJson(com.google.gson.Gson(), response, SolroRenTaxonomyResponse::class.java).taxonomyList
        } catch (e: Throwable) {
            // Scenario (c): Network call failed but there is a cached copy available
            if (!TextUtils.isEmpty(localProperties.getTaxonomyList(type, key))) {
                val cachedResponse = localProperties.getTaxonomyList(type, key)
                return GsonInstrumentation.fromJson(com.google.gson.Gson(), cachedResponse, SolroRenTaxonomyResponse::class.java).taxonomyList
            }

            // Scenario (d): Everything essentially failed, just throw an error
            throw e
        }
    }
}
