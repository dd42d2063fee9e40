package au.com.calvelix.travel.application.data.vellevan

import android.content.SharedPreferences

import androidx.annotation.WorkerThread

import au.com.calvelix.travel.application.data.vellevan.models.CardOrderSerialized
import au.com.calvelix.travel.application.data.vellevan.models.mapToCardOrderSerialized

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists the order of the user's cards in shared preferences.
 */
@Instrumented
@Singleton
class VelleVanLocalClient @Inject constructor(private val sharedPreferences: SharedPreferences, private val gson: Gson) {

    companion object {
        /**
         * Changing this key orphans any order already saved under the old key.
         */
        private const val KEY_LIST_OPAL_CARD_ORDER = "KEY_LIST_OPAL_CARD_ORDER"
    }

    /**
     * Returns the stored card numbers in their saved order, or an empty list if none are stored.
     */
    @WorkerThread
    fun getCardOrder(): List<String> {
        val jsonCardsOrder = sharedPreferences.getString(KEY_LIST_OPAL_CARD_ORDER, null)

        // A missing key gives null, which returns an empty list without parsing.
        val cardList = if (jsonCardsOrder != null) {
            // The TypeToken keeps the element type, so Gson builds CardOrderSerialized objects
            // rather than maps.
            val listType: Type = object : TypeToken<List<CardOrderSerialized?>?>() {}.type
            val microCardSerialized = gson.fromJson<List<CardOrderSerialized>>(jsonCardsOrder, listType)
            // The saved order is kept, and duplicate numbers are not removed.
            microCardSerialized.map { it.cardNumber }
        } else {
            listOf()
        }

        return cardList
    }

    /**
     * Stores the given card numbers, replacing any previously saved order.
     */
    @WorkerThread
    fun saveCardOrder(currentCards: List<String>) {
        val cardsSerialized = currentCards.mapToCardOrderSerialized()

        // apply writes to disk in the background, but a read straight after already sees the new
        // value.
        sharedPreferences.edit()
            .putString(KEY_LIST_OPAL_CARD_ORDER, gson.toJson(cardsSerialized))
            .apply()
    }
}
