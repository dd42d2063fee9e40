/*
 * Gson model for a location search reply. It holds a list of locations, each with identifiers,
 * names, coordinates, match quality, optional stop properties and a chain of parent locations
 * linked through the parent field.
 */
package locations.search;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LocationSearchResponse{
	@SerializedName("locations")
	public ArrayList<LocationSearchResponse.Location2> locations;

	public static class Properties2{
		@SerializedName("stopId")
		@Nullable
		public String stopId;
	}



	public static class ParentLocation {
		@SerializedName("name")
		public String name;

		/**
		 * Each parent may have its own parent, so the chain ends at the first null.
		 */
		@SerializedName("parent")
		@Nullable
		public LocationSearchResponse.ParentLocation parent;
	}

	public static class Location2 {

		@SerializedName("id")
		public String id;

		@SerializedName("name")
		@Nullable
		public String name;

		@SerializedName("disassembledName")
		@Nullable
		public String disassembledName;

		@SerializedName("type")
		public String type;

		/**
		 * Kept as the list of doubles sent in the reply, with no check on its length.
		 */
		@SerializedName("coord")
		public List<Double> coord;

		@SerializedName("buildingNumber")
		@Nullable public String buildingNumber;

		/**
		 * A primitive int, so Gson leaves it at 0 when the field is missing.
		 */
		@SerializedName("matchQuality")
		public int matchQuality;

		/**
		 * A boxed Boolean, so an absent value stays null rather than false.
		 */
		@SerializedName("isGlobalId")
		@Nullable public Boolean isGlobalId;

		@SerializedName("parent")
		 public LocationSearchResponse.ParentLocation parent;

		@SerializedName("properties")
		@Nullable
		public LocationSearchResponse.Properties2 properties;

		@SerializedName("modes")
		@Nullable
		public ArrayList<Integer> modes;

	}

}
