/*
 * Holds what a card view needs: background drawable, optional name, number, accessibility text and
 * visibility. Equality stays the generated one over all five properties, and the custom hashCode
 * covers the same five, so equal models hash alike.
 */
package app.vellezo

import androidx.annotation.DrawableRes

data class VelleZoModel(
    @DrawableRes val cardBackground: Int,
    val cardName: String?,
    val cardNumber: String,
    val contentDescription: String,
    val isVisible: Boolean) {

    // Hash and text use the order cardBackground, cardName, cardNumber, isVisible, contentDescription.
    override fun hashCode(): Int {
        var result = cardBackground.hashCode()
        // Each step multiplies the running hash by 31 before adding the next field's hash; a null
        // cardName adds 0.
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + isVisible.hashCode()
        return 31 * result + contentDescription.hashCode()
    }

    override fun toString(): String =
        "ReorderLorvaRioModel(cardBackground=$cardBackground, cardName=$cardName, cardNumber=$cardNumber, isVisible=$isVisible, contentDescription=$contentDescription)"
}
