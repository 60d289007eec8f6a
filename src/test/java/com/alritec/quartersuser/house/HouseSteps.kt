package com.alritec.quartersuser.house

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.widgets.pickerview.lib.WheelView
import com.alritec.stubs.rest.House
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.google.gson.Gson
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Steps the house and property tests share: the stored session, the screens, the pickers. */

/** A stored session for [user], with the location and camera permissions granted. */
fun signIn(user: User) {
    StandIns.storeSession(user)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CAMERA)
}

/** Stores [h] as the current house, as the login does for the default one. */
fun storeHouse(h: House) {
    val row = CommonConfig.fromJson(Gson().toJson(StandIns.rest.house.row(h)), XqListResp::class.java)
    BasePrefsUtils.putestate_id(row.estate_id)
    UserPrefsUtils.putUserChoseXqJson(row)
    UserPrefsUtils.putUserChoseXqId(row.estate_id)
    UserPrefsUtils.putUserChoseStr(row.estate)
    UserPrefsUtils.putUserChoseAddressXq(row.estate + row.tower + row.unit + row.doorplate)
}

/** The main screen after the launcher let a stored session through, on tab [tab]. */
fun startMainController(tab: Int = 0): ActivityController<MainActivity> {
    UserPrefsUtils.putIsXy(true)
    serveChatService()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().findViewById<ViewGroup>(R.id.bottom_tab_view).getChildAt(tab).performClick()
    waitUntil { controller.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem == tab }
    return controller
}

fun startMain(tab: Int = 0): MainActivity = startMainController(tab).get()

/** Builds the screen that [from] started last (with its extras), skipping other starts. */
inline fun <reified T : Activity> nextController(from: Activity): ActivityController<T> {
    while (true) {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no ${T::class.java.simpleName} started", intent)
        if (intent.component?.className == T::class.java.name) return Robolectric.buildActivity(T::class.java, intent).setup()
    }
}

inline fun <reified T : Activity> next(from: Activity): T = nextController<T>(from).get()

/** The row views of a list, laid out. */
fun View.layoutNow() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 3000)
}

fun RecyclerView.rows(): List<View> {
    layoutNow()
    return (0 until childCount).map { getChildAt(it) }
}

fun RecyclerView.texts(id: Int): List<String> = rows().map { it.findViewById<TextView>(id).text.toString() }

/** Turns the open bottom wheel to [index] and confirms. */
fun pickOnWheel(index: Int) {
    val view = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    view.findViewById<WheelView>(R.id.wv_option).currentItem = index
    view.findViewById<View>(R.id.btnSubmit).performClick()
}

fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()

/** Answers the album the screen opened with a picture written to the app's cache dir. */
fun answerAlbum(activity: Activity, name: String) {
    val file = File(activity.cacheDir, "$name.jpg")
    ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
    val request = shadowOf(activity).nextStartedActivityForResult
    assertNotNull("no album opened", request)
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}

fun uploads() = synchronized(StandIns.rest.store) { StandIns.rest.store.files.keys.filter { !it.startsWith("/static") }.toSet() }

fun waitForUpload(before: Set<String>): String {
    waitUntil { uploads().size > before.size }
    return (uploads() - before).single()
}

/** Sends [json] to the REST stand-in as the signed-in app would (its token and estate). */
fun restPost(path: String, json: String) {
    val request = okhttp3.Request.Builder().url(com.garrilio.baselibrary.config.BaseLibraryConstant.SERVICE_ADDRESS + path.trimStart('/'))
        .header("access-token", BasePrefsUtils.getAccessToken()).header("X-Estate-Id", BasePrefsUtils.getestate_id() ?: "0")
        .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()
    okhttp3.OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { it.body()?.string().orEmpty() } }
}

/** Adds a picture through the grid's "add" tile (the last one) and waits for its upload; returns its key. */
fun addPhoto(activity: Activity, grid: RecyclerView, window: com.garrilio.baselibrary.widgets.PopWindowFromDown, name: String): String {
    val before = uploads()
    pickPhoto(activity, grid, window, name)
    return waitForUpload(before)
}

/** Picks a picture through the grid's "add" tile; its upload starts once the main looper runs. */
fun pickPhoto(activity: Activity, grid: RecyclerView, window: com.garrilio.baselibrary.widgets.PopWindowFromDown, name: String) {
    grid.rows().last().performClick()
    window.selectPhotoButton.performClick()
    answerAlbum(activity, name)
}
