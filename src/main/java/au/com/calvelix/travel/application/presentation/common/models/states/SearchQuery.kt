/*
 * Wraps the current search input in a Parcel-ready state. The query is one of three Query kinds,
 * Empty, Searchable or TooShort, and each is its own Parcelable. SearchQuery writes it with
 * writeValue, which records its class, and reads it back with readValue, which finds that class's
 * CREATOR through this class loader. Each kind stores only what it needs: a marker int for Empty
 * and the search string for the other two.
 */
package au.com.calvelix.travel.application.presentation.common.models.states

import android.os.Parcel
import android.os.Parcelable

data class SearchQuery(val query: Query) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out)
        {
            writeValue(query)
        }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchQuery> = SearchQueryCreator()
    }

    class SearchQueryCreator : Parcelable.Creator<SearchQuery>
    {
        override fun newArray(size: Int): Array<SearchQuery?> =
            arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): SearchQuery =
            SearchQuery(parcel.readValue(SearchQuery::class.java.classLoader) as Query)
    }

    // Query itself is not Parcelable; only its subclasses are, so writeValue can marshal only
    // those.
    abstract class Query(val text: String)
    {
        class Empty(text: String) : Query(text), Parcelable
        {
            override fun describeContents(): Int = 0

            // Empty carries no data; a marker int is written instead
            override fun writeToParcel(out: Parcel, flags: Int) = with(out)
                {
                    writeInt(1)
                }

            companion object
            {
                @JvmField
                val CREATOR: Parcelable.Creator<Empty> = QueryEmptyCreator()

                @JvmField
                val EMPTY: Empty = Empty("")
            }

            class QueryEmptyCreator : Parcelable.Creator<Empty>
            {
                override fun newArray(size: Int): Array<Empty?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): Empty
                    = with(parcel)
                    {
                        // The marker is read and dropped so the parcel position moves past it; the
                        // written instance's text is not kept.
                        readInt()
                        Empty.EMPTY
                    }
            }
        }

        /**
         * The search text is passed up as Query.text and also kept in searchString, which is what
         * gets parcelled.
         */
        data class Searchable(val searchString: String) : Query(searchString), Parcelable
        {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = with(out)
                {
                    writeString(searchString)
                }

            companion object
            {
                @JvmField
                val CREATOR: Parcelable.Creator<Searchable> = QuerySearchableCreator()
            }

            class QuerySearchableCreator : Parcelable.Creator<Searchable>
            {
                override fun newArray(size: Int): Array<Searchable?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): Searchable
                    = with(parcel)
                    {
                        Searchable(searchString = readString()!!)
                    }
            }
        }

        /**
         * Stored and restored the same way as Searchable; only the type recorded by writeValue
         * tells the two apart.
         */
        data class TooShort(val searchString: String) : Query(searchString), Parcelable
        {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = with(out)
                {
                    writeString(searchString)
                }

            companion object
            {
                @JvmField
                val CREATOR: Parcelable.Creator<TooShort> = QueryTooShortCreator()
            }

            class QueryTooShortCreator : Parcelable.Creator<TooShort>
            {
                override fun newArray(size: Int): Array<TooShort?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): TooShort
                    = with(parcel)
                    {
                        TooShort(searchString = readString()!!)
                    }
            }
        }
    }
}
