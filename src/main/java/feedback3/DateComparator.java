/*
 * Orders cases newest first by comparing the second case's submitted date with the first's. If
 * either date is null, the two cases count as equal and keep their relative order in List.sort.
 */
package feedback3;

import java.util.Comparator;
import java.util.Date;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class DateComparator implements Comparator<Feedback> {
	@Override
	public final int compare(Feedback o1, Feedback o2) {
		int value = 0;

		Date o1Date = o1.getSubmittedDate();
		Date o2Date =  o2.getSubmittedDate();

		if(o1Date != null && o2Date != null) {
			value = o2Date.compareTo(o1Date);
		}

		return value;
	}
}
