/*
 * Read-only username, password and remembered flag of sign-in credentials.
 */
package app.contracts;

public interface UserCredentials {
	String getUsername();

	String getPassword();

	boolean isRemembered();
}
