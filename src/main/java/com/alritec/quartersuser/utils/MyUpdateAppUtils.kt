/*
 * Checks whether the app may install packages from unknown sources and then starts an in-app
 * update described by a NewVersionResp. On Android 8.0 and later, when that permission is missing,
 * a box dialog is shown whose OK button opens the system settings page for it. In that case no
 * download starts here; the settings screen reports back to the activity with request code 10086.
 * Otherwise UpdateApp configures UpdateAppUtils with a custom dialog layout and starts the
 * download and install.
 */
package com.alritec.quartersuser.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView

import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.NewVersionResp

import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

class MyUpdateAppUtils {


    companion object{
       fun CheckPerMission(data: NewVersionResp, activity: Activity){
           //android8.0特殊处理安装位置来源
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
               val haveInstallPermission: Boolean
               //先获取是否有安装未知来源应用的权限
               haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls()
               // Without the permission, the update is not started in this path; the dialog's OK
               // only leads to the settings screen.
               if (!haveInstallPermission) {
                   DialogUtils.showBoxDialog(activity,"您有新的版本需要安装,安装应用需要打开未知来源权限，请去设置中开启权限",
                   object : BoxDialog.OnclickListener{
                       override fun Ok() {
                           startInstallPermissionSettingActivity(activity)
                       }
                   })
               }else{
                   UpdateApp(data)
               }
           }else{
               UpdateApp(data)
           }
       }


       fun UpdateApp(data: NewVersionResp){
           val uc = UpdateConfig()
           // Only the exact string "2" makes the update forced; any other status, null included,
           // leaves it optional.
           uc.isForce = data.status == "2" // 是否强制更新
           uc.isShowNotification = true  //下载过程是否显示通知
           uc.setNotifyImgRes(R.mipmap.icon_djsje_logo) // 通知栏图标
           // The APK is saved in a QuartersUser folder directly under the external storage root.
           uc.apkSavePath = Environment.getExternalStorageDirectory().absolutePath+ "/QuartersUser" // apk 下载存放的路径
           uc.apkSaveName = "quartersUser" //apk 下载完成后 自动安装时的名称
           UpdateAppUtils.getInstance()
               .apkUrl(data.download_link)
               .updateTitle("有新的版本")
               .updateContent(data.hint)
               .updateConfig(uc)
               .uiConfig(UiConfig("CUSTOM",R.layout.layout_dialog_newversion))
               .setOnInitUiListener (object: OnInitUiListener {
                   // The hint is written into the custom layout's content view only when the
                   // library passes a non-null view.
                   override fun onInitUpdateUi (view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig){
                       if(view!=null){
                           view.findViewById<TextView>(R.id.tv_version_updateContent).text=data.hint
                       }
                   }})
               .update()
       }


        fun startInstallPermissionSettingActivity(activity: Activity) {
            val uri = Uri.parse("package:" + activity.getPackageName())
            // The "package:" URI opens the settings page for this app alone, not the general list
            // of apps.
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
            //注意这个是8.0新API
            activity.startActivityForResult(intent, 10086)
        }
    }



}
