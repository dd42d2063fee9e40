/*
 * Lays out the booking confirmation screen as a full-size map with a fixed-height bottom sheet
 * drawn over it. The map shows the pick-up, drop-off and route locations. The sheet shows
 * passenger count, departure time and address, arrival time and cost, then a confirm button and a
 * go-back link. The caller supplies the trip data, the sheet height in dp and both action
 * callbacks, and the two callbacks are read through updated state.
 */
package bookingconfirm.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.compose.PrimaryButton as primaryButton
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmScreenTripDTO
import app.ui.theme.AppColors
import bookingconfirm.map.BookingConfirmMap

@Composable
fun BookingConfirmView(
    tripDetails: BookingConfirmScreenTripDTO,
    height: Int,
    ctaAction1: () -> Unit,
    ctaAction2: () -> Unit,
) {
    // rememberUpdatedState keeps the newest lambdas readable across recompositions, so the button
    // and link call whatever the caller passed most recently rather than the first callbacks seen.
    val currentCtaAction1 by rememberUpdatedState(ctaAction1)
    val currentCtaAction2 by rememberUpdatedState(ctaAction2)

    Box(modifier = Modifier.fillMaxSize()) {
        // Emitted first, so it sits beneath the sheet in the Box's drawing order and fills the
        // whole screen behind it.
        BookingConfirmMap(
            tripDetails.pickUpLocation,
            tripDetails.dropOffLocation,
            tripDetails.locations,
        )

         // height is an Int read as dp, so 300 gives a 300dp sheet pinned to the bottom with the
         // map visible above it. Padding comes after background and height, so the 16dp inset lies
         // inside the coloured area and within that fixed height.
         Column(
             modifier = Modifier
                  .background(AppColors.sheetBackground)
                  .fillMaxWidth()
                  .height(height.dp)
                  .align(Alignment.BottomCenter)
                  .padding(16.dp),
             verticalArrangement = Arrangement.Center,
             horizontalAlignment = Alignment.CenterHorizontally,
         ) {
             Spacer(modifier = Modifier.height(10.dp))
             Text(
                 text = stringResource(R.string.booking_confirm_subheading),
                 style = MaterialTheme.typography.h5.copy(
                     color = AppColors.textPrimary,
                     fontSize = 18.sp,
                     fontWeight = FontWeight.SemiBold,
                     lineHeight = 21.sp
                 )
             )
             // The row is fixed at 98dp tall, and the four detail lines plus the cost must fit
             // inside it.
             Row(
                 modifier = Modifier
                     .padding(top = 10.dp)
                     .height(98.dp),
                 verticalAlignment = Alignment.CenterVertically,
             ) {
                 // weight(1f) lets this column take the width left after the cost text is
                 // measured. mergeDescendants makes accessibility services read the four texts as
                 // one node, and the empty block adds nothing more.
                 Column(
                     modifier = Modifier
                         .weight(1f)
                         .padding(end = 16.dp)
                         .semantics(mergeDescendants = true) {
                         },
                 ) {
                     // Used both as the plural quantity and as the format argument, so in English
                     // 1 selects the singular form and 3 the plural form with 3 inserted.
                     val passengers = tripDetails.passengers
                     Text(
                         text = pluralStringResource(
                             R.plurals.passenger_count,
                             passengers,
                             passengers
                         ),
                         style = MaterialTheme.typography.caption.copy(
                             color = AppColors.textSecondary,
                             fontSize = 12.sp,
                             lineHeight = 14.sp
                         )
                     )
                     Text(
                         text = stringResource(
                             R.string.departure_time,
                             tripDetails.departureTimeFormatted
                         ),
                         style = MaterialTheme.typography.body2.copy(
                             color = AppColors.textPrimary,
                             fontSize = 14.sp,
                             lineHeight = 16.sp
                         )
                     )
                     // Long addresses are capped at two lines and end in an ellipsis, which keeps
                     // the column within the 98dp row.
                     Text(
                         text = stringResource(
                             R.string.departure_address,
                             tripDetails.pickUpLocation.address
                         ),
                         overflow = TextOverflow.Ellipsis,
                         maxLines = 2,
                         style = MaterialTheme.typography.caption.copy(
                             color = AppColors.textPrimary,
                             fontSize = 12.sp,
                             lineHeight = 14.sp
                         )
                     )
                     Text(
                         text = stringResource(
                             R.string.booking_confirm_screen_destination_time,
                             tripDetails.arrivalTimeFormatted
                         ),
                         style = MaterialTheme.typography.caption.copy(
                             color = AppColors.textSecondary,
                             fontSize = 12.sp,
                             lineHeight = 14.sp
                         )
                     )
                 }

                 // The cost string is shown exactly as the DTO gives it, with no formatting
                 // applied here.
                 Text(
                     text = tripDetails.costFormatted,
                     style = MaterialTheme.typography.h5.copy(
                         color = AppColors.textPrimary,
                         fontSize = 18.sp,
                         lineHeight = 21.sp
                     )
                 )
             }

             // The sheet has a fixed height, so this weighted spacer takes the remaining space.
             // That pushes the button and link to the bottom even though the column's arrangement
             // is centred.
             Spacer(modifier = Modifier.weight(1f))
             // onClick gets the lambda held in the updated state at composition time.
             primaryButton(
                 modifier = Modifier.padding(bottom = 16.dp),
                 text = stringResource(R.string.booking_confirm_screen_button_title),
                 onClick = currentCtaAction1,
             )
             // Go-back link. The clickable block reads the state on each tap, so it calls the
             // newest ctaAction2.
             Text(
                 text = stringResource(R.string.booking_confirm_screen_go_back_button_title),
                 modifier = Modifier
                     .padding(bottom = 16.dp)
                     .clickable { currentCtaAction2() },
                 style = MaterialTheme.typography.body1.copy(
                     color = AppColors.linkText,
                     fontSize = 16.sp,
                     lineHeight = 19.sp
                 )
             )
         }
    }
}
