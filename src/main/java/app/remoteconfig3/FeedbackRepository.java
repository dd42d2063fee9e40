/*
 * Feedback cases keyed by UUID, with find, get, save and list operations. Taxonomy lists are
 * looked up by String id, alongside feedback modes, a last-updated Date and a synced flag. Remote
 * work goes through createCase, createCaseForMode and retrieveCases, which return response
 * objects.
 */
package app.remoteconfig3;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse;
import au.com.calvelix.travel.application.data.api.reponses.SolroRenTaxonomy;
import au.com.calvelix.travel.application.data.api.reponses.FeedbackRetrieveCaseResponse;
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest;
import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface FeedbackRepository {
    /**
     * Unlike getFeedbackCase below, this lookup by the same UUID is not marked nullable.
     */
    Feedback findFeedbackCase(UUID id);

    void saveFeedbackCase(Feedback feedback);

    List<SolroRenTaxonomy> getSolroRenTaxonomy(String solroRenId);

    List<SolroRenTaxonomy> getFeedbackTaxonomy(String categoryId);

    List<Feedback> getFeedbackCases();

    Date getLastUpdated();

    /**
     * Raw ArrayList, so callers must cast each element.
     */
    ArrayList getFeedbackModes();

    FeedbackRetrieveCaseResponse retrieveCases(List<FeedbackRetrieveCaseRequest.RequestCase> list);

    FeedbackCreateCaseResponse createCase(Feedback feedback, @Nullable String reference, @Nullable String description);

    void setLastUpdated(Date date);

    @Nullable
    Feedback getFeedbackCase(UUID id);

    void setFeedbackSynced(boolean synced);

    boolean isFeedbackSynced();

    /**
     * Same arguments as createCase, with an extra String id placed first.
     */
    FeedbackCreateCaseResponse createCaseForMode(String solroRenId, Feedback feedback, @Nullable String reference, @Nullable String description);
}
