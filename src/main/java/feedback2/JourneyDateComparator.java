/*
 * Orders feedback entries with the newest lastSavedDate first, for JourneysLoadObserver.
 */
package feedback2;

import java.util.Comparator;

public final class JourneyDateComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        au.com.calvelix.travel.application.domain.models.Feedback left = (au.com.calvelix.travel.application.domain.models.Feedback) object1;
        au.com.calvelix.travel.application.domain.models.Feedback right = (au.com.calvelix.travel.application.domain.models.Feedback) object2;
        // Newest first; entries without a date go last and keep their order
        if (left.getLastSavedDate() != null && right.getLastSavedDate() != null) {
            // The swapped arguments reverse the natural order; for example, entries dated t1
            // earlier than t2 plus one undated entry sort as t2, t1, undated.
            return right.getLastSavedDate().compareTo(left.getLastSavedDate());
        }
        if (left.getLastSavedDate() != null) {
            return -1;
        }
        if (right.getLastSavedDate() != null) {
            return 1;
        }
        // Two undated entries compare as equal, and List.sort is stable, which is what leaves them
        // in place.
        return 0;
    }
}
