/*
 * Opens an SQLCipher-encrypted database whose passphrase is rebuilt on each request by decrypting
 * a ciphertext and initialisation vector kept in app preferences.
 */
package app.database

import account.store.AppPreferences
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.b_2
import dbhelper.OpenHelperDelegate
import net.sqlcipher.database.SQLiteDatabase
import securedb.EncryptedOpenHelper
import toolbar.FloatingToolbarActivity

class EncryptedDatabaseHelper(definition: b_2?, val localProperties: AppPreferences)
  : EncryptedOpenHelper(FlowManager.getContext(), definition!!.b(), null, DATABASE_VERSION) {

  override fun getPassphrase(): String {
    // Missing preferences become empty strings, not null, so decrypt always receives two non-null
    // inputs.
    val encryptedPassphraseAsBytes = localProperties.preferences.getString("KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED", null).orEmpty().toByteArray(Charsets.UTF_8)
    val initialisationVector = localProperties.preferences.getString("KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR", null).orEmpty()
    return FloatingToolbarActivity.decrypt(initialisationVector, encryptedPassphraseAsBytes)
  }

  companion object {
    private val DATABASE_VERSION = 3
  }

  init {
    // Native libraries are loaded before the delegate is created, so later opens can use them.
    SQLiteDatabase.loadLibs(FlowManager.getContext())
    delegate = OpenHelperDelegate(definition, null)
  }
}
