/*
 * An immutable month and year pair that can be parcelled. The checked constructor rejects months
 * outside 1 to 12, and the parcel constructor reads month then year, matching writeToParcel.
 */
package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.common.base.Preconditions;

public class ExpiryDate implements Parcelable {
    public final int month;
    public final int year;

    public ExpiryDate(int month, int year) {
        // Throws IllegalArgumentException with message "month" for values such as 0 or 13; the
        // year has no range check.
        Preconditions.checkArgument(1 <= month && month <= 12, "month");
        this.month = month;
        this.year = year;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(month);
        parcel.writeInt(year);
    }

    public static final Creator<ExpiryDate> CREATOR = new Creator<ExpiryDate>() {
        @Override
        public ExpiryDate createFromParcel(Parcel in) {
            return new ExpiryDate(in);
        }

        @Override
        public ExpiryDate[] newArray(int size) {
            return new ExpiryDate[size];
        }
    };

    public ExpiryDate(Parcel in) {
        month = in.readInt();
        year = in.readInt();
    }

}
