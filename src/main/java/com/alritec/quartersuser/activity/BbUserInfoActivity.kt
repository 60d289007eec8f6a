/*
 * Shows a personal info screen and lets the user replace the avatar. A profile parsed from the
 * launching intent fills in the avatar and name, and the stored user info fills in the contact
 * number. A new avatar comes from the camera or the album through TakePictureManager. Its file
 * path and object key are kept in fields, then the presenter is asked for an OSS token, and
 * getOssTokenSuccese uploads the file through the OssPostPhotoUtils singleton. That singleton's
 * success callback sends the uploaded image path to the presenter as the new avatar, and the
 * callback is cleared in onDestroy.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import com.garrilio.baselibrary.ext.LoadYaunUrl
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.BbMyInfoResp
import com.alritec.quartersuser.data.procotol.BbUserInfoReq
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.mvp.bangbang.BbUserInfoPresenter
import com.alritec.quartersuser.mvp.bangbang.BbUserInfoView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_bb_userinfo.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 描述：帮帮个人中心
 */
class BbUserInfoActivity : BaseMvpActivity<BbUserInfoPresenter>(), BbUserInfoView {

    lateinit var downWindow: PopWindowFromDown
    lateinit var takePictureManager: TakePictureManager
    /**
     * Filled from the "bbMyInfoResp" JSON extra in onActivityStart and read by initBaseUi to show
     * the avatar and name.
     */
    var bbMyInfoResp: BbMyInfoResp? = null
    /**
     * Written by the picture success callbacks and read later in getOssTokenSuccese, so they carry
     * the picked file across the asynchronous token request; both stay empty until a picture is
     * picked.
     */
    var objectKey = ""
    var outFilePath = ""
    override fun onRetry() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_userinfo)
        mTitleView?.setTitle("个人信息")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // The string template turns a missing extra into the text "null" rather than a null
        // reference before it reaches fromJson.
        bbMyInfoResp =
            CommonConfig.fromJson(
                "${intent.getStringExtra("bbMyInfoResp")}",
                BbMyInfoResp::class.java
            )
    }

    override fun creatPresenter(): BbUserInfoPresenter {
        return BbUserInfoPresenter()

    }

    override fun initBaseUi() {
        val bbUserInfo = UserPrefsUtils.getBbUserInfo()
        // The contact number is shown only when stored user info exists; otherwise the view keeps
        // its layout text.
        bbUserInfo?.run {
            tv_grxx_sjhm.text = this.contract
        }
        // setBaseListener dereferences these lateinit fields, so they must be set before it runs.
        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)

        // The avatar and name are shown only when the intent extra parsed to a profile.
        if (bbMyInfoResp != null) {
            iv_grxx_photo.loadUrl(bbMyInfoResp?.avatar)
            tv_grxx_zsxm.text = bbMyInfoResp?.name
        }

    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        ll_bbuser_phone.setOnClickListener {
            AnkoInternals.internalStartActivity(this, BbChangePhoneOneActivity::class.java, arrayOf())
        }

        iv_grxx_photo.setOnClickListener {
            //修改头像
            downWindow.showAtLocation(
                ll_grxx_content,
                Gravity.BOTTOM,
                0,
                StatusBarUtils.getNavigationBarHeight(this)
            )

        }
        //拍照
        downWindow.getTakePhotoButton().setOnClickListener {
            // Camera and album each register their own callback on the shared manager, so the last
            // way started decides how the result is handled.
            Carema()

            downWindow.dismissPopupWindow()
        }
        //相册中选取
        downWindow.getSelectPhotoButton().setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }

        //图片上传回调
        OssPostPhotoUtils.getInstance
            .setPostImageOnClick(object : OssPostPhotoUtils.PostImageOnClick {
                // The uploaded image path becomes the only field set on the request sent to the
                // presenter.
                override fun OnSuccese(getImagePath: String) {
                    val req = BbUserInfoReq()
                    req.avatar = getImagePath
                    mPresenter.PostUserInfo(req)
                }

                override fun OnFail() {
                    //上传失败
                    Toast.makeText(this@BbUserInfoActivity, "上传失败", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * 相册中选取
     */
    private fun SelectPhoto() {
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()

        //回调监听
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                // outFile.toString() yields "null" when outFile is null, and that value is stored
                // as the upload path.
                showImage(outFile.toString())
                outFilePath = outFile.toString()
                objectKey =
                    MyImageTypeUtils.getObjectKey(2, 0, "${outFile?.name}")
                // Requesting the token starts the upload; it continues in getOssTokenSuccese using
                // the fields set just above.
                mPresenter.getOssToken()

            }

            /**
             *         相册选取失败回调
             */
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions" + "相册选取失败")
            }
        })
    }

    /**
     * 拍照
     */
    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()

        //回调监听
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions" + "拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                // Same steps as the album callback: preview the file, remember its path and key,
                // then request the token.
                outFilePath = outFile.toString()
                objectKey =
                    MyImageTypeUtils.getObjectKey(2, 0, "${outFile?.name}")
                //上传
                mPresenter.getOssToken()

            }
        })
    }

    fun showImage(url: String) {
        iv_grxx_photo.LoadYaunUrl(url)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The manager needs the camera, album and crop results forwarded here to complete the pick
        // and call its listener.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so the manager can carry on or report denied
        // permissions through failed.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 头像上传成功回调
     */
    override fun PostPhotoSuccese() {

        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // 释放上传回调，避免单例持有已关闭的页面
        OssPostPhotoUtils.getInstance.setPostImageOnClick(null)
        super.onDestroy()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {

        // Uploads the file at outFilePath under objectKey with the fetched token, and the outcome
        // arrives at the callback registered in setBaseListener.
        OssPostPhotoUtils.getInstance.PostPhowo(
            data,
            objectKey,
            outFilePath,
            this
        )
    }
}
