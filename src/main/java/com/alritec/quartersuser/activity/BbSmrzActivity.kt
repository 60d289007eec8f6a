/*
 * Collects two photos, one for the zheng slot and one for the fan slot, uploads each, and submits
 * both URLs. Tapping a slot sets flag and shows a bottom popup. Its camera or album button starts
 * TakePictureManager, whose success callback previews the image, stores the file path and object
 * key, and requests an upload token. getOssTokenSuccese uploads the stored file, and the upload
 * callback writes the returned URL into zhengUrl or fanUrl. Commit checks that both URLs are set,
 * builds a Cert_imgReq and posts it, and PostImgSuccese then closes the screen. Activity results
 * and permission results are forwarded to TakePictureManager so its callbacks can fire.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ext.loadLyout
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.Cert_imgReq
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.bangbang.BbSmrzPresenter
import com.alritec.quartersuser.mvp.bangbang.BbSmrzView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager

import kotlinx.android.synthetic.main.activity_bb_smrz.*

import java.io.File

class BbSmrzActivity : BaseMvpActivity<BbSmrzPresenter>(),
    BbSmrzView {
    override fun creatPresenter(): BbSmrzPresenter = BbSmrzPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_smrz)
        mTitleView?.run {
            setTitle("实名认证")
        }
        StatusBarUtils.setStatusBarDarkTheme(this, true)  //设置状态栏字体颜色暗色 白底
    }

    override fun initBaseUi() {
        // Both are lateinit and used in setBaseListener, so this must run first.
        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
    }


    lateinit var takePictureManager: TakePictureManager
    lateinit var downWindow: PopWindowFromDown
    override fun setBaseListener() {
        ll_smrz_zheng.setOnClickListener {
            // flag picks the slot: 1 means ll_smrz_zheng and zhengUrl, and any other value means
            // the fan slot. It is read again when showImage runs, and copied to uploadFlag when a
            // photo is picked so the upload result goes to the slot that was picked.
            flag = 1
            // The popup is anchored to the bottom of ll_smrz_content and raised by the navigation
            // bar height.
            downWindow.showAtLocation(
                ll_smrz_content,
                Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this)
            )
        }

        ll_smrz_fan.setOnClickListener {
            flag = 2
            downWindow.showAtLocation(
                ll_smrz_content,
                Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this)
            )
        }

        downWindow.getTakePhotoButton().setOnClickListener {

            Carema()

            downWindow.dismissPopupWindow()
        }

        downWindow.getSelectPhotoButton().setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }

        // OssPostPhotoUtils is a single shared instance, so this listener replaces any earlier one
        // and is cleared again in onDestroy.
        OssPostPhotoUtils.getInstance.setPostImageOnClick(object : OssPostPhotoUtils.PostImageOnClick {
            override fun OnSuccese(getImagePath: String) {
                // The slot is decided by uploadFlag, recorded when the photo was picked.
                if (uploadFlag ==1) {
                    zhengUrl = getImagePath
                } else {
                    fanUrl = getImagePath
                }
            }

            // On failure the slot's URL keeps its old value, so commit still asks for that side if
            // it was empty.
            override fun OnFail() {
                Toast.makeText(this@BbSmrzActivity, "上传失败", Toast.LENGTH_SHORT).show()
            }
        })

        bt_bbsmrz_commit.setOnClickListener {
            // Front is checked before back; with both missing only the front message is shown.
            if (isStringEmpty(zhengUrl)) {
                Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show()
            } else if (isStringEmpty(fanUrl)) {
                Toast.makeText(this, "请上传身份证反面", Toast.LENGTH_SHORT).show()
            } else {
                // the list holds only the current front and back images
                postImageList.clear()
                postImageList.add(zhengUrl)
                postImageList.add(fanUrl)

                var req = Cert_imgReq()
                // getPostImgReqStr turns the two-item list into the single cert_img string; the
                // format comes from that helper.
                req.cert_img = getPostImgReqStr(postImageList)
                mPresenter.PostImagView(req)

                Log.e("EWfwevrfwre", getPostImgReqStr(postImageList))
            }
        }

    }

    /**
     * objectKey and outFilePath hold only the most recent pick; a second pick before its token
     * arrives overwrites them, and getOssTokenSuccese then uploads the newer file.
     */
    var objectKey = ""
    var outFilePath = ""
    var uploadFlag = 1

    private fun SelectPhoto() {
        // The album passes 1, 1 as the first two setTailor values, while Carema passes 3, 4; both
        // pass 350, 350.
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: List<String>) {
                LogUtils.print(Log.ERROR, "WdfwRzActivity-Caremafailed", "${deniedPermissions}相册选取失败")
            }

            // If outFile is null, the preview, outFilePath and the name given to getObjectKey all
            // get the text "null", because string templates and toString() render null that way.
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage("${outFile}")

                outFilePath = "${outFile}"
                objectKey = MyImageTypeUtils.getObjectKey(2, 1, outFile?.name.toString())
                // Copying flag here ties the upload result to this pick, even if another slot is
                // tapped before the upload finishes.
                uploadFlag = flag
                mPresenter.getOssToken()
            }
        })
    }

    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: List<String>) {
                LogUtils.print(Log.ERROR, "WdfwRzActivity-Caremafailed", "${deniedPermissions}拍照失败")
            }

            // Same steps as the album callback: preview, store path and key, fix uploadFlag, then
            // request a token.
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage("${outFile}")

                outFilePath = "${outFile}"
                objectKey = MyImageTypeUtils.getObjectKey(2, 1, outFile?.name.toString())
                uploadFlag = flag
                mPresenter.getOssToken()
            }
        })
    }

    var postImageList: MutableList<String> = ArrayList()
    var flag = 1
    var zhengUrl = ""
    var fanUrl = ""

    override fun initBaseData() {

    }

    /**
     * Reads flag at callback time, not uploadFlag, so the preview goes to the slot tapped most
     * recently.
     */
    fun showImage(url: String) {
        if (flag == 1) {
            ll_smrz_zheng.loadLyout(url)
        } else {
            ll_smrz_fan.loadLyout(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without forwarding this, the camera and album results never reach TakePictureManager and
        // its success or failure callback never runs.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runtime permission answers are passed on so TakePictureManager can continue or report
        // the denied permissions to failed.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun PostImgSuccese() {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
        // Closes only after the server accepts the submission; a failed post keeps the screen
        // open.
        finish()
    }

    override fun onRetry() {
    }

    override fun onDestroy() {
        // Cleared before super so the shared uploader stops calling back into this destroyed
        // activity.
        OssPostPhotoUtils.getInstance.setPostImageOnClick(null)
        super.onDestroy()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // The token comes with the objectKey and outFilePath stored by the last successful pick,
        // and this activity is passed as the context.
        OssPostPhotoUtils.getInstance.PostPhowo(data, objectKey, outFilePath, this)
    }
}
