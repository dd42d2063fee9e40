/*
 * Renders the inbox as a LazyColumn that fills the available space on the app background colour.
 * The padding passed to invoke becomes the list's content padding. Each row is drawn by
 * notificationItem with the captured resources and click handler.
 */
package app.di3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.home.notification.EventLambda
import au.com.calvelix.travel.application.presentation.home.notification.notificationItem

internal class NotificationListContentLambda(
    val items: List<NotificationInboxItem>,
    val resources: ResourceProvider,
    val onItemClick: EventLambda
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Keys come from ItemKeyLambda, so each row is keyed by its item id, and Compose lazy
        // lists reject duplicate keys. The null content type from NullContentTypeLambda puts every
        // row in a single reuse type.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .background(color = colorResource(id = R.color.di_background)),
            contentPadding = it,
            content = {
                items(
                    items = items,
                    key = ItemKeyLambda.instance,
                    contentType = NullContentTypeLambda.instance,
                    itemContent = { item ->
                        notificationItem(
                            item = item,
                            resources = resources,
                            onItemClick = onItemClick
                        )
                    }
                )
            }
        )
    }
}
