package functions;

import au.com.calvelix.travel.application.domain.models.Feedback;

/**
 * Keeps only submitted feedback cases (those with a submitted date); drafts are left out of the
 * case list.
 */
public final class ToStringHelper implements io.reactivex.rxjava3.functions.Predicate<Object> {
    @Override
    public final boolean test(Object obj) {
        return ((Feedback) obj).getSubmittedDate() != null;
    }
}
