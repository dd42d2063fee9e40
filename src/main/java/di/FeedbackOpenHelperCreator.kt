package di

import android.content.Context
import app.database.EncryptedDatabaseHelper
import au.com.calvelix.travel.application.App
import com.raizlabs.android.dbflow.config.a_2
import com.raizlabs.android.dbflow.config.b_2

/**
 * Open helper creator of the feedback database in the DBFlow configuration. It keeps the
 * application context the helper opens the encrypted database file with.
 */
class FeedbackOpenHelperCreator(val context: Context) : a_2.b_2 {

    /** The SQLCipher helper of [definition], reading the passphrase the app stored at start-up. */
    fun createHelper(definition: b_2) = EncryptedDatabaseHelper(definition, (context as App).localProperties)
}
