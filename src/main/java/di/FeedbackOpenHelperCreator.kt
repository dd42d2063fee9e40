package di

import android.content.Context
import com.raizlabs.android.dbflow.config.a_2

/**
 * Open helper creator of the feedback database in the DBFlow configuration. It keeps the
 * application context the helper opens the encrypted database file with.
 */
class FeedbackOpenHelperCreator(val context: Context) : a_2.b_2
