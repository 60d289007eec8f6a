// Stand-in for the app-update library UpdateAppUtils 2.x (packages update, model, listener): init()
// tracks the resumed activity; update() shows the update dialog there (the "CUSTOM" layout, filled by
// the OnInitUiListener; its views btn_update_sure / btn_update_cancel / tv_update_title /
// tv_update_content are used when present). Confirming does not download (no network): it records
// the apk url in downloadUrl. A forced update can't be cancelled.
package update

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import java.lang.ref.WeakReference

object UpdateAppUtils {
    private var top: WeakReference<Activity>? = null
    private var apkUrl = ""
    private var title: CharSequence = ""
    private var content: CharSequence = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()
    private var onInitUiListener: OnInitUiListener? = null

    /** Stand-in state: the apk url the user last confirmed (the real library downloads it). */
    @JvmStatic var downloadUrl: String? = null

    @JvmStatic
    fun init(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { top = WeakReference(activity) }
            override fun onActivityDestroyed(activity: Activity) { if (top?.get() === activity) top = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic
    fun getInstance() = this

    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }
    fun updateTitle(title: CharSequence) = apply { this.title = title }
    fun updateContent(content: CharSequence) = apply { this.content = content }
    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }
    fun uiConfig(config: UiConfig) = apply { uiConfig = config }
    fun setOnInitUiListener(listener: OnInitUiListener?) = apply { onInitUiListener = listener }

    fun update() {
        // Nothing is shown unless init() was called and an activity has been resumed since; the
        // library launches its own update screen instead.
        val activity = top?.get() ?: return
        val layout = uiConfig.customLayoutId
        val view = if (uiConfig.uiType == "CUSTOM" && layout != null) LayoutInflater.from(activity).inflate(layout, null) else null
        val force = updateConfig.isForce
        val builder = AlertDialog.Builder(activity).setCancelable(!force)
        if (view == null) {
            builder.setTitle(title).setMessage(content).setPositiveButton("立即更新") { _, _ -> downloadUrl = apkUrl }
            if (!force) builder.setNegativeButton("暂不更新", null)
        } else {
            builder.setView(view)
        }
        val dialog = builder.create()
        if (view != null) {
            fun find(name: String): View? = view.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
            (find("tv_update_title") as? TextView)?.text = title
            (find("tv_update_content") as? TextView)?.text = content
            find("btn_update_sure")?.setOnClickListener {
                downloadUrl = apkUrl
                if (!force) dialog.dismiss()
            }
            find("btn_update_cancel")?.let {
                it.visibility = if (force) View.GONE else View.VISIBLE
                it.setOnClickListener { dialog.dismiss() }
            }
        }
        onInitUiListener?.onInitUpdateUi(view, updateConfig, uiConfig)
        dialog.show()
    }
}
