/*
 * Describes the JSON body of a location search, filled by Gson through the @SerializedName keys: a
 * list of matches, each with coordinates, a type string, a match score, a chain of enclosing
 * areas, optional transport mode numbers and optional properties. The constants are the values
 * callers compare the type string, the mode entries and product numbers against; nothing in the
 * class reads them itself.
 */
package au.com.calvelix.travel.application.data.api.opendata.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OpenDataLocationsResponse
{
    /**
     * Stays null when the body has no "locations" key, so callers must check it before iterating;
     * an empty JSON array gives an empty list instead.
     */
    @SerializedName("locations")
    public ArrayList<JsonLocation> locations;

    public static class JsonLocation
    {
        @SerializedName("id")
        public String id;

        @SerializedName("isGlobalId")
        @Nullable
        public Boolean isGlobalId;

        @SerializedName("name")
        @Nullable
        public String name;

        @SerializedName("disassembledName")
        @Nullable
        public String disassembledName;

        /**
         * Raw coordinate numbers in the order the JSON gives them; the list length is not checked.
         */
        @SerializedName("coord")
        public List<Double> coord;

        /**
         * Holds values matching the TYPE_ string constants below, such as "stop" or "suburb".
         */
        @SerializedName("type")
        public String type;

        /**
         * Primitive int, so a missing key reads as 0 rather than null.
         */
        @SerializedName("matchQuality")
        public int matchQuality;

        /**
         * Start of a chain of enclosing areas, which ends where a parent field is null.
         */
        @SerializedName("parent")
        public JsonLocationParent parent;

        /**
         * JSON key "modes"; the entries are numbers meant to match the TYPE_API_MOT_ constants.
         */
        @SerializedName("modes")
        @Nullable
        public ArrayList<Integer> transportModes;

        @SerializedName("buildingNumber")
        @Nullable
        public String buildingNumber;

        @SerializedName("properties")
        @Nullable
        public JsonProperties properties;
    }

    /**
     * Walking up reads location.parent.name, then location.parent.parent.name and so on until
     * parent is null.
     */
    public static class JsonLocationParent
    {
        @SerializedName("name")
        public String name;

        @SerializedName("parent")
        @Nullable
        public JsonLocationParent parent;
    }

    /**
     * Only stopId is kept; Gson skips any other keys inside "properties".
     */
    public static class JsonProperties
    {
        @SerializedName("stopId")
        @Nullable
        public String stopId;
    }

    /**
     * Expected values of JsonLocation.type, compared as exact strings, so case matters.
     */
    public static final String TYPE_POI = "poi";
    public static final String TYPE_STOP = "stop";
    public static final String TYPE_STREET = "street";
    public static final String TYPE_HOUSE = "singlehouse";
    public static final String TYPE_SUBURB = "suburb";
    public static final String TYPE_LOC = "loc";

    /**
     * Transport mode numbers for entries of JsonLocation.transportModes.
     */
    public static final int TYPE_API_MOT_TRAIN = 0;
    public static final int TYPE_API_MOT_COMMUTER_RAILWAY = 1;
    public static final int TYPE_API_MOT_METRO = 2;
    public static final int TYPE_API_MOT_TRAIN_INTERCITY = 2;
    public static final int TYPE_API_MOT_CITYRAIL = 3;
    public static final int TYPE_API_MOT_TRAM = 4;
    public static final int TYPE_API_MOT_BUS = 5;
    public static final int TYPE_API_MOT_REGIONAL_BUS = 6;
    public static final int TYPE_API_MOT_COACH = 7;
    public static final int TYPE_API_MOT_CABLE_CAR = 8;
    public static final int TYPE_API_MOT_FERRY = 9;
    public static final int TYPE_API_MOT_PRIVATE_BUS = 9;
    public static final int TYPE_API_MOT_FERRY_NEWCASTLE = 11;
    public static final int TYPE_API_MOT_FERRY_PRIVATE = 12;
    public static final int TYPE_API_MOT_TRAIN_LOCAL = 13;
    public static final int TYPE_API_MOT_TRAIN_INTERCITY_2 = 14;
    public static final int TYPE_API_MOT_TRAIN_INTERCITY_3 = 15;
    public static final int TYPE_API_MOT_TRAIN_INTERCITY_4 = 16;
    public static final int TYPE_API_MOT_RAIL_REPLACEMENT = 17;
    public static final int TYPE_API_MOT_RAIL_SHUTTLE = 18;
    public static final int TYPE_API_MOT_CITIZEN_BUS = 19;

    /**
     * Product identifiers as numbered by the API; no field of this class holds them directly.
     */
    public static final int TYPE_API_PRODUCT_ID_NONE = 0;
    public static final int TYPE_API_PRODUCT_ID_SYDNEY_TRAINS = 1;
    public static final int TYPE_API_PRODUCT_ID_INTERCITY_TRAINS = 2;
    public static final int TYPE_API_PRODUCT_ID_REGIONAL_TRAINS = 3;
    public static final int TYPE_API_PRODUCT_ID_BLUE_MOUNTAINS_BUSES = 4;
    public static final int TYPE_API_PRODUCT_ID_SYDNEY_BUSES = 5;
    public static final int TYPE_API_PRODUCT_ID_CENTRAL_COAST_BUSES = 6;
    public static final int TYPE_API_PRODUCT_ID_REGIONAL_COACHES = 7;
    public static final int TYPE_API_PRODUCT_ID_SCHOOL_BUSES = 8;
    public static final int TYPE_API_PRODUCT_ID_PRIVATE_BUSES = 9;
    public static final int TYPE_API_PRODUCT_ID_SYDNEY_FERRIES = 10;
    public static final int TYPE_API_PRODUCT_ID_NEWCASTLE_FERRIES = 11;
    public static final int TYPE_API_PRODUCT_ID_PRIVATE_FERRIES = 12;
    public static final int TYPE_API_PRODUCT_ID_SYDNEY_LIGHT_RAIL = 13;
    public static final int TYPE_API_PRODUCT_ID_TEMPORARY_BUSES = 14;
    public static final int TYPE_API_PRODUCT_ID_HUNTER_BUSES = 15;
    public static final int TYPE_API_PRODUCT_ID_ILLAWARRA_BUSES = 16;
    public static final int TYPE_API_PRODUCT_ID_PRIVATE_COACHES = 17;
    public static final int TYPE_API_PRODUCT_ID_TEMPORARY_FERRIES = 18;
    public static final int TYPE_API_PRODUCT_ID_TEMPORARY_TRAINS = 19;
    public static final int TYPE_API_PRODUCT_ID_NEWCASTLE_LIGHT_RAIL = 21;
    public static final int TYPE_API_PRODUCT_ID_TEMPORARY_LIGHT_RAIL = 20;
    public static final int TYPE_API_PRODUCT_ID_TEMPORARY_COACHES = 22;
    public static final int TYPE_API_PRODUCT_ID_ON_DEMAND = 23;
    public static final int TYPE_API_PRODUCT_ID_SYDNEY_METRO = 24;
    public static final int TYPE_API_PRODUCT_ID_FERRY_ON_DEMAND = 25;
}
