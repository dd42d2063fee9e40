/*
 * Hosts the stop search screen. It reads a parcelable Input from its launching intent, builds a
 * GalreTorSearchViewModel from the input's filter delay and initial state, and draws the Compose
 * search UI into the default layout's container. viewModelFactory must be assigned by
 * injectDependencies before onCreate reads it. While at least STARTED, the activity watches the
 * view model's queryFlow. On a SearchStopResult it returns RESULT_OK with an Output, or
 * RESULT_CANCELED when the result holds no stop, and then finishes. Other states are ignored.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.search

import toolbar.BaseActivity
import app.di8.ActivityModule
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Input
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Output
import inject.InstanceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import screentype.ScreenType as SearchDirection
import app.stopsearch.ui.GalreTorSearch as DepartureBoardSearch
import searchinjection.SearchDependencies

class GalreTorSearchActivity : BaseActivity() {

    override
    fun injectDependencies() {
        // Builds the dependency graph behind the view model factory.
        val appComponent = (application as App).appComponent
        val activityModule = ActivityModule(this)
        // If the provided instance is not an AssistedFactory, this cast throws ClassCastException.
        viewModelFactory = InstanceProvider.create(
            SearchViewModelFactory(SearchDependencies(activityModule, appComponent))
        ).instance as GalreTorSearchViewModel.AssistedFactory
    }

    companion object {
        /**
         * Intent extra key under which the launching caller must put the Input.
         */
        private const val EXTRA_INPUT = "EXTRA_INPUT"

        // Position at which the compose content is added to the container.
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: GalreTorSearchViewModel.AssistedFactory

    lateinit var galreTorSearchViewModel: GalreTorSearchViewModel

    /**
     * Read lazily on first use in onCreate. A launch without this extra fails there with
     * IllegalArgumentException.
     */
    private val input: Input by lazy {
        intent.getParcelableExtra(EXTRA_INPUT) ?: throw IllegalArgumentException(
            "Input argument must be provided"
        )
    }

    /**
     * Shows the up button on the action bar when showUp is true (configureToolbar() sets the
     * layout's toolbar as the action bar).
     */
    fun setSupportActionBar(showUp: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(showUp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default)

        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory and input only matter on first creation.
        galreTorSearchViewModel = ViewModelProvider(
            this,
            GalreTorSearchViewModel.factory(
                viewModelFactory,
                input.filterDelay,
                input.initialState
            )
        ).get(GalreTorSearchViewModel::class.java)

        // The composition is disposed when the view tree's lifecycle is destroyed. The view is
        // inserted at index 0, ahead of the container's other children, and the !! throws if the
        // layout has no container.
        ComposeView(this).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DepartureBoardSearch(galreTorSearchViewModel)
            }
        }
            .also { findViewById<ViewGroup>(R.id.container)!!.addView(it, DEFAULT_INDEX) }

        setSupportActionBar(true)
        configureToolbar()

        with(galreTorSearchViewModel) {
            // Collection runs only while STARTED and restarts on each return to STARTED. launchIn
            // ties it to lifecycleScope, which cancels it on destroy.
            queryFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { state ->
                    if (state is SearchState.SearchStopResult) {
                        val stop = state.stop
                        // A null stop means nothing was chosen, so the caller gets
                        // RESULT_CANCELED.
                        if (stop != null) {
                            setResult(RESULT_OK, Intent().apply {
                                // isOrigin is true only when the search began on the FROM screen
                                // type, for example picking a departure stop.
                                putExtra(
                                    "EXTRA_OUTPUT",
                                    Output(
                                        isOrigin = input.initialState.screenType == SearchDirection.FROM,
                                        selectedGalreTorStop = stop
                                    )
                                )
                            })
                        } else {
                            setResult(RESULT_CANCELED)
                        }

                        // Finishes after either result, so a later emission is never handled by
                        // this activity.
                        finish()
                    }
                }
                .launchIn(lifecycleScope)
        }
    }
}
