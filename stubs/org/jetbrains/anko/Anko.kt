// Stand-in for Anko (org.jetbrains.anko): the Context/View helpers the app calls
// (startActivity<T>(extras), toast, find).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/**
 * Anko also has a toast overload taking a string resource id, absent here.
 */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id)
