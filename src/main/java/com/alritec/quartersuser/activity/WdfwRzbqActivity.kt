/*
 * Lets the user attach three certificate photos for one property and submit their uploaded URLs.
 * Each of three rows sets photoFlag to slot 0, 1 or 2 and opens a bottom popup. The camera or
 * album path then runs TakePictureManager, whose success callback previews the image, stores the
 * file path and object key, and asks the presenter for an OSS token. getOssTokenSuccese uploads
 * the file, and uploadListener writes the returned URL into fchtUrl, wxjjUrl or gzsUrl by slot.
 * The commit button sends a WdfwRzReq only when all three URLs are non-empty, and
 * PostWdfzRzSuccese then closes the screen.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ext.loadLyout
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.WdfwRzReq
import com.alritec.quartersuser.mvp.me.WdfwRzBqPresenter
import com.alritec.quartersuser.mvp.me.WdfwRzBqView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import java.io.File

class WdfwRzbqActivity : BaseMvpActivity<WdfwRzBqPresenter>(), WdfwRzBqView {
    override fun creatPresenter() = WdfwRzBqPresenter()
    override fun onActivityStart() {
        setContentView(R.layout.activity_wdfw_rzbq)
        mTitleView?.setTitle("认证业主资料补全")
        StatusBarUtils.setStatusBarDarkTheme(this,true) //状态栏字体黑色
        // The string template turns a missing extra into the text "null" rather than a Kotlin
        // null, so property_id is never null.
        property_id = "${intent.getStringExtra("property_id")}"
    }
    override fun initBaseData() {}
    override fun initBaseUi() {
        // Both lateinit fields are created here, and setBaseListener dereferences them, so
        // initBaseUi must run first.
        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
    }
    override fun onRetry() {}

    lateinit var downWindow: PopWindowFromDown
    /**
     * Slot currently being filled: 0, 1 or 2, matching the three rows and the three URL fields.
     */
    var photoFlag = 0
    override fun setBaseListener() {
//        点击事件
        downWindow.takePhotoButton.setOnClickListener {
            // The popup closes once the picker starts; the picture arrives later through
            // onActivityResult and the registered callback.
            Carema()
            downWindow.dismissPopupWindow()
        }
        downWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }
        // Each row records its slot before showing the popup, so the later preview and upload know
        // which row the photo belongs to.
        findViewById<LinearLayout>(R.id.ll_fwrz_fcrght).setOnClickListener {
            photoFlag = 0
            // Anchored at the bottom and lifted by the navigation bar height so the popup sits
            // above that bar.
            downWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_wdfwrzbq_content),
                    Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this))
        }
        findViewById<LinearLayout>(R.id.ll_fwrz_wxjj).setOnClickListener {
            photoFlag = 1
            downWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_wdfwrzbq_content),
                    Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this))
        }
        findViewById<LinearLayout>(R.id.ll_fwrz_gzs).setOnClickListener {
            photoFlag = 2
            downWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_wdfwrzbq_content),
                    Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this))
        }
//        提交
        findViewById<Button>(R.id.bt_wdfzrzbq_commit).setOnClickListener {
            // Checks run in the order shown and only the first empty URL is reported, e.g. with
            // all three empty only the first toast appears.
            when {
                isStringEmpty(fchtUrl) -> {
                    Toast.makeText(this,"请上传房产或认购合同",Toast.LENGTH_SHORT).show()
                }
                isStringEmpty(wxjjUrl) -> {
                    Toast.makeText(this,"请上传维修基金",Toast.LENGTH_SHORT).show()
                }
                isStringEmpty(gzsUrl) -> {
                    Toast.makeText(this,"请上传购置税",Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // Reached only when all three URLs are non-empty; the request carries the
                    // property id plus one URL per slot.
                    val wdfzRzReq = WdfwRzReq()
                    wdfzRzReq.property_id = property_id
                    wdfzRzReq.contract_cert = fchtUrl
                    wdfzRzReq.fund_cert = wxjjUrl
                    wdfzRzReq.tax_cert = gzsUrl
                    mPresenter.PostWdfzRz(wdfzRzReq)
                }
            }
        }
    }

    lateinit var takePictureManager :TakePictureManager
    private fun SelectPhoto(){
        //       裁剪
        takePictureManager.setTailor(1,1,350,350)
        // The crop settings set just above are 1,1,350,350 for album picks, while Carema uses
        // 3,4,350,350.
        takePictureManager.startTakeWayByAlbum()
        takePictureManager.setTakePictureCallBackListener (object : TakePictureManager.takePictureCallBackListener  {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage("$outFile")
                outFilePath= "$outFile"
                // uploadFlag copies photoFlag at pick time; getOssTokenSuccese passes this copy to
                // uploadListener.
                uploadFlag = photoFlag
                // If outFile is null the template yields the text "null" as the file name passed
                // to getObjectKey.
                objectKey = MyImageTypeUtils.getObjectKey(0,0,"${outFile?.name}")
//                获取token
                mPresenter.getOssToken()
            }
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"WdfwRzActivity-Caremafailed","$deniedPermissions"+"相册选取失败")
            }
        })
    }
    private fun Carema(){
        //       裁剪
        takePictureManager.setTailor(3,4,350,350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener (object : TakePictureManager.takePictureCallBackListener  {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage("$outFile")
                outFilePath= "$outFile"
                uploadFlag = photoFlag
                objectKey = MyImageTypeUtils.getObjectKey(0,0,"${outFile?.name}")
//                获取token
                mPresenter.getOssToken()
            }
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"WdfwRzActivity-Caremafailed","$deniedPermissions"+"拍照失败")
            }
        })
    }
    /**
     * Picks the row by photoFlag; any value outside 0 to 2 shows nothing.
     */
    fun showImage(url:String){
        when(photoFlag){
            0->loadLyout(findViewById<LinearLayout>(R.id.ll_fwrz_fcrght),url)
            1->loadLyout(findViewById<LinearLayout>(R.id.ll_fwrz_wxjj),url)
            2->loadLyout(findViewById<LinearLayout>(R.id.ll_fwrz_gzs),url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding is needed so camera, album and crop results reach the manager and trigger its
        // success or failure callback.
        takePictureManager.attachToActivityForResult(requestCode,resultCode,data)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission answers go to the manager too, which reports denials through the failed
        // callback.
        takePictureManager.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    var property_id = ""
//    标准格式
    var objectKey = ""
//    上传的图片
    var outFilePath =""
//    选取图片时的位置
    var uploadFlag = 0
    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Uploads the file from the most recent pick under its object key; the slot is passed by
        // value when the token arrives.
        OssPostPhotoUtils.getInstance.PostPhowoFragment(data,objectKey,outFilePath,this,uploadListener(uploadFlag))
    }

//    图片上传结果
    /** The URL goes to [slot], the slot the photo was picked for; a failure is shown. */
    fun uploadListener(slot: Int) = object : OssPostPhotoUtils.PostImageOnClick{
        override fun OnSuccese(getImagePath: String) {
            // For example slot 1 stores the URL in wxjjUrl; any other slot value stores nothing.
            when(slot){
                0->fchtUrl = getImagePath
                1->wxjjUrl = getImagePath
                2->gzsUrl = getImagePath
            }
        }
        override fun OnFail() {
            Toast.makeText(this@WdfwRzbqActivity,"上传失败",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * An empty string means that slot has not been uploaded yet, which the commit button checks.
     */
    var fchtUrl = ""
    var wxjjUrl = ""
    var gzsUrl = ""
    override fun PostWdfzRzSuccese() {
        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show()
        // The screen closes only after the submit success toast is shown.
        finish()
    }

}
