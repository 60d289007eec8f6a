// Part of the stand-in for the app's REST backend.
package com.alritec.stubs.rest

class AccountRoutes(private val s: Store) {
    fun register(r: Router) {
    }
}
