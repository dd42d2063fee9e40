package app.registration;

/**
 * The customer's details as the personal details screen edits them and the update request sends
 * them, in the screen's save order: e-mail, first name, last name, street address, suburb, state,
 * postcode, and the country picked in the screen's country list (the view's getPhone reads that list).
 */
public class PersonalDetails {

    public final String email;
    public final String firstName;
    public final String lastName;
    public final String address1;
    public final String suburb;
    public final String state;
    public final String postcode;
    public final String country;

    public PersonalDetails(String email, String firstName, String lastName, String address1,
                           String suburb, String state, String postcode, String country) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.suburb = suburb;
        this.state = state;
        this.postcode = postcode;
        this.country = country;
    }
}
