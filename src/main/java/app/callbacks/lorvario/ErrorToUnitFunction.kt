/*
 * Turns a Throwable stream into Unit and holds two static helpers: one adds a protobuf tag size to
 * three other sizes, the other builds an Intent.
 */
package app.callbacks.lorvario

import android.app.Activity
import android.content.Intent
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import io.reactivex.rxjava3.functions.Function

internal class ErrorToUnitFunction : Function<Throwable, Unit> {
  /**
   * Drops the error and always yields Unit.
   */
  override fun apply(throwable: Throwable) {
    return Unit
  }

  companion object {
    @JvmStatic
    fun computeSize(baseSize: Int, messageField: Int, stringField: Int, innerSize: Int): Int {
      // computeTagSize takes a field number. For field 1 the tag takes one byte, so computeSize(1,
      // 2, 3, 4) gives 1 + 2 + 3 + 4 = 10.
      val tagSize = CodedOutputStream.computeTagSize(baseSize)
      return tagSize + messageField + stringField + innerSize
    }

    @JvmStatic
    fun createIntent(
      source: Activity,
      apiKey: String,
      listener: Activity,
      screenshotActivityClass: Class<*>
    ): Intent {
      return Intent(listener, screenshotActivityClass)
    }
  }
}
