/*
 * Mutable holder for the parts of a card that can be shown: expiry, optional name, and the number
 * suffix.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MaskedCreditCard {

    private ExpiryDate mExpiry;
    @Nullable
    private String mName;
    private String mNumberSuffix;

    /**
     * Every field starts null and stays null until its setter runs, so read the getters only after
     * the setters have been called.
     */
    public MaskedCreditCard() { }

    public ExpiryDate getExpiry() {
        return mExpiry;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public String getNumberSuffix() {
        return mNumberSuffix;
    }

    public void setExpiry(ExpiryDate expiry) {
        mExpiry = expiry;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    public void setNumberSuffix(String numberSuffix) {
        mNumberSuffix = numberSuffix;
    }


}
