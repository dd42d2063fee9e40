/*
 * Empty type passed to PersonalDetailsDependencies; it holds no state.
 */
package au.com.calvelix.travel.application.presentation.account.personaldetails;

public final class PersonalDetailsHost {
}
