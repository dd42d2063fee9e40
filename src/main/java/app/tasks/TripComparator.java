/*
 * Orders TaxonomyEntry items by name after whitespace is removed, so "Bus Stop" and "BusStop"
 * compare as equal.
 */
package app.tasks;

import java.util.Comparator;

import au.com.calvelix.travel.application.domain.models.TaxonomyEntry;
import kotlin.comparisons.ComparisonsKt;
import app.util.StringExtensionsKtKt;

public final class TripComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(StringExtensionsKtKt.removeWhitespace(((TaxonomyEntry)first).getName()), StringExtensionsKtKt.removeWhitespace(((TaxonomyEntry)second).getName()));
   }
}
