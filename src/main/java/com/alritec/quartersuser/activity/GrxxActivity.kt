/*
 * Personal-info screen that shows the stored profile, refreshes it from the server on every
 * resume, and opens the password, real-name and nickname screens. WeChat binding starts with
 * WxUtils.WxLogin, and the login code comes back as an event-bus message that is passed on to
 * PostBindWx. An avatar change runs in a chain: a camera or album pick stores outFilePath and
 * objectKey, then asks for an OSS token. The token callback uploads through the OssPostPhotoUtils
 * singleton, and that helper's success listener sends the image path to PostUserInfo. Activity
 * results and permission results are forwarded to TakePictureManager so the pick can finish.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.LoadYaunUrl
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.BindWxReq
import com.alritec.quartersuser.data.procotol.HomeUserInfoReq
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.UnBindWxReq
import com.alritec.quartersuser.mvp.home.HomeGrzxPresenter
import com.alritec.quartersuser.mvp.home.HomeGrzxView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.utils.WxUtils
import kotlinx.android.synthetic.main.activity_grxx.*

import java.io.File

import org.jetbrains.anko.startActivity

class GrxxActivity : BaseMvpActivity<HomeGrzxPresenter>(), HomeGrzxView {
    lateinit var downWindow: PopWindowFromDown
    lateinit var takePictureManager: TakePictureManager
    lateinit var loginData: LoginUserInfo
    /**
     * Written by the picture callbacks and read in getOssTokenSuccese, together with outFilePath.
     */
    var objectKey = ""
    var outFilePath = ""

    override fun creatPresenter(): HomeGrzxPresenter {
        return HomeGrzxPresenter()
    }
    /**
     * Fetched on every resume, not once, so coming back from any screen opened here fires
     * getUserInfoSuccese again.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getUserInfo()

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_grxx)
        mTitleView?.setTitle("个人信息")
        StatusBarUtils.setStatusBarDarkTheme(this,true)

    }

    override fun initBaseUi() {

        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        // Cached snapshot; getUserInfoSuccese refreshes it and the text fields.
        loginData = UserPrefsUtils.getLoginData()
        LoadYaunUrl(iv_grxx_photo,loginData.avatar)
        tv_grxx_zsxm.text = loginData.name
        tv_grxx_nc.text = loginData.nick_name
        tv_grxx_sjhm.text = loginData.phone

        // Only "-1" selects the set-password label; any other value, including empty, selects the
        // change-password label.
        if (loginData.is_pwd=="-1"){
            tv_grxx_chanpwd.text="设置登录密码"
        }else{
            tv_grxx_chanpwd.text="修改登录密码"
        }
    }

    override fun initBaseData() {


    }

    override fun setBaseListener() {
        ll_grxx_wx.setOnClickListener {
            // The binding state is read back from the label that getUserInfoSuccese wrote, so any
            // other text, such as before the first fetch, makes the tap do nothing.
            val text = tv_grxx_wx.text.toString()
            if (text=="未绑定") {
                // Binding finishes later: the login result arrives as EVENT_WX_LOGIN in
                // onReceiveEvent.
                WxUtils.WxLogin()
            }else if(text=="已绑定"){
                DialogUtils.showBoxDialog(this,"确定要解绑微信?",object :BoxDialog.OnclickListener{
                    override fun Ok() {
                        val req = UnBindWxReq()
                        req.identity_type = "2"
                        mPresenter.PostUnBindWx(req)
                    }
                })
            }
        }
        ll_grxx_changePwd.setOnClickListener {
            startActivity<ChangePwdActivity>()
        }
        ll_grxx_zsxm.setOnClickListener {
            // The verification screen opens only while is_cert is "-1"; for any other value the
            // tap is ignored.
            if (loginData.is_cert =="-1"){
                startActivity<GrxxSmrzActivity>()
            }
        }
        ll_grxx_nc.setOnClickListener {
            startActivity<GrxxXgncActivity>()
        }

        iv_grxx_photo.setOnClickListener {
            // Anchored to the bottom with a y offset equal to the navigation-bar height, which
            // lifts the popup above that bar.
            downWindow.showAtLocation(ll_grxx_content, Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this))

        }
        downWindow.takePhotoButton.setOnClickListener {
            Carema()
            downWindow.dismissPopupWindow()
        }
        downWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }

        // Last step of the avatar chain. A successful upload sends the returned image path as the
        // new profile avatar, and a failed one only shows a toast.
        OssPostPhotoUtils.getInstance.setPostImageOnClick(object : OssPostPhotoUtils.PostImageOnClick {
            override fun OnSuccese(getImagePath: String) {
                val req = HomeUserInfoReq(getImagePath)
                mPresenter.PostUserInfo(req)
            }
            override fun OnFail() {
                Toast.makeText(this@GrxxActivity, "上传失败", Toast.LENGTH_SHORT).show()
            }

        })


    }

    private fun SelectPhoto() {
        takePictureManager.setTailor(1,1,350,350)
        takePictureManager.startTakeWayByAlbum()
        // The listener is set after the start call. onActivityResult and
        // onRequestPermissionsResult forward to this same manager.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener{
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                // The local file is shown at once as a preview, so the avatar changes on screen
                // even if the upload fails later.
                showImage(outFile.toString())
                outFilePath = outFile.toString()
                objectKey =  MyImageTypeUtils.getObjectKey(0, 0, outFile?.name.toString())
                // The token request comes last, so objectKey and outFilePath are already set when
                // getOssTokenSuccese runs.
                mPresenter.getOssToken()

            }


            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions" + "相册选取失败")

            }



        })
    }
    /**
     * Same flow as SelectPhoto, but it starts the camera and passes 3,4 instead of 1,1 to
     * setTailor.
     */
    private fun Carema() {
        takePictureManager.setTailor(3,4,350,350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath = outFile.toString()
                objectKey =  MyImageTypeUtils.getObjectKey(0, 0, outFile?.name.toString())
                mPresenter.getOssToken()

            }
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions" + "拍照失败")

            }


        })
    }

    fun showImage(url: String) {
        LoadYaunUrl(iv_grxx_photo,url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result, whatever its request code; the picture manager decides which ones
        // belong to it.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        takePictureManager.onRequestPermissionsResult(requestCode,permissions,grantResults)

    }

    override fun getUserInfoSuccese(data: LoginUserInfo) {
        // These two labels are the exact strings the WeChat click listener compares against.
        if (isStringEmpty(data.wechat_id)){
            tv_grxx_wx.text="未绑定"
        }else{
            tv_grxx_wx.text="已绑定"
        }
        // Keeps the stored copy and the shown fields current after the nickname or verification screens.
        UserPrefsUtils.putLoginUserInfo(data)
        loginData = data
        tv_grxx_zsxm.text = data.name
        tv_grxx_nc.text = data.nick_name
        tv_grxx_sjhm.text = data.phone
        // Uses the same rule as initBaseUi, so the label stays right after a password is set
        // elsewhere.
        tv_grxx_chanpwd.text = if (data.is_pwd == "-1") "设置登录密码" else "修改登录密码"

    }

    override fun PostPhotoSuccese() {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads objectKey and outFilePath when the token arrives, so it uploads whatever the latest
     * picture callback stored.
     */
    override fun getOssTokenSuccese(data: OssTokenResp) {
        OssPostPhotoUtils.getInstance.PostPhowo(data, objectKey, outFilePath, this)

    }


    /**
     * Returning true subscribes this screen, which is how the WeChat login code reaches
     * onReceiveEvent.
     */
    override fun isRegisteredEventBus(): Boolean {
        return true

    }
    override fun onReceiveEvent(event: EventMessage<*>) {
        when(event.code){
            EventButCode.EVENT_WX_LOGIN->{
                val req = BindWxReq()
                // The event payload is turned into text and sent as the bind code; every other
                // event code is ignored here.
                req.code = event.data.toString()
                mPresenter.PostBindWx(req)
            }
        }
    }





    override fun onRetry() {
    }

    override fun onDestroy() {
        // The upload helper outlives this screen, so it lets go of this screen's listener.
        OssPostPhotoUtils.getInstance.setPostImageOnClick(null)
        super.onDestroy()
    }


}
