/*
 * Hosts the scanning screen. onCreate places a new ScanFragment, with automatic navigation on and
 * no flow name, into processing_container. NFC reader mode runs only between onResume and onPause.
 */
package app.lorvario.scan

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.contracts.ToolbarController as ToolbarComponent
import app.ui.NfcTagHandler
import app.contracts.ToolbarController
import javax.inject.Inject
import mvp.BasePresenter

class ScanScreenComponent @Inject constructor(
    val scanningSurface: NfcTagHandler,
    toolbarComponent: ToolbarComponent,
    val fragmentManager: FragmentManager,
) : BasePresenter() {

    val toolbarComponent: ToolbarController

    init {
        this.toolbarComponent = toolbarComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val transaction = fragmentManager.beginTransaction()
        val scanFragment = ScanFragment()
        val args = Bundle()
        args.putBoolean("EXTRA_AUTOMATIC_NAVIGATION", true)
        val screenFlow: String? = null
        // A null flow makes ScanFragment's presenter fall back to TAG_FLOW_DEFAULT.
        args.putString("EXTRA_SCREEN_FLOW", screenFlow)
        scanFragment.arguments = args
        // replace removes whatever fragment the container held, so each onCreate call installs a
        // fresh ScanFragment.
        transaction.replace(R.id.processing_container, scanFragment)
        transaction.commit()
    }

    override fun onPause() {
        scanningSurface.stopReaderMode()
    }

    override fun onResume() {
        toolbarComponent.resetTitle()
        scanningSurface.startReaderMode()
    }

}
