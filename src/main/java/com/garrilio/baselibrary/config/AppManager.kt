/*
 * Holds one process-wide stack of activities, made on the first getInstance call; addActivity
 * pushes an activity and finishActivity removes it from the stack without finishing it.
 */
package com.garrilio.baselibrary.config

import android.app.Activity
import java.util.Stack

/**
 * The stack of open activities.
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    companion object {
        private val manager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = manager
    }
}
