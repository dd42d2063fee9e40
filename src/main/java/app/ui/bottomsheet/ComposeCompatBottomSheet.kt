/*
 * Shows a Material bottom sheet dialog whose view is a ComposeView drawing a centered handle bar
 * above a padded row that holds the caller's composable content. The content lambda runs with the
 * sheet as its receiver, so it can call fragment methods such as dismiss on it. Cancelling the
 * sheet first runs the default cancel handling and then the optional callback. When the framework
 * recreates the fragment through the no-argument constructor, both callback and content are null,
 * so the sheet shows only the handle and empty padding and cancels with no callback.
 */
package app.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.LocalAppSpacing
import app.notification2.DismissCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * [BottomSheetDialogFragment] that hosts composable content.
 */
class ComposeCompatBottomSheet(
    private val onCancelCallback: DismissCallback?,
    private val content: (@Composable ComposeCompatBottomSheet.() -> Unit)?
) : BottomSheetDialogFragment() {

    /** The framework recreates the sheet through this (rotation, process restore), with no callback or content. */
    constructor() : this(null, null)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The null-safe call matters for a sheet rebuilt by the framework, which has no callback,
        // so cancelling it only closes the dialog.
        onCancelCallback?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The whole view is built in Compose, so the inflater and container parameters go unused.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top
                ) {

                    // Header (handle bar)
                    Column(
                        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Handle bar: a 42 by 4 dp pill, where the circle clip rounds both short
                        // ends because the height is much smaller than the width.
                        Box(
                            modifier = Modifier
                                .padding(top = LocalAppSpacing.current.topPadding)
                                .size(width = 42.dp, height = 4.dp)
                                .clip(CircleShape)
                                .background(AppColors.bottomSheetHandle)
                        )
                    }
                    // Content
                    Row(
                        modifier = Modifier
                            .padding(
                                start = LocalAppSpacing.current.horizontalPadding,
                                top = LocalAppSpacing.current.verticalPadding,
                                end = LocalAppSpacing.current.horizontalPadding,
                                bottom = LocalAppSpacing.current.verticalPadding
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Passes the sheet as receiver; with null content the row draws nothing
                        // but still takes up its padding.
                        content?.invoke(this@ComposeCompatBottomSheet)
                    }
                }
            }
        }
    }
}
