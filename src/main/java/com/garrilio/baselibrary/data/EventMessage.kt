/*
 * Pairs an integer code with a payload and is covariant in the payload type.
 */
package com.garrilio.baselibrary.data

class EventMessage<out T>(val code: Int, val data: T)
