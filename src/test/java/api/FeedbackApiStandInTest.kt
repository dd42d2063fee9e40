/*
 * Checks two calls of the feedback case service: a case lookup that mixes a known and an unknown
 * case id, and a taxonomy query for one type and mode.
 */
package api

import app.api.ServiceFactory
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest
import au.com.calvelix.travel.application.data.api.requests.SolroRenTaxonomyRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import standin.server.StandInServerRule

/** The feedback case service interface, built as the app builds its services, against the stand-in server. */
class FeedbackApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var api: FeedbackApi

    @Before
    fun start() {
        api = ServiceFactory.createService("https://feedback-api.example/v2/cfs/", FeedbackApi::class.java, 60, 30)
    }

    @Test
    fun theCustomerSeesTheStatusOfTheirCases() {
        // Answers come back in request order, so index 0 is the known case and index 1 reports the
        // unknown id through its error field while the call itself still succeeds.
        val cases = api.retrieveFeedbackCase(FeedbackRetrieveCaseRequest(listOf(
            FeedbackRetrieveCaseRequest.RequestCase("7d1e0c52-1f0a-4c1b-9a57-3f1c8e2b6a01", listOf("Status")),
            FeedbackRetrieveCaseRequest.RequestCase("unknown-case", listOf("Status"))
        ))).execute().body()!!.responseCases
        assertEquals("In Progress", cases[0].status)
        assertEquals("Case not found", cases[1].error)
    }

    @Test
    fun theTaxonomyHoldsTheTopicsOfTheAskedMode() {
        // The taxonomy list is read as raw JSON, and only topic F-300 is expected for an issue
        // about ferries.
        val topics = api.getTaxonomy(SolroRenTaxonomyRequest("Issue", "Ferry")).execute().body()!!.getAsJsonArray("TaxonomyList")
        assertEquals(listOf("F-300"), topics.map { it.asJsonObject["TaxonomyId"].asString })
    }
}
