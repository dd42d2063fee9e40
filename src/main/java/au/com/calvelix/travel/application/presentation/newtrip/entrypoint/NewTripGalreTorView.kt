/*
 * Shows the supported transport modes in a card with a header that expands and collapses the list.
 * init inflates and binds the views, but the presenter is injected only when component is
 * assigned. That setter registers this view as the presenter's viewSurface, pushes the modes,
 * starts a background install-type check, and posts a height measurement. The check's observer is
 * held in modeState until the view detaches. Expand and collapse animate the chevron and the
 * footer height together. During the animation the header click listener is removed, and it is put
 * back at the end or on cancel.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter
import au.com.calvelix.travel.application.presentation.common.widget.AutoFitGridLayoutManager
import app.newtrip.banner.DeferredViewUpdateTask
import app.newtrip.callbacks.GalreTorComponent
import app.newtrip.callbacks.GalreTorHeightUpdater
import app.newtrip.callbacks.HeightAnimationListener
import callbacks.InstallTypeConsumer
import app.newtrip.callbacks.BusModeErrorConsumer
import app.newtrip.callbacks.MeasuredHeightCallback
import app.newtrip.callbacks.RotationUpdateListener
import app.newtrip.callbacks.ToggleExpandListener
import app.binding.AvatarListBinding
import app.functional.setAccessibilityLabel
import app.install.DetermineInstallTypeCallable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSingle
import schedulers.SchedulerPool
import app.newtrip.tasks.FreshInstallCheckTask
import app.install.SetInstallTypeUseCase
import javax.inject.Inject

class NewTripGalreTorView(context: Context, attrs: AttributeSet?) : CardView(context, attrs),
    NewTripEntryPresenter.EntryView {

    @Inject
    lateinit var presenter: NewTripEntryPresenter

    /**
     * presenter is lateinit. Assigning null is only valid after an earlier non-null assignment has
     * injected it, because the setter reads presenter either way.
     */
    var component: GalreTorComponent? = null
        set(value) {
            field = value
            value?.injectGalreTor(this)
            with(presenter) {
                viewSurface = this@NewTripGalreTorView
                viewSurface.run {
                    setTransportModes(this@with.transportModes)
                    // The check runs in the background; its subscription is released on detach
                    val tripRepository = newTripUseCaseFactory
                    // The Single wraps FreshInstallCheckTask as a callable and runs it on the io
                    // pool. The task is given the remote config, the new-trip repository and an
                    // install-type callable.
                    val installType = CallableSingle(
                        FreshInstallCheckTask(
                            tripRepository.remoteConfig,
                            tripRepository.newTripRepository,
                            DetermineInstallTypeCallable(tripRepository.preferences, SetInstallTypeUseCase(tripRepository.preferences))
                        )
                    ).subscribeOn(SchedulerPool.io)
                    // A successful result goes to InstallTypeConsumer and an error goes to
                    // BusModeErrorConsumer. Both are given the presenter.
                    val observer = CallbackObserver(InstallTypeConsumer(this@with), BusModeErrorConsumer(this@with))
                    dispatcherSurface.createSession(installType).subscribe(observer)
                    // Storing the observer in modeState lets onDetachedFromWindow clear it.
                    modeState.add(observer)
                    // Posts a height measurement of the footer, using a handler tied to the
                    // presenter and this view.
                    setHeightPicker(TransportHeightChangeHandler(this@with, this))
                }
            }
        }

    val binding: AvatarListBinding

    /**
     * inflate must come before bindViews, because bindViews looks up the children it adds.
     */
    init {
        inflate()
        binding = bindViews()
        radius = context.resources.getDimension(R.dimen.new_trip_card_radius)
        binding.initialiseItemList(context)
    }

    private fun inflate() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_new_trip_galre_tor, this)
    }

    /**
     * All six children are checked, but only four are kept in the binding. The two text views only
     * need to exist. A missing view throws with the name of the first one not found.
     */
    private fun bindViews(): AvatarListBinding {
        // Holds the id of the first child view that could not be found
        var missingId = R.id.new_trip_galre_tor_chevron
        val chevron = ViewBindings.findChildViewById<ImageView>(this, R.id.new_trip_galre_tor_chevron)
        if (chevron != null) {
            missingId = R.id.header_layout
            val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.header_layout)
            if (headerLayout != null) {
                missingId = R.id.mode_list
                val modeList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.mode_list)
                if (modeList != null) {
                    missingId = R.id.mode_list_layout
                    val modeListLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.mode_list_layout)
                    if (modeListLayout != null) {
                        missingId = R.id.new_trip_galre_tor_text_view_1
                        if (ViewBindings.findChildViewById<TextView>(this, R.id.new_trip_galre_tor_text_view_1) != null) {
                            missingId = R.id.new_trip_galre_tor_text_view_2
                            if (ViewBindings.findChildViewById<TextView>(this, R.id.new_trip_galre_tor_text_view_2) != null) {
                                return AvatarListBinding(this, chevron, headerLayout, modeList, modeListLayout)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun animateCollapse() {
        // Collapse mirrors expand: the chevron turns from 90 to 0 degrees while the footer shrinks
        // from transportModeHeight to 0.
        val chevronRotationAnimator = ValueAnimator.ofFloat(90f, 0f)
            .apply {
                addUpdateListener(RotationUpdateListener(binding.avatarImage))
            }

        ValueAnimator.ofInt(presenter.state.transportModeHeight, 0)
            .apply {
                addUpdateListener(HeightAnimationListener(binding.footerLayout))
            }
            .also {
                playAnimators(chevronRotationAnimator, it)
            }
    }

    /**
     * Deferred with post so the height update runs from the UI thread queue after the current
     * pass, rather than inside this call.
     */
    override fun animateExpand() {
        binding.footerLayout.post(GalreTorHeightUpdater(binding.footerLayout, this))
    }

    /**
     * Plays every given animator together over 300 ms with deceleration. The listener goes through
     * presenter.viewSurface, which the component setter points at this view.
     */
    fun playAnimators(vararg animator: Animator) {
        AnimatorSet().apply {
            this.interpolator = DecelerateInterpolator()
            this.duration = 300
            this.playTogether(animator.asList())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Removing the header click listener at the start means taps are ignored while
                    // the animation runs.
                    presenter.viewSurface.reset()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // End and cancel both reinstall ToggleExpandListener, so a cancelled animation
                    // still leaves the header clickable.
                    presenter.viewSurface.hide()
                }

                override fun onAnimationCancel(animation: Animator) {
                    presenter.viewSurface.hide()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing on repeat
                }
            })
            start()
        }
    }

    /**
     * Collapses without animation. The chevron snaps to 0 degrees at once, and the footer update
     * is posted to run later.
     */
    override fun collapse() {
        binding.footerLayout.post(DeferredViewUpdateTask(binding.footerLayout, 1))
        binding.avatarImage.rotation = 0f
    }

    override fun setHeaderText(value: String) {
        binding.contentLayout.setAccessibilityLabel(value)
    }

    override fun hide() {
        binding.contentLayout.setOnClickListener(ToggleExpandListener(this))
    }

    /**
     * Expands the footer from 0 to transportModeHeight while the chevron turns from 0 to 90
     * degrees. If transportModeHeight is 0, the footer stays at zero height.
     */
    override fun expand() {
        val chevronRotationAnimator =
            ValueAnimator.ofFloat(0.0f, 90f)
                .apply {
                    addUpdateListener(RotationUpdateListener(binding.avatarImage))
                }

        ValueAnimator.ofInt(0, presenter.state.transportModeHeight)
            .apply {
                addUpdateListener(HeightAnimationListener(binding.footerLayout))
            }
            .also {
                playAnimators(chevronRotationAnimator, it)
            }
    }

    override fun reset() {
        binding.contentLayout.setOnClickListener(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // In layout preview the component is never assigned, so presenter would still be an
        // uninitialized lateinit. This check keeps the preview from reading it.
        if (!isInEditMode) {
            presenter.modeState.clear()
        }
    }

    /**
     * Relies on the adapter installed by initialiseItemList, since the cast fails for any other
     * adapter. The list is refreshed, then the click callback is replaced.
     */
    fun setOnElementClick(value: (Set<TransportMode>) -> Unit) {
        binding.itemList.adapter.let {
            (it as SupportedTransportModesAdapter).apply {
                notifyDataSetChanged()
                onModeClick = value
            }
        }
    }

    /**
     * Replaces the adapter's cards and redraws the whole list.
     */
    override fun setTransportModes(transportModes: List<SupportedTransportModesAdapter.ModeCard>) {
        binding.itemList.adapter.let {
            (it as SupportedTransportModesAdapter).also {
                it.modeCards = transportModes
                it.notifyDataSetChanged()
            }
        }
    }

    override fun setHeightPicker(callback: TransportHeightChangeHandler) {
        binding.footerLayout.post(MeasuredHeightCallback(callback, binding.footerLayout))
    }

    /**
     * The grid column width is the item spacing plus the icon padding, both as pixel offsets. For
     * example, 8 px plus 48 px gives 56 px columns for AutoFitGridLayoutManager.
     */
    private fun AvatarListBinding.initialiseItemList(context: Context) {
        val columnSize =
            context.resources.let {
                it.getDimensionPixelOffset(R.dimen.new_trip_mode_item_spacing) +
                it.getDimensionPixelOffset(R.dimen.scan_results_mode_padding_with_icon)
            }
        itemList.apply {
            layoutManager = AutoFitGridLayoutManager(context, columnSize)
            adapter = SupportedTransportModesAdapter()
        }
    }
}
