/*
 * Orders location search results for sorting. Nulls come first, then higher matchQuality, then
 * entries with no parent name before named ones. Parent names compare ignoring case, and
 * disassembledName breaks ties with null first. Both arguments are cast to Location2, so any other
 * type throws ClassCastException.
 */
package R;

import java.util.Comparator;

import locations.search.LocationSearchResponse;

public final class NodeComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
      LocationSearchResponse.Location2 location = (LocationSearchResponse.Location2) first;
      LocationSearchResponse.Location2 other = (LocationSearchResponse.Location2) second;
      if (location == null && other == null) {
          return 0;
      } else if (other == null) {
          // A non-null first against a null second returns 1, so null entries sort ahead.
          return 1;
      } else if (location == null) {
          return -1;
      } else if (location.matchQuality != other.matchQuality) {
          // Higher match quality sorts first.
          return other.matchQuality - location.matchQuality;
      } else {
          LocationSearchResponse.ParentLocation parent = location.parent;
          boolean hasParentName = parent != null && parent.name != null;
          boolean otherHasParentName = other.parent != null && other.parent.name != null;
          // A parent that is present but has a null name counts the same as having no parent.
          if (!hasParentName && otherHasParentName) {
              return -1;
          } else if (hasParentName && !otherHasParentName) {
              return 1;
          } else {
              if (hasParentName) {
                  // Names differing only in case, such as "Sydney" and "SYDNEY", give 0 here, so
                  // disassembledName decides.
                  int result = parent.name.compareToIgnoreCase(other.parent.name);
                  if (result != 0) {
                      return result;
                  }
              }

              if (location.disassembledName != null && other.disassembledName != null) {
                  return location.disassembledName.compareToIgnoreCase(other.disassembledName);
              } else if (location.disassembledName == null) {
                  // Two null disassembledNames are equal. A null one against "Bondi" gives -1.
                  return other.disassembledName == null ? 0 : -1;
              } else {
                  return 1;
              }
          }
      }
  }

}
