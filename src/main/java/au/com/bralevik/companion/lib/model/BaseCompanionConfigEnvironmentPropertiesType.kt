/*
 * Gives Gson the full generic type ArrayList<Property> for reading JSON arrays.
 */
package au.com.bralevik.companion.lib.model

import com.google.gson.reflect.TypeToken

internal class BaseCompanionConfigEnvironmentPropertiesType : TypeToken<ArrayList<Property>>()
