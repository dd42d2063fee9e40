/*
 * Formats string resources by id, applying the arguments to the stored pattern.
 */
package app.strings

import android.content.Context
import android.content.res.Resources
import java.util.Locale

class ResourceStrings(mContext: Context) : StringFormatter {

    @JvmField
    val resources: Resources = mContext.resources

    override fun format2(id: Int, vararg args: Any): String {
        val raw: String = resources.getString(id)
        // Locale.US keeps digits and separators the same whatever the device locale.
        return String.format(Locale.US, raw, *args)
    }
}
