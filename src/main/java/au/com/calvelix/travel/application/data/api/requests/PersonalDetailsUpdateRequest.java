/*
 * Builds the personal details update body from a PersonalDetails object, copying name and email
 * and nesting the address parts in an Address. The field names themselves are the JSON keys, since
 * no SerializedName is used.
 */
package au.com.calvelix.travel.application.data.api.requests;

import android.text.TextUtils;

import app.registration.PersonalDetails;

public class PersonalDetailsUpdateRequest {

    final String Email;
    final String FirstName;
    final String LastName;
    /**
     * The private Address constructor means an Address is only created through this class's
     * constructor.
     */
    final Address Address;

    public PersonalDetailsUpdateRequest(PersonalDetails personalDetails) {

        Email = personalDetails.email;
        FirstName = personalDetails.firstName;
        LastName = personalDetails.lastName;
        final String postcode = personalDetails.postcode;
        final String address1 = personalDetails.address1;
        final String suburb = personalDetails.suburb;
        final String state = personalDetails.state;
        final String country = personalDetails.country;
        Address = new Address(address1, suburb, state, postcode, country);
    }

    public static class Address {
        final String Address1;
        final String Suburb;
        final String State;
        final String Postcode;
        final String Country;

        private Address(final String address1, final String suburb, final String state, final String postcode, final String country) {
            Address1 = address1;
            Suburb = suburb;
            // TextUtils.isEmpty is true for both null and "", so a missing state is sent as
            // "OTHER" rather than being left out.
            State = TextUtils.isEmpty(state) ? "OTHER" : state;
            Postcode = postcode;
            Country = country;
        }
    }

}
