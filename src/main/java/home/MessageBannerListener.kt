/*
 * Handles three callbacks, and each one casts target to a different type, so an instance works
 * only through the callback that matches its target. As a fragment-result listener it fills
 * HomeFragment's banner view from the result's "MESSAGE" string. As an Rx Consumer<Boolean> it
 * builds a line from the payload target and the received flag. As an activity-result callback it
 * passes the result to target, which is called as a function.
 */
package home

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentResultListener
import app.functional.hide
import app.functional.setImageResourceOrHide
import app.functional.show
import au.com.calvelix.travel.R

class MessageBannerListener(
    val target: Any
) : FragmentResultListener, io.reactivex.functions.Consumer<Boolean>, ActivityResultCallback<Any?> {

    @get:DrawableRes private val icon: Int get() = R.drawable.message_bubbles

    @get:StringRes private val title: Int get() = R.string.feature_home_from_opal_travel

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as HomeFragment
        // Throws NullPointerException if the bundle has no "MESSAGE" entry or holds null under it.
        val message = result.getString("MESSAGE")!!

        fragment.binding!!.bannerView
            .binding.icon.setImageResourceOrHide(icon)
        fragment.getString(title)
            .also { fragment.binding!!.bannerView.setTitle(it) }
        message.also { fragment.binding!!.bannerView.setMainBody(it) }

        // Hiding retry and dismiss and showing the bottom spacer leaves only the icon, title and
        // body. The banner view itself is shown last.
        fragment.binding!!.bannerView
            .binding.buttonRetry.hide()
        fragment.binding!!.bannerView
            .binding.buttonDismiss.hide()
        fragment.binding!!.bannerView
            .binding.bannerBottomSpace.show()

        fragment.binding!!.bannerView.show()
    }

    /**
     * Only the VANILLA_PAYLOAD and EXPERIMENTAL_PAYLOAD values of payload.F() produce a line. Any
     * other value does nothing.
     */
    override fun accept(t: Boolean) {
        val payload = target as J9.c_2
        if (payload.F() == J9.c_2.c_3.VANILLA_PAYLOAD) {
            P8.E0_2.b("Already impressed campaign ${payload.I().D()} ? : $t")
        } else if (payload.F() == J9.c_2.c_3.EXPERIMENTAL_PAYLOAD) {
            P8.E0_2.b("Already impressed experiment ${payload.D().D()} ? : $t")
        }
    }

    override fun onActivityResult(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }
}
