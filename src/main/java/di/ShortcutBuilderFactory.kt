package di

import android.content.Context
import android.content.pm.ShortcutInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the dynamic launcher shortcut of the heap analysis screen; the caller sets its labels,
 * icon, activity and intent.
 */
object ShortcutBuilderFactory {
    private const val SHORTCUT_ID = "com.squareup.leakcanary.dynamic_shortcut"

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    @JvmStatic
    fun create(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, SHORTCUT_ID)
}
