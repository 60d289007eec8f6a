package com.garrilio.baselibrary.data

import com.google.gson.Gson

/**
 * Subclasses get Gson round-tripping; fromJson needs the concrete class because generics are
 * erased.
 */
open class CommonConfig {
    fun toJson(): String = Gson().toJson(this)
    companion object {
        fun <T> fromJson(json: String, clazz: Class<T>): T = Gson().fromJson(json, clazz)

        /** null where the text is not JSON of that class. */
        fun <T> fromNullJson(json: String?, clazz: Class<T>): T? =
            try { Gson().fromJson(json, clazz) } catch (e: Exception) { null }
    }
}
