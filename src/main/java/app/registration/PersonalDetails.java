package app.registration;

/**
 * The customer's details as the personal details screen edits them and the update request sends
 * them. The screen does not edit the email or the country, so this form leaves them null.
 */
public class PersonalDetails {

    public final String firstName;
    public final String lastName;
    public final String address1;
    public final String address2;
    public final String suburb;
    public final String state;
    public final String postcode;
    public final String phone;
    public final String email;
    public final String country;

    public PersonalDetails(String firstName, String lastName, String address1, String address2,
                           String suburb, String state, String postcode, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.suburb = suburb;
        this.state = state;
        this.postcode = postcode;
        this.phone = phone;
        this.email = null;
        this.country = null;
    }
}
