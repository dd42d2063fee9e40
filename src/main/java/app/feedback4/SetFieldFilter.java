/*
 * Guava predicate that matches non-null Feedback items that have a submitted date.
 */
package app.feedback4;

import com.google.common.base.Predicate;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class SetFieldFilter implements Predicate {
    @Override
    public final boolean apply(final Object obj) {
        // Null is rejected before the cast; a non-null item of another type throws
        // ClassCastException.
        return obj != null && ((Feedback) obj).getSubmittedDate() != null;
    }
}
