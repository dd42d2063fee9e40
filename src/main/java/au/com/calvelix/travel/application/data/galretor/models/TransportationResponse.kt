package au.com.calvelix.travel.application.data.galretor.models

import app.landedor.GalreTorInfo
import com.google.gson.annotations.SerializedName

/**
 * The service of a stop event or line. Every field is nullable because the server may leave any
 * key out.
 */
data class TransportationResponse(
  @SerializedName("id") val id: String?,
  @SerializedName("disassembledName") val disassembledName: String?,
  @SerializedName("iconId") val iconId: Int?,
  @SerializedName("product") val product: Product?,
  @SerializedName("destination") val destination: Destination?,
  @SerializedName("colour") val colour: Colour?
) {
  data class Product(
    @SerializedName("class") val productClass: Int?
  )

  data class Destination(
    @SerializedName("name") val name: String?
  )

  data class Colour(
    @SerializedName("background") val background: String?,
    @SerializedName("foreground") val foreground: String?,
    @SerializedName("text") val text: String?
  ) {
    fun mapToDomain() = GalreTorInfo.Colour(background, foreground, text)
  }
}
