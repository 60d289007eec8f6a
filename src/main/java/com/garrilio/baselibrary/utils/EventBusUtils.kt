/*
 * Wraps the default greenrobot EventBus for EventMessage events; register and unregister check the
 * current state first, so a repeated call is skipped rather than passed on.
 */
package com.garrilio.baselibrary.utils

import com.garrilio.baselibrary.data.EventMessage
import org.greenrobot.eventbus.EventBus

class EventBusUtils {
    companion object {
        fun register(subscriber: Any) {
            val eventBus = EventBus.getDefault()
            if (!eventBus.isRegistered(subscriber)) {
                eventBus.register(subscriber)
            }
        }

        fun unregister(subscriber: Any) {
            val eventBus = EventBus.getDefault()
            if (eventBus.isRegistered(subscriber)) {
                eventBus.unregister(subscriber)
            }
        }

        fun post(event: EventMessage<*>) {
            EventBus.getDefault().post(event)
        }

        /**
         * Keeps the last sticky event of each class for sticky subscribers that register later.
         */
        fun postSticky(event: EventMessage<*>) {
            EventBus.getDefault().postSticky(event)
        }
    }
}
