/*
 * Gson model for a customer's personal details. Unannotated fields match their JSON keys by name,
 * except PIN, which maps to Pin. Each field is marked either RequiredField or Nullable. The nested
 * Address type follows the same scheme and is used twice: once as the required main address and
 * once as the nullable DeliveryAddress.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import androidx.annotation.Nullable;

public class GetPersonalDetailsResponse {
    /**
     * This is the only required field of the outer class. Its Address type has four required
     * fields of its own: Address1, Country, Postcode and State.
     */
    @RequiredField
    public Address Address;
    @Nullable
    public String CustomerType;
    @Nullable
    public String DateOfBirth;
    @Nullable
    public Address DeliveryAddress;
    @Nullable
    public String Email;
    @Nullable
    public String FirstName;
    @Nullable
    public String LastName;
    /**
     * MarketingFlag is a boxed Boolean, so an absent key stays null rather than becoming false.
     */
    @Nullable
    public Boolean MarketingFlag;
    @Nullable
    public String MiddleName;
    @Nullable
    public String Mobile;
    @SerializedName("PIN")
    @Nullable
    public String Pin;
    @Nullable
    public String SecretAnswer;
    @Nullable
    public String SecretQuestion;
    @Nullable
    public String Telephone;
    @Nullable
    public String Title;
    @Nullable
    public String Username;

    public static class Address {
        @RequiredField
        public String Address1;
        @Nullable
        public String Address2;
        @Nullable
        public String Address3;
        @RequiredField
        public String Country;
        @RequiredField
        public String Postcode;
        @RequiredField
        public String State;
        @Nullable
        public String Suburb;
    }
}
