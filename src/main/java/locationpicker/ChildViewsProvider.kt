package locationpicker

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Receives the reverse-geocoding result for [point] (API 33 and later) and resumes the waiting
 * lookup: the shortened first address line (empty when there is none or it doesn't match), or
 * [LocationInfoDTO.Error] when the geocoder fails.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class ChildViewsProvider(
    private val viewModel: LocationPickerViewModel,
    private val continuation: Continuation<LocationInfoDTO>,
    private val point: LatLng,
) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) {
        val address = addresses.firstOrNull()
            ?.let { viewModel.extractAddress(it.getAddressLine(0).toString()) } ?: ""
        continuation.resume(LocationInfoDTO.Resolved(address = address, addressLatLng = point))
    }

    override fun onError(errorMessage: String?) {
        continuation.resume(LocationInfoDTO.Error)
    }
}
