/*
 * Owner-verification screen: the user supplies a photo of a property document, uploads it and
 * submits the resulting URL with property_id. A picture from the album or camera comes back
 * through TakePictureManager's callback. That callback shows a preview, records the local path and
 * object key, and requests an OSS token. When the token arrives, getOssTokenSuccese starts the
 * upload with those two values. On success, postImageOnClick stores the image URL in fczUrl. The
 * commit button sends a request only once fczUrl is non-empty, and PostWdfzRzSuccese then shows a
 * toast and closes the screen.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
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
import com.alritec.quartersuser.mvp.me.WdfwRzPresenter
import com.alritec.quartersuser.mvp.me.WdfwRzView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import kotlinx.android.synthetic.main.activity_wdfwrz.*
import org.jetbrains.anko.startActivity
import java.io.File

class WdfwRzActivity : BaseMvpActivity<WdfwRzPresenter>(), WdfwRzView {

    /**
     * Read from the intent; if the extra is missing it holds the text "null". It is both submitted
     * in the request and forwarded to WdfwRzbqActivity.
     */
    var property_id:String = ""
    lateinit var takePictureManager: TakePictureManager
    /**
     * objectKey and outFilePath are written by the picture callbacks and read later in
     * getOssTokenSuccese.
     */
    var objectKey:String = ""
    var outFilePath:String = ""
    /**
     * Stays empty until an upload succeeds, and the commit button checks it before building a
     * request.
     */
    var fczUrl:String = ""
    lateinit var downWindow: PopWindowFromDown
    lateinit var postImageOnClick: OssPostPhotoUtils.PostImageOnClick // this screen's own uploads report here

    override fun creatPresenter(): WdfwRzPresenter {
        return WdfwRzPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdfwrz)
        this.mTitleView?.setTitle("认证业主")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        property_id=intent.getStringExtra("property_id").toString()
    }

    override fun initBaseUi() {
        // downWindow must exist before setBaseListener wires its buttons, and takePictureManager
        // before any activity or permission result is forwarded.
        downWindow = PopWindowFromDown(this)
        takePictureManager= TakePictureManager(this)
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        tv_rz_bqzl.setOnClickListener {
            startActivity<WdfwRzbqActivity>("property_id" to property_id)
        }

        ll_fwrz_commitphoto.setOnClickListener {
            // The popup sits at the bottom, raised by the navigation bar height so it is not
            // hidden behind that bar.
            downWindow.showAtLocation(findViewById<View>(R.id.ll_wdfwrz_content), Gravity.BOTTOM,0, StatusBarUtils.getNavigationBarHeight(this))
        }

        downWindow.takePhotoButton.setOnClickListener {
            Carema()
            downWindow.dismissPopupWindow()
        }

        downWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }

        // The uploaded image URL is what gets submitted for verification
        postImageOnClick = object : OssPostPhotoUtils.PostImageOnClick{
            override fun OnSuccese(getImagePath: String) {
                // A later successful upload overwrites the URL. A failed one leaves the previous
                // value in place.
                fczUrl=getImagePath
            }

            override fun OnFail() {
                Toast.makeText(this@WdfwRzActivity,"上传失败",Toast.LENGTH_SHORT).show()
            }

        }

        bt_wdfzrz_commit.setOnClickListener {
            if(fczUrl.isStringEmpty()){
                Toast.makeText(this,"请上传图片",Toast.LENGTH_SHORT).show()
            }else{
                var req=WdfwRzReq()
                req.property_id=property_id
                req.title_cert=fczUrl
                mPresenter!!.PostWdfzRz(req)
            }
        }
    }

    private fun SelectPhoto(){

        // Album picks are cropped square at 350 by 350.
        takePictureManager.setTailor(1,1,350,350)
        takePictureManager.startTakeWayByAlbum()
        // The listener is registered after the album is opened; the result only comes back later
        // through onActivityResult.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener{
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"WdfwRzActivity-Caremafailed",deniedPermissions.toString()+"相册选取失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath=outFile.toString()
                objectKey=MyImageTypeUtils.getObjectKey(0,0,outFile?.name.toString())

                // The upload starts only after the token returns. It uses whatever objectKey and
                // outFilePath hold at that moment, so a second pick in between changes what gets
                // uploaded.
                mPresenter!!.getOssToken()
            }
        })
    }

    private fun Carema(){
        // Camera shots are cropped 3:4 at the photo area's current pixel size.
        takePictureManager.setTailor(3,4,ll_fwrz_commitphoto.width,ll_fwrz_commitphoto.height)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener{
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"WdfwRzActivity-Caremafailed",deniedPermissions.toString()+"拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath=outFile.toString()
                objectKey=MyImageTypeUtils.getObjectKey(0,0,outFile?.name.toString())

                mPresenter!!.getOssToken()
            }
        })
    }

    fun showImage(url:String){
        tv_wdfwrz_add.visibility=View.INVISIBLE
        // Hides the placeholder text and icon, then loads the picked file into the photo area.
        iv_wdfwrz_icon.visibility=View.INVISIBLE
        ll_fwrz_commitphoto.loadLyout(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and album results reach the picture manager through this forwarding. The manager
        // then calls the listener set in SelectPhoto or Carema.
        takePictureManager.attachToActivityForResult(requestCode,resultCode,data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded the same way, so the manager can continue or report
        // failed with the denied permissions.
        takePictureManager.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onRetry() {

    }

    override fun PostWdfzRzSuccese() {
        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Starts the upload with the token. The outcome goes to postImageOnClick, which sets
        // fczUrl or shows a failure toast.
        OssPostPhotoUtils.getInstance.PostPhowoFragment(data,objectKey,outFilePath,this,postImageOnClick)
    }

}
