/*
 * Builds the body of the notifications card as a composable lambda and exposes it as a plain
 * (Composer, Int) function, so it can be run directly with a composer. Top to bottom, it shows a
 * title, then a day-of-week picker that shows `subscriptions` and reports toggles through
 * `onSubscriptionChange`, then two clickable rows separated by dividers. Each row forwards its
 * click to a constructor callback and ends in a chevron. All displayed values are captured once in
 * the constructor, so showing different values needs a new instance.
 */
package app.ui.state

import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import au.com.calvelix.travel.application.domain.models.DayOfWeek

/**
 * Content of the [SendMeNotificationsCard].
 */
internal class SendMeNotificationsCardBody(
    private val subscriptions: List<DayOfWeek>,
    private val onSubscriptionChange: DayOfWeekToggleFunction,
    private val onSendMeClick: () -> Unit,
    private val onDeliveryClick: () -> Unit,
    private val summaryText: String,
    private val subtitle: String,
    private val detailText: String
) : Function2<Composer, Int, Unit> {

    /**
     * Every spacing comes from two values, 16dp for card edges and row height and 8dp for the
     * small gap. The lambda reads the constructor fields each time it is composed.
     */
    private val content: @Composable () -> Unit = {
        val cardPadding = 16.dp
        val gapMedium = 8.dp

        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Title
            Text(
                text = stringResource(id = R.string.notifications_title),
                modifier = Modifier.padding(start = cardPadding, top = cardPadding, end = cardPadding),
                color = colorResource(id = R.color.white)
            )

            // Week Pickers
            DaysOfTheWeek(
                modifier = Modifier.padding(horizontal = cardPadding),
                selectedWeekDays = subscriptions,
                dayOfWeekAction = onSubscriptionChange
            )

            // Divider
            Divider(
                modifier = Modifier.padding(horizontal = cardPadding),
                color = colorResource(id = R.color.red)
            )

            // Send me option
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onSendMeClick() })
                    .padding(horizontal = cardPadding)
            ) {
                // Takes up the remaining width
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = cardPadding)
                ) {
                    // The enclosing Column has weight 1f, so it takes whatever width is left after
                    // the summary text and chevron. This label and the subtitle wrap inside that
                    // width instead of pushing the right-hand items off the card.
                    Text(
                        text = stringResource(id = R.string.asap_option_summary),
                        color = colorResource(id = R.color.white)
                    )
                    // An empty subtitle drops the whole Text along with its 16dp top padding. The
                    // column's height is then just the label plus 16dp above and below.
                    if (subtitle.isNotEmpty()) {
                        // Only shown when there is a subtitle
                        Text(
                            modifier = Modifier.padding(top = cardPadding),
                            text = subtitle,
                            style = MaterialTheme.typography.body2.copy(
                                color = AppColors.SubtitleText
                            ),
                        )
                    }
                }
                // This text sits outside the weighted column and is measured at its natural width.
                // The row has no verticalAlignment, so children sit at the top. The matching 16dp
                // vertical padding keeps this text level with the label's first line.
                Text(
                    modifier = Modifier.padding(vertical = cardPadding),
                    text = summaryText,
                    color = colorResource(id = R.color.grey)
                )
                // This row sets no row-wide alignment, so the chevron centres itself vertically.
                // The literal 8dp equals gapMedium.
                Image(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(id = R.drawable.chevron),
                    contentDescription = null,
                )
            }

            // The modifiers on both clickable rows apply clickable before padding, so the touch
            // target includes the 16dp horizontal padding as well as the content.
            Divider(
                modifier = Modifier.padding(horizontal = cardPadding),
                color = colorResource(id = R.color.red)
            )

            // Delivery
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onDeliveryClick() })
                    .padding(horizontal = cardPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight 1f the title fills the free width and pushes the detail text and
                // chevron to the end. The row's CenterVertically alignment centres all three
                // children, so no child needs its own align.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = cardPadding),
                    text = stringResource(id = R.string.notifications_delivery_title),
                    color = colorResource(id = R.color.white),
                )
                // The 16dp start padding keeps a gap between detailText and the title even when
                // the title fills its share of the width.
                Text(
                    modifier = Modifier.padding(start = cardPadding),
                    text = detailText,
                    color = colorResource(id = R.color.grey),
                )
                // The 8dp gap matches the literal 8dp before the chevron in the send-me row, so
                // both chevrons line up.
                Image(
                    modifier = Modifier.padding(start = gapMedium),
                    painter = painterResource(id = R.drawable.chevron),
                    contentDescription = null,
                )
            }

        }
    }

    // A composable lambda runs as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
