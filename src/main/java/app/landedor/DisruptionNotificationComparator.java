/*
 * Comparator that orders DisruptionNotification objects by ascending integer status. It compares
 * explicitly and returns -1, 0 or 1, so very large or negative statuses cannot overflow the way a
 * subtraction could.
 */
package app.landedor;

import java.util.Comparator;

import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification;

public final class DisruptionNotificationComparator implements Comparator<Object> {
    // Orders by status; a null entry compares as equal to anything.
    @Override
    public final int compare(Object obj, Object obj2) {
        // The casts are unchecked, so a non-DisruptionNotification argument throws
        // ClassCastException. For example, statuses 2 and 5 give -1, so the status-2 notification
        // sorts first.
        DisruptionNotification disruptionNotification = (DisruptionNotification) obj;
        DisruptionNotification disruptionNotification2 = (DisruptionNotification) obj2;
        int i = 0;
        if (!(disruptionNotification == null || disruptionNotification2 == null)) {
            int status = disruptionNotification.getStatus();
            int otherStatus = disruptionNotification2.getStatus();
            if (status < otherStatus) {
                i = -1;
            } else if (status > otherStatus) {
                i = 1;
            }
        }
        return i;
    }
}
