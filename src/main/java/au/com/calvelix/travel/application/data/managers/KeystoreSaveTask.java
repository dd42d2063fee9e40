/*
 * Runnable that encrypts a username and password with the keystore helper, then stores both
 * ciphertexts and their initialisation vectors in the app preferences under four fixed keys.
 */
package au.com.calvelix.travel.application.data.managers;

import toolbar.FloatingToolbarActivity;
import account.store.AppPreferences;

public final class KeystoreSaveTask implements Runnable {
    public final AuthRepository manager;
    public final String username;
    public final String password;

    @Override
    public void run() {
        AuthRepository manager = this.manager;
        // Each encryption produces its own initialisation vector, read right after it.
        String encryptedUsername = FloatingToolbarActivity.encryptWithKeyStore(this.username);
        String usernameIv = FloatingToolbarActivity.getIvBase64();
        String encryptedPassword = FloatingToolbarActivity.encryptWithKeyStore(this.password);
        String passwordIv = FloatingToolbarActivity.getIvBase64();
        // Nothing is written unless both encryptions return non-null, so a failure leaves all four
        // previously stored values unchanged rather than saving a mismatched pair.
        if (encryptedUsername != null && encryptedPassword != null) {
            AppPreferences preferences = manager.preferences;
            preferences.saveString("KEY_KEYSTORE_USERNAME_ENCRYPTED", encryptedUsername);
            preferences.saveString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", encryptedPassword);
            preferences.saveString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", usernameIv);
            preferences.saveString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", passwordIv);
        }
    }

    /**
     * The task only captures its inputs; the encryption and the writes happen when run() is
     * called, on whatever thread executes it.
     */
    public KeystoreSaveTask(AuthRepository manager, String username, String password) {
        super();
        this.manager = manager;
        this.username = username;
        this.password = password;
    }
}
