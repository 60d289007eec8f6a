package com.alritec.quartersuser.me

import com.alritec.quartersuser.text
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.tapWord
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity for the stored session, on the 我的 tab. */
internal fun startMeTab(): ActivityController<MainActivity> {
    UserPrefsUtils.putIsXy(true)
    serveChatService()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    main.get().bottom_tab_view.getChildAt(3).performClick()
    waitUntil { main.get().viewPager.currentItem == 3 }
    return main
}

/** Taps [id] on [from] (paused, as when the next screen covers it) and starts the screen it opens. */
internal fun <T : Activity> open(from: ActivityController<*>, id: Int, cls: Class<T>): ActivityController<T> {
    from.get().findViewById<View>(id).performClick()
    return next(from, cls)
}

/** Taps the row that shows [word] on [from] and starts the screen it opens. */
internal fun <T : Activity> open(from: ActivityController<*>, word: String, cls: Class<T>): ActivityController<T> {
    from.get().window.decorView.tapWord(word)
    return next(from, cls)
}

/** Starts the screen [from] started last, which must be [cls]; [from] is paused. */
internal fun <T : Activity> next(from: ActivityController<*>, cls: Class<T>): ActivityController<T> {
    val intent = nextIntent(from.get())
    check(intent.component?.className == cls.name) { "opened ${intent.component?.className}" }
    from.pause()
    return Robolectric.buildActivity(cls, intent).setup()
}

internal fun nextIntent(activity: Activity): Intent {
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

/** Waits until [screen] finishes, then brings [back] to the front again. */
internal fun backTo(screen: ActivityController<*>, back: ActivityController<*>) {
    waitUntil { screen.get().isFinishing }
    screen.pause().stop().destroy()
    back.resume()
}

internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
internal fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
internal fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** Waits for the BoxDialog with this text and taps its OK. */
internal fun confirm(title: String) {
    fun shown() = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_title)?.text?.toString() == title
    }
    waitUntil { shown() != null }
    shown()!!.findViewById<TextView>(R.id.tv_dialog_ok).performClick()
}

