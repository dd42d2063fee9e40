package app.validation

import android.graphics.drawable.Drawable
import app.ui.ResourceProvider
import java.io.InputStream

/** Strings come back as "msg:<id>"; every integer resource reads as [integer]. */
class FakeResources(private val integer: Int = 0) : ResourceProvider {
    override fun getString(resId: Int, vararg formatArgs: Any?) = "msg:$resId"
    override fun getText(resId: Int): CharSequence = "msg:$resId"
    override fun getInteger(resId: Int) = integer
    override fun getDimension(resId: Int) = 0f
    override fun getDrawable(resId: Int): Drawable? = null
    override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?) = ""
    override fun getFloatDimension(resId: Int) = 0f
    override fun getStringArray(resId: Int) = emptyArray<String>()
    override fun getScreenWidth() = 0
    override fun openRawResource(resId: Int): InputStream? = null
    override fun getColor(resId: Int) = 0
}

/** Records the last error shown; a cleared error reads as null. */
class LastError : Validator.ErrorListener {
    var shown: CharSequence? = null
    override fun showError(error: CharSequence) { shown = error }
    override fun clearError() { shown = null }
}
