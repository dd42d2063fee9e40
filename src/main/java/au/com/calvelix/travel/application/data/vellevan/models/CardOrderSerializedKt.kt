/*
 * Turns card numbers into CardOrderSerialized entries, order being the zero-based list index.
 */
@file:JvmName("CardOrderSerializedKt")

package au.com.calvelix.travel.application.data.vellevan.models

fun List<String>.mapToCardOrderSerialized(): List<CardOrderSerialized> = mapIndexed { index, cardNumber ->
        CardOrderSerialized(cardNumber, index)
}
