package com.alritec.quartersuser.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.House
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.utils.BasePrefsUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher, the agreement already accepted. */
internal fun startLogin(): LoginActivity {
    UserPrefsUtils.putIsXy(true)
    return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
}

/** Page 0: types phone and password, ticks the agreement, taps 登录. */
internal fun LoginActivity.loginWithPassword(phone: String, password: String) {
    et_pwd_phone.setText(phone)
    et_pwd_pwd.setText(password)
    findViewById<CheckBox>(R.id.cb_login_zfxy).isChecked = true
    findViewById<TextView>(R.id.bt_login).performClick()
}

/** Waits for the screen [activity] starts next and returns its Intent. */
internal fun nextScreen(activity: Activity): Intent {
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

internal fun Intent.opens(cls: Class<*>) = component?.className == cls.name

/** The showing BoxDialog with this text, the latest first; null if none. */
internal fun boxShown(title: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
    it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_title)?.text?.toString() == title
}

/** Waits for the BoxDialog with this text and taps its OK. */
internal fun confirmBox(title: String) {
    waitUntil { boxShown(title) != null }
    boxShown(title)!!.findViewById<TextView>(R.id.tv_dialog_ok).performClick()
}

/** Gives [user] a house at door 101, unit 1单元, tower 1栋 of estate [estateId] (seed.json), made default. */
internal fun addDefaultHouse(user: User, estateId: Int = 101): House = with(StandIns.rest.store) {
    synchronized(this) {
        val estate = places[estateId]!!
        val unit = child(child(estate, "tower", "1栋"), "unit", "1单元")
        House(nextId(), user.uid, estate.id, unit.parent, unit.id, "101", now(), default = "1").also { houses += it }
    }
}

/** A signed-in owner of a default house at 翠园小区, as after a login. */
internal fun owner(): User {
    val user = StandIns.newUser()
    addDefaultHouse(user, 101)
    StandIns.storeSession(user)
    BasePrefsUtils.putestate_id("101")
    UserPrefsUtils.putUserChoseXqId("101")
    UserPrefsUtils.putUserChoseStr("翠园小区")
    UserPrefsUtils.putIsXy(true)
    return user
}
