package com.garrilio.baselibrary.config

import android.app.Application
import android.content.Context

/**
 * Base application: keeps the application context for the base library's helpers.
 */
open class BaseLibraryApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        baseLibraryAppContext = this
    }

    companion object {
        lateinit var baseLibraryAppContext: Context

        @Suppress("PropertyName")
        @get:JvmName("getBaseLibraryAppContextUpper")
        val BaseLibraryAppContext: Context
            get() = baseLibraryAppContext
    }
}
