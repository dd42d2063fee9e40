/*
 * Guava predicate that matches non-null Feedback items without a submitted date, the complement of
 * SetFieldFilter for non-null items.
 */
package app.feedback4;

import com.google.common.base.Predicate;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class UnsetFieldFilter implements Predicate {

    @Override
    public final boolean apply(final Object feedback) {
        // Both filters reject null, so a null entry falls into neither group.
        return feedback != null
                && ((Feedback) feedback).getSubmittedDate() == null;
    }
}
