/*
 * Immutable holder for one update request carrying an email, first and last name, and a postal
 * address split into street, suburb, state, postcode and country. The constructor stores each
 * argument unchanged, with no checks, so null or empty values pass straight through.
 */
package au.com.calvelix.travel.application.domain.models.inputs;

public class PersonalDetailsUpdateInput {
	public final String mEmail;
	public final String mFirstName;
	public final String mLastName;
	public final String mStreet;
	public final String mSuburb;
	public final String mState;
	public final String mPostcode;
	public final String mCountry;

	/**
	 * All parameters are strings in field order, so swapping two arguments still compiles without
	 * error.
	 */
	public PersonalDetailsUpdateInput(final String pEmail,
			final String pFirstName,
			final String pLastName,
			final String pStreet,
			final String pSuburb,
			final String pState,
			final String pPostcode,
			final String pCountry) {
		this.mEmail = pEmail;
		this.mFirstName = pFirstName;
		this.mLastName = pLastName;
		this.mStreet = pStreet;
		this.mSuburb = pSuburb;
		this.mState = pState;
		this.mPostcode = pPostcode;
		this.mCountry = pCountry;
	}
}
