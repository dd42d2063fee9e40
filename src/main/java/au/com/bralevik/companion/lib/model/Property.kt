package au.com.bralevik.companion.lib.model

import C9.b_2
import androidx.annotation.Keep

@Keep
data class Property(
    @b_2("key")
    val key: String,
    @b_2("type")
    val type: String?,
    @b_2("value")
    val value: String
)
