package com.alritec.quartersuser.life

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.LifeChosePeopleActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.MyOrderActivity
import com.alritec.quartersuser.fragment.FwddAllFragment
import com.alritec.quartersuser.me.next
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

internal fun startMain(): ActivityController<MainActivity> {
    serveChatService()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Lets a frame pass, so that lists lay out their rows. */
internal fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** The texts of view [id] in each row shown. */
internal fun RecyclerView.texts(id: Int): List<String> = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

/** Waits until the rows' [id] texts are [want]. */
internal fun RecyclerView.shows(id: Int, want: List<String>) = try { waitUntil { frame(); texts(id) == want } }
    catch (e: AssertionError) { throw AssertionError("want $want, shown ${texts(id)} of ${adapter?.itemCount} (height $height)") }

/** Taps the row whose [id] text is [text]. */
internal fun RecyclerView.tapRow(id: Int, text: String) =
    (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id).text.toString() == text }.performClick()

/** Taps [id] inside the row whose [rowId] text is [text]. */
internal fun RecyclerView.tapIn(rowId: Int, text: String, id: Int) =
    (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(rowId).text.toString() == text }
        .findViewById<View>(id).performClick()

/** Home page grid "生活服务到家" → the provider list of category [index]. */
internal fun findProviders(main: ActivityController<MainActivity>, index: Int): ActivityController<LifeChosePeopleActivity> {
    val grid = main.get().findViewById<RecyclerView>(R.id.recycler_home_fwdj)
    waitUntil { frame(); grid.childCount == 2 }
    grid.getChildAt(index).performClick()
    return next(main, LifeChosePeopleActivity::class.java)
}

internal fun Activity.list(id: Int): RecyclerView = findViewById(id)

internal fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
/** The order list of 我的订单's 服务订单 tab [fetch]. */
internal fun tab(a: MyOrderActivity, fetch: String): RecyclerView =
    fragments(a.supportFragmentManager).filterIsInstance<FwddAllFragment>().first { it.fetch == fetch }.requireView().findViewById(R.id.recycler_fwdd)
