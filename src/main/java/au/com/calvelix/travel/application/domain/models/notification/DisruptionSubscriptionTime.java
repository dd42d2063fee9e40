/*
 * Integer codes for when a disruption subscription applies; the annotation itself is dropped at
 * compile time.
 */
package au.com.calvelix.travel.application.domain.models.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DisruptionSubscriptionTime {
	int ALL_TIMES = 0;
	int MORNING = 1;
	int EVENING = 2;
}
