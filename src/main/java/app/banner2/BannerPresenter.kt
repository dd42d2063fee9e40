/*
 * Shows and removes one BannerView at a time inside the activity's banner container, backing the
 * ErrorDisplay calls. showMessage, showRetryBanner and showDialog return early if the container
 * already holds a BannerView. Each show method recolours the status bar to match its banner,
 * builds and adds the view, then animates it in. removeBanner animates the view out, restores the
 * theme's colorPrimaryDark status bar colour and runs a callback. While that exit runs, a
 * companion flag makes showBannerWithDelay wait one animation length before showing.
 */
package app.banner2

import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.core.view.children
import au.com.calvelix.travel.R
import app.functional.getColorCompat
import app.functional.setImageResourceOrHide
import app.functional.hide
import app.functional.show
import app.functional.animateVisibilityChange
import au.com.calvelix.travel.application.presentation.common.banner.BannerView
import toolbar.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ANIMATION_DURATION = 400

class BannerPresenter(private val activity: BaseActivity) : ErrorDisplay {

  companion object {
    /**
     * Shared by every instance, since it lives in the companion: true from the start of
     * removeBanner's exit animation until its end callback.
     */
    private var isBannerVisible: Boolean = false
  }

  /* ErrorDisplay, in the order its members pair with the banner calls below. */

  override fun isEnabled(): Boolean = isBannerShowing()

  override fun setListener(listener: (() -> Unit)?) = showBannerWithDelay(listener)

  /** Takes the banner away, then runs onBack; resetOnBack passes a no-op. */
  override fun setOnBack(onBack: () -> Unit) = removeBanner(onBack)

  override fun setOnRetry(onRetry: () -> Unit) = showRetryBanner(onRetry)

  override fun showMessage(@StringRes messageRes: Int, onRetryClick: (() -> Unit)?) {
    if (isBannerShowing()) return
    activity.getColorCompat(R.color.colorPrimary).also {
      activity.window?.statusBarColor = it
    }
    BannerView(activity).apply {
      with(binding) {
        icon.setImageResourceOrHide(R.drawable.ic_error_outline_white_24dp)
        textTitle.hide()
        setMainBody(activity.getString(messageRes))
        bannerBottomSpace.hide()
        // A null onRetryClick hides the retry button; otherwise a tap removes the banner first and
        // runs the callback once removal ends.
        onRetryClick?.let {
            setOnRetryClick {
            removeBanner {
              it()
            }
          }
        } ?: buttonRetry.hide()
        setOnDismissClick {
          resetOnBack()
        }
      }
      activity.bannerContainer?.addView(this)
      animateVisibilityChange(isVisible = true) {
        updateContentDescription()
      }
    }
  }

  fun isBannerShowing(): Boolean {
    // Looks only for a BannerView child; a missing container counts as no banner.
    return activity.bannerContainer?.children?.firstOrNull {
        it is BannerView } != null
  }

  fun showBannerWithDelay(onRetryClick: (() -> Unit)?) {
    if (isBannerVisible) {
      // A banner is still being removed, so wait before showing the new one
      GlobalScope.launch {
        // 400 * 1L gives the Long 400 that delay takes, in milliseconds.
        delay(ANIMATION_DURATION * 1L)
        // Switches back to the main thread before touching views.
        withContext(Dispatchers.Main.immediate) {
          showDefaultErrorBanner(onRetryClick)
        }
      }
    } else {
      // Nothing is being removed, so an existing banner is kept and this call is dropped.
      if (isBannerShowing()) return
      showDefaultErrorBanner(onRetryClick)
    }
  }

  /**
   * Returns without running onBannerRemoved when no BannerView is present.
   */
  fun removeBanner(onBannerRemoved: () -> Unit) {
    val bannerView =
        activity.bannerContainer?.children?.firstOrNull {
      it is BannerView } ?: return
    isBannerVisible = true
    // The removal, status bar reset and callback all wait for the fade-out to end; the flag is
    // cleared last, after the callback.
    bannerView.animateVisibilityChange(isVisible = false) {
      activity.bannerContainer.removeView(bannerView)
      val typedValue = TypedValue()
      // With resolveRefs true, references are followed so typedValue.data holds the final colour
      // value.
      activity.theme.resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)
      activity.window?.statusBarColor = typedValue.data
      onBannerRemoved.invoke()
      isBannerVisible = false
    }
  }

  fun showRetryBanner(onRetryClick: () -> Unit) {
    if (isBannerShowing()) return
    activity.getColorCompat(R.color.colorPrimary).also {
      activity.window?.statusBarColor = it
    }

    BannerView(activity).apply {
      with(binding) {
        icon.setImageResourceOrHide(R.drawable.ic_error_outline_white_24dp)
        textTitle.hide()
        setMainBody(activity.getString(R.string.connect_retry_message))
        bannerBottomSpace.hide()
      }
      setOnRetryClick {
        removeBanner {
          onRetryClick()
        }
      }
      setOnDismissClick {
        resetOnBack()
      }
      activity.bannerContainer?.addView(this)
      animateVisibilityChange(isVisible = true) {
        updateContentDescription()
      }
    }
  }

  override fun showDialog(title: String, mainBody: String) {
    if (isBannerShowing()) return
    activity.getColorCompat(R.color.message_banner).also {
      activity.window?.statusBarColor = it
    }

    BannerView(activity).apply {
      setBannerBackgroundColor(R.color.message_banner)
      with(binding) {
        icon.setImageResourceOrHide(R.drawable.ic_message_icon_compact)
      }
      setTitle(title)
      setMainBody(mainBody)
      with(binding) {
        buttonRetry.hide()
        buttonDismiss.hide()
        bannerBottomSpace.show()
      }
      activity.bannerContainer?.addView(this)
      animateVisibilityChange(isVisible = true) {
        requestFocus()
        updateContentDescription()
      }
      // With both buttons hidden, this timed call is the only dismiss path set up for this banner.
      postDelayed({
        resetOnBack()
      }, 7000)
    }
  }

  fun showDefaultErrorBanner(onRetryClick: (() -> Unit)?) {
    activity.getColorCompat(R.color.colorPrimary).also {
      activity.window?.statusBarColor = it
    }
    BannerView(activity).apply {
      val tintList: ColorStateList? = this.context.getColorStateList(R.color.opal_green)
      with(binding) {
        icon.setImageResourceOrHide(R.drawable.ic_common_error)
        tintList?.let { icon.imageTintList = it }
        setMainBody(activity.getString(R.string.common_error_string))
        // Same retry handling as showMessage: no callback hides the button, a callback runs after
        // removal.
        onRetryClick?.let {
            setOnRetryClick {
            removeBanner {
              it()
            }
          }
        } ?: buttonRetry.hide()
        setOnDismissClick {
          resetOnBack()
        }
      }
      activity.bannerContainer?.addView(this)
      animateVisibilityChange(isVisible = true) {
        updateContentDescription()
      }
    }
  }
}
