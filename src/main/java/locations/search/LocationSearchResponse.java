package locations.search;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked Nullable may be null in a result and must be checked before use.
 */
public class LocationSearchResponse{
	@C9.b_2("locations")
	public ArrayList<LocationSearchResponse.Location2> locations;

	public static class Properties2{
		@C9.b_2("stopId")
		@Nullable
		public String stopId;
	}



	public static class ParentLocation {
		@C9.b_2("name")
		public String name;

		/**
		 * Parents nest, so walking up the chain ends at the first null parent.
		 */
		@C9.b_2("parent")
		@Nullable
		public LocationSearchResponse.ParentLocation parent;
	}

	public static class Location2 {

		@C9.b_2("id")
		public String id;

		@C9.b_2("name")
		@Nullable
		public String name;

		@C9.b_2("disassembledName")
		@Nullable
		public String disassembledName;

		@C9.b_2("type")
		public String type;

		@C9.b_2("coord")
		public List<Double> coord;

		@C9.b_2("buildingNumber")
		@Nullable public String buildingNumber;

		/**
		 * A primitive int, so it can never be null, unlike the boxed isGlobalId below.
		 */
		@C9.b_2("matchQuality")
		public int matchQuality;

		@C9.b_2("isGlobalId")
		@Nullable public Boolean isGlobalId;

		@C9.b_2("parent")
		 public LocationSearchResponse.ParentLocation parent;

		@C9.b_2("properties")
		@Nullable
		public LocationSearchResponse.Properties2 properties;

		@C9.b_2("modes")
		@Nullable
		public ArrayList<Integer> modes;

	}

}
