/*
 * Holds a card's details as public mutable fields and moves them between Android components as a
 * Parcelable. CREATOR reads the values back in the same order writeToParcel writes them.
 */
package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {

    public String number;
    public String name;
    public ExpiryDate expiryDate;
    public String token;
    /** The card security code as entered; it is not parcelled. */
    public String cvv;

    public CreditCard() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(number);
        parcel.writeString(name);
        // writeValue records a type marker with the value, so a null expiry date is carried
        // through and readValue returns null for it. Passing the ExpiryDate class loader lets
        // readValue find that class.
        parcel.writeValue(expiryDate);
        parcel.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel parcel) {
            CreditCard creditCard = new CreditCard();
            creditCard.number = parcel.readString();
            creditCard.name = parcel.readString();
            creditCard.expiryDate = (ExpiryDate) parcel.readValue(ExpiryDate.class.getClassLoader());
            creditCard.token = parcel.readString();
            return creditCard;
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

}
