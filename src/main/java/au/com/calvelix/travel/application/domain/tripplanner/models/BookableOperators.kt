/*
 * Lists five bookable operators, each with an id string and a logo drawable. Lookups must compare
 * operatorId, since it differs from the constant name in case and spelling.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.R

enum class BookableOperators(val operatorId: String, @DrawableRes val operatorImageResId: Int) {
    OLA("Ola", R.drawable.ic_ola_logo),
    INGOGO("Ingogo", R.drawable.ic_ingogo_logo),
    CARS_ON_DEMAND("CarsOnDemand", R.drawable.ic_cars_on_demand_logo),
    GO_CATCH("GoCatch", R.drawable.ic_go_catch_logo),
    UBER("Uber", R.drawable.ic_uber_logo)
}
