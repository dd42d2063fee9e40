package app.ondemand.servicearea

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.banner.MenuItemDto
import app.collections.persistent.PersistentListBuilderHost
import app.ui.compose.MenuItem
import app.ui.compose.MenuItemDivider
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

/**
 * Each area is a row showing its name in 16sp semibold with its operator below, followed by a
 * divider.
 */
@Composable
fun OnDemandServiceAreaList(
    serviceAreas: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onClick: (OnDemandServiceAreaDTO) -> Unit,
)
{
    LazyColumn {
        // Rows are keyed by tpaId so they keep their state when the list changes. Two areas
        // sharing a tpaId give duplicate keys, which LazyColumn rejects at runtime.
        items(
            count = serviceAreas.size,
            key = {
                serviceAreas[it].tpaId
            },
            itemContent = {
                MenuItem(
                    modifier =
                    Modifier.clickable {
                        // The index is captured at composition, but the list lookup happens only
                        // when the row is clicked.
                        onClick(serviceAreas[it])
                    },
                    menuItem = MenuItemDto(
                        label = serviceAreas[it].areaName,
                        labelTextStyle = MaterialTheme.typography.body2.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp
                        ),
                        description = serviceAreas[it].operatorName,
                        icon = painterResource(R.drawable.ic_chevron_right)
                    ),
                )
                MenuItemDivider()
            }
        )
    }
}
