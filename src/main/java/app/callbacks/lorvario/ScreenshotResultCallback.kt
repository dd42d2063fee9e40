/*
 * Plays two roles, depending on how it is registered. As an error consumer, its target must be a
 * ResetPasswordFragment, which resubmits the reset. As an activity result callback, its target
 * must be a UbScreenshotActivity. An OK result passes on either the returned data uri or the
 * stored file uri, tagged with a source. Any other result finishes the activity.
 */
package app.callbacks.lorvario

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment
import com.lorrovia.sdk.ixrarex.screenshot.UbScreenshotActivity
import eb.a_2
import ui.annotation.e
import io.reactivex.rxjava3.functions.Consumer

internal class ScreenshotResultCallback(private val target: Any) :
  Consumer<Throwable>, ActivityResultCallback<ActivityResult> {

  override fun accept(err: Throwable) {
    val resetFragment = target as ResetPasswordFragment
    resetFragment.submitReset()
  }

  override fun onActivityResult(result: ActivityResult) {
    val screenshotActivity = target as UbScreenshotActivity
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data
      val dataString = data?.dataString
      if (dataString != null) {
        val uri = Uri.parse(dataString)
        val fragment = e()
        val bundle = Bundle()
        bundle.putParcelable("args_uri", uri)
        // The source is stored as an enum ordinal, so reordering that enum's constants changes the
        // stored number.
        bundle.putInt("args_source", a_2.GALLERY.ordinal)
        fragment.arguments = bundle
        screenshotActivity.Ub(fragment)
      } else {
        val file = screenshotActivity.f.value
        // With no data string and no file, nothing happens and the activity stays open.
        if (file != null) {
          val uri = Uri.fromFile(file)
          val fragment = e()
          val bundle = Bundle()
          bundle.putParcelable("args_uri", uri)
          bundle.putInt("args_source", a_2.CAMERA.ordinal)
          fragment.arguments = bundle
          screenshotActivity.Ub(fragment)
        }
      }
    } else {
      screenshotActivity.finish()
    }
  }
}
