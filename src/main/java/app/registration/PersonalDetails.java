package app.registration;

/**
 * The customer's details as the personal details screen edits them and the update request sends
 * them. The screen does not edit the email, so this form leaves it null; its last value is the
 * country picked in the screen's country list (the view's getPhone reads that list).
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
                           String suburb, String state, String postcode, String country) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.suburb = suburb;
        this.state = state;
        this.postcode = postcode;
        this.phone = null;
        this.email = null;
        this.country = country;
    }
}
