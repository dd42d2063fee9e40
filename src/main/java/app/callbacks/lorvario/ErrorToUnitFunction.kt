package app.callbacks.lorvario

import android.app.Activity
import android.content.Intent
import com.google.crypto.tink.shaded.protobuf.l_2
import io.reactivex.rxjava3.functions.Function

internal class ErrorToUnitFunction : Function<Throwable, Unit> {
  /**
   * Drops the error, including null, and always yields Unit.
   */
  override fun apply(throwable: Throwable?) {
    return Unit
  }

  companion object {
    @JvmStatic
    fun computeSize(baseSize: Int, messageField: Int, stringField: Int, innerSize: Int): Int {
      val tagSize = l_2.w(baseSize)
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
