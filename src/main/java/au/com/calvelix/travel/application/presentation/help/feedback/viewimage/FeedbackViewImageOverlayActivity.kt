/*
 * Shows a feedback attachment image full screen. The presenter is built by hand, and its View
 * comes from ViewImageViewFactory. Every onResume reads the last feedback from the presenter's
 * navigator, stores it and its path on the presenter, and loads the file through Picasso into
 * overlayImage. The close menu item goes through the presenter's View. close() asks the user to
 * confirm, and only the Yes button has a listener, which receives this activity and 1.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.viewimage

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.binding.ImageOverlayBinding
import app.location3.LocationTracker
import app.navigation.ImageCompressor
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import com.squareup.picasso.Picasso
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseToolbarActivity
import app.analytics3.DialogButtonListener
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class FeedbackViewImageOverlayActivity : BaseToolbarActivity(), ActionBarHost,
    ViewImagePresenter.View {

    lateinit var overlayBinding: ImageOverlayBinding

    @Inject
    lateinit var presenter: ViewImagePresenter

    override fun showMessage(url: String) {
        val requestCreator = Picasso.get().load(url)
        requestCreator.noFade()
        requestCreator.purgeable()
        requestCreator.into(overlayBinding.overlayImage)
    }

    public override fun getPresenter(): Presenter = presenter

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        val module = ViewImageViewModule(this)
        // DoubleCheck caches the factory's result. Here get() is called only once, and its result
        // is cast to the presenter's View type.
        val view = DoubleCheck.provider(ViewImageViewFactory(module)).get() as ViewImagePresenter.View
        val resourceProvider = appComponent.androidResourceProvider
        val analyticsComponent = appComponent.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)
        val feedbackNavigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(feedbackNavigator)
        val imageCompressor = ImageCompressor(this)
        presenter = ViewImagePresenter(view, resourceProvider, analyticsComponent, feedbackNavigator, imageCompressor)
    }

    override fun initViews() {
        val container = findViewById<ViewGroup>(R.id.content_frame)
        // The layout is attached only when content_frame exists; otherwise it is inflated without
        // being attached.
        overlayBinding = ImageOverlayBinding.inflate(layoutInflater, container, container != null)
        super.initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_overlay, menu)

        val closeIcon = menu.findItem(R.id.action_close)
        // Swaps in a vector close icon and sets a content description so screen readers can name
        // the item.
        closeIcon.icon = VectorDrawableCompat.create(resources, R.drawable.ic_close2, null)
        MenuItemCompat.setContentDescription(closeIcon, getString(R.string.close_button_content_description))

        super.onCreateOptionsMenu(menu)
        // Returning true lets the menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_close -> {
                // Goes through the View held by the presenter instead of calling close() on this
                // activity.
                presenter.view.close()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onResume() {
        super.onResume()
        val feedback = presenter.navigator.lastLocation
        presenter.image = feedback
        // With no feedback the URL is empty, and the isEmpty check below skips loading. It also
        // skips loading when imageFilePath itself is null.
        presenter.imageUrl = if (feedback != null) feedback.imageFilePath else ""
        if (!TextUtils.isEmpty(presenter.imageUrl)) {
            presenter.view.showMessage("file://" + presenter.imageUrl)
        }
    }

    override fun close() {
        // The No button has no listener, so choosing it only dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.image_overlay_close_dialog_title)
            .setMessage(R.string.image_overlay_close_dialog_message)
            .setPositiveButton(
                R.string.common_yes_text,
                DialogButtonListener(this, 1))
            .setNegativeButton(R.string.common_no_text, null)
            .show()
    }
}
