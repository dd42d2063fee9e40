/*
 * Stacks disruption banners in one frame, creating one BannerView2 per showBanner call and keeping
 * their overlap consistent. Each banner's z comes from its position. Collapsed banners get top and
 * bottom section margins from how their z compares with their neighbours'. Expanding one banner
 * collapses the rest and lifts it above them. Closing a banner reports back to the injected
 * presenter, which tracks the types still pending. component must be set before any banner is
 * shown, because that assignment is what injects presenter.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2.BannerSection
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2.BannerState
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.GalreTorBannerPresenter.BannerViewSurface
import app.newtrip.banner.BannerContainerRefreshTask
import app.newtrip.banner.DeferredViewUpdateTask
import app.newtrip.banner.DisruptionBannerType
import app.galretor.internal.GalreTorComponent
import app.functional.getChildViews
import app.functional.hide
import app.functional.show as makeVisible
import app.functional.postAction
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import units.dpToPx

class ResultBannerContainerView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), BannerViewSurface {

    @Inject
    lateinit var presenter: GalreTorBannerPresenter

    /**
     * Assigning null skips injection and leaves presenter as it was.
     */
    var component: GalreTorComponent? = null
        set(value) {
            field = value
            component?.injectBannerContainer(this)
        }

    init {
        // Starts hidden; show() makes it visible and also drops any existing banners, so banners
        // must be added after show().
        this.hide()
    }

    override fun showBanner(
        type: DisruptionBannerType,
        initialState: BannerState,
        bannerTitleContentDesc: String
    ) {
        val bannerView = BannerView2(context, null)
        bannerView.component = component
        // expandBanner tells banners apart by this id, so two banners of the same type would both
        // be treated as the expanded one.
        bannerView.id = when (type) {
            DisruptionBannerType.MAJOR_DELAY -> R.id.banner_major_delays
            DisruptionBannerType.TRACK_WORK -> R.id.banner_track_works
            DisruptionBannerType.MISLEADING -> R.id.banner_misleading
        }
        // Removes this type from the presenter's pending set and refreshes; the dismiss callback
        // fires only once no pending type is left.
        val onClosedCallback: () -> Unit = {
            presenter.pendingBanners.remove(type)
            presenter.refresh()
            if (presenter.pendingBanners.isEmpty()) {
                presenter.onDismissCallback()
            } else {
                presenter.viewSurface.clear()
            }
        }
        val expandCallback: () -> Unit = {
            expandBanner(this, bannerView)
        }
        bannerView.presenter.apply {
            this.type = type
            this.onDismissCallback = onClosedCallback
            applyState(initialState)
        }
        bannerView.binding.depbResultBannerCollapsedMoreBtn.setOnSafeClickListener(CallbackClick(expandCallback))

        bannerView.setTitleContentDesc(bannerTitleContentDesc)
        bannerView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Added last, so it gets the highest index and therefore the highest z in the next step,
        // before corners are worked out from those z values.
        addView(bannerView)
        updateBannerZOrder()
        updateBannerCorners()

        // Posted, so the refresh runs on a later pass of the UI thread rather than inside this
        // call.
        bannerView.post(BannerContainerRefreshTask(this))
    }

    override fun clear() {
        // Does nothing when no banner is present.
        getBannerViews().firstOrNull()?.binding?.depbResultBannerTitle?.postAction()
    }

    override fun remove() {
        removeAllViews()
        hide()
    }

    override fun show() {
        makeVisible()
        removeAllViews()
    }

    private fun getBannerViews(): List<BannerView2> {
        return getChildViews().filterIsInstance<BannerView2>()
    }

    fun updateBannerZOrder() {
        // z equals the banner's index; for example, three banners get 0, 1 and 2, so later ones
        // draw above earlier ones.
        getChildViews().filterIsInstance<BannerView2>().forEachIndexed { index, view ->
            view.z = index.toFloat()
        }
    }

    fun updateBannerMargins() {
        getChildViews().filterIsInstance<BannerView2>().forEachIndexed { index, view ->
            val lp = view.layoutParams as LayoutParams
            // Indexes cover all children, not only banners. Each preceding child adds its height
            // less 16dp: with heights of 120 and 100 px and 16dp at 32 px, the top margin is 88 +
            // 68 = 156.
            val preceding = (0 until index).mapNotNull { getChildAt(it) }
            val offset = preceding.fold(0) { v, z ->
                v + z.height - 16.dpToPx()
            }
            lp.setMargins(0, offset, 0, 0)
            view.layoutParams = lp
        }
    }

    fun updateBannerCorners() {
        getChildViews().filterIsInstance<BannerView2>().forEachIndexed { index, view ->
            if (view.getCurrentState() == BannerState.COLLAPSED) {
                // A missing neighbour counts as -1. With z values 0, 1 and 2, index 1 sits between
                // 0 and 2 and takes the top-round branch. Index 2 has a previous of 1 and a next
                // of -1, so it is above both and falls to the else branch.
                val nextZ = getChildAt(index + 1)?.z ?: -1f
                val previousZ = getChildAt(index - 1)?.z ?: -1f
                when {
                    // top corner
                    index == 0 -> {
                        view.applySectionMargin(0, BannerSection.TOP)
                        view.applySectionMargin(16, BannerSection.BOTTOM)
                    }
                    // no round corner
                    view.z < previousZ && view.z < nextZ -> {
                        view.applySectionMargin(16, BannerSection.TOP)
                        view.applySectionMargin(16, BannerSection.BOTTOM)
                    }
                    // top round corner
                    view.z > previousZ && view.z < nextZ -> {
                        view.applySectionMargin(0, BannerSection.TOP)
                        view.applySectionMargin(16, BannerSection.BOTTOM)
                    }
                    // bottom round corner
                    view.z < previousZ && view.z > nextZ -> {
                        view.applySectionMargin(16, BannerSection.TOP)
                        view.applySectionMargin(0, BannerSection.BOTTOM)
                    }
                    // both corner
                    else -> {
                        view.applySectionMargin(0, BannerSection.TOP)
                        view.applySectionMargin(0, BannerSection.BOTTOM)
                    }
                }
            }
        }
    }

    fun setOnCloseCallback(value: () -> Unit) {
        presenter.onDismissCallback = value
    }

    fun setOnHideCallback(value: () -> Unit) {
        presenter.onHideCallback = value
    }

    fun setOnShowCallback(value: () -> Unit) {
        presenter.onShowCallback = value
    }

    companion object {
        @JvmStatic
        fun expandBanner(view: ResultBannerContainerView, bannerView: BannerView2) {
            // Resets z by index before raising the chosen banner, so an earlier expansion does not
            // leave a stale high z.
            view.updateBannerZOrder()
            view.getBannerViews().forEach {
                if (it.id != bannerView.id) {
                    it.presenter.applyState(BannerState.COLLAPSED)
                } else {
                    it.presenter.applyState(BannerState.NORMAL)
                    // childCount + 1 exceeds every index-based z, so the expanded banner draws on
                    // top.
                    it.z = (view.childCount + 1).toFloat()
                    it.binding.depbResultBannerTitle.postAction()
                }
            }
            view.updateBannerCorners()
            view.getChildAt(bannerView.childCount - 1)
                .post(DeferredViewUpdateTask(view, 0))
        }
    }
}
