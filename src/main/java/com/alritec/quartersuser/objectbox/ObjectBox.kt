package com.alritec.quartersuser.objectbox

import android.content.Context
import com.alritec.quartersuser.data.procotol.MyObjectBox
import io.objectbox.BoxStore

/**
 * The app's one ObjectBox store, opened by BaseApplication.
 */
object ObjectBox {
    lateinit var store: BoxStore

    fun init(context: Context) {
        store = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }
}
