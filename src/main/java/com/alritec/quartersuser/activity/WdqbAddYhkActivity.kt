/*
 * Collects a card number, a choice made in AddYhkKhhActivity and a phone number, asks the
 * presenter for a verification code, and submits a PostAddyhkReq once the form passes its checks.
 * The name and cert number are pre-filled from the stored user info. A bottom popup lets the user
 * shoot or pick a picture. TakePictureManager returns the file, showImage stores its path and
 * object key and asks the presenter for an OSS token, and getOssTokenSuccese uploads the file
 * using those stored values. Activity and permission results come back here and are either decoded
 * as the choice or forwarded to the picture manager.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.garrilio.baselibrary.data.CommonConfig
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.KhhListResp
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.PostAddyhkReq
import com.alritec.quartersuser.mvp.bangbang.WdqbAddYhkPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbAddYhkView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_wdqb_addyhk.*
import java.io.File

class WdqbAddYhkActivity : BaseMvpActivity<WdqbAddYhkPresenter>(), WdqbAddYhkView {
    /**
     * Written by showImage before it requests the token and read later in getOssTokenSuccese,
     * which is why they live in fields rather than locals.
     */
    var objectKey: String = ""
    var outFilePath: String = ""
    override fun onRetry() {
    }

    override fun creatPresenter() = WdqbAddYhkPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_addyhk)
        mTitleView?.setTitle("添加银行卡")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    /**
     * Both are created in initBaseUi; setBaseListener and the result handlers use them, so
     * initBaseUi must run first or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoDownWindow: PopWindowFromDown//下拉选选项
    lateinit var takePictureManager: TakePictureManager//拍照工具类
    override fun initBaseUi() {
        photoDownWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)


    }

    override fun initBaseData() {
        val bbUserInfo = UserPrefsUtils.getBbUserInfo()
        // run skips the filling when no user info is stored, leaving both views as laid out.
        bbUserInfo?.run {
            tv_addyhk_name.text = name
            tv_addyhk_sfz.text = cert_no
        }
    }

    /**
     * Stays null until a choice is decoded in onActivityResult; its id becomes bankid on submit.
     */
    var khhListResp: KhhListResp? = null
    override fun setBaseListener() {
        photoDownWindow.takePhotoButton.setOnClickListener {
            Carema()
            photoDownWindow.dismissPopupWindow()
        }
        //从相册选取
        photoDownWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            photoDownWindow.dismissPopupWindow()
        }
        iv_addyhk_ocr.setOnClickListener {
            // The y offset is measured up from the bottom, so adding the navigation bar height
            // keeps the popup above that bar.
            photoDownWindow.showAtLocation(
                ll_addyhk_content,
                Gravity.BOTTOM,
                0,
                StatusBarUtils.getNavigationBarHeight(this)
            )
        }
        ll_addyhk_khh.setOnClickListener {
            // Request code 1000 is matched in onActivityResult, together with result code 2000.
            startActivityForResult(
                Intent(this, AddYhkKhhActivity::class.java),
                1000
            )
        }
        //获取验证码
        bt_register_yzm.setOnClickListener {
            val phone = et_addyhk_phone.text.trim().toString()
            if (phone.isStringEmpty())
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show()
            else {
                mPresenter.getYzm(phone)
            }
        }
        //提交
        bt_addyhk_commit.setOnClickListener {
            val card = et_addyhk_cardNo.text.trim().toString()
            val kaihuhang = tv_addyhk_khh.text.toString()
            val phone = et_addyhk_phone.text.trim().toString()
            val yzm = et_addyhk_yzm.text.trim().toString()
            // The checks run in order: card, chosen label, phone. The first empty one shows its
            // toast and stops the submit.
            if (card.isStringEmpty()) {
                Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (kaihuhang.isStringEmpty()) {
                Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (phone.isStringEmpty()) {
                Toast.makeText(this, "请输入预留手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val req = PostAddyhkReq()
            req.bankid = khhListResp?.id.toString()
            // The holder is taken from the pre-filled name view, not from an editable field.
            req.holder = tv_addyhk_name.text.toString()
            req.card = card
            req.phone = phone
            mPresenter.PostAddYhk(req)
        }
    }

    private fun SelectPhoto() {
        takePictureManager.setTailor(0, 0, 1000, 1000)
        takePictureManager.startTakeWayByAlbum()
        // The listener is installed after the album starts. The result reaches the manager through
        // the onActivityResult and onRequestPermissionsResult forwarding below.
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "相册选取失败")
            }
        })
    }

    private fun Carema() {
        // Same flow as SelectPhoto, differing only in the start call and the logged text.
        takePictureManager.setTailor(0, 0, 1000, 1000)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "拍照失败")
            }
        })
    }

    fun showImage(outFile: File?) {
        // Stored because the upload runs only later, when getOssTokenSuccese receives the token.
        outFilePath = outFile.toString()
        objectKey =
            MyImageTypeUtils.getObjectKey(5, 11, outFile?.name.toString())
        mPresenter.getOssToken()

    }

    override fun AddYhkSuccese() {
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getYzmSuccese() {
        bt_register_yzm.requestSendVerifyNumber()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
            // Pairs the token with the outFilePath and objectKey left by the most recent showImage
            // call.
            OssPostPhotoUtils.getInstance.PostPhowoFragment(
                data, objectKey, outFilePath, this
                , object : OssPostPhotoUtils.PostImageOnClick {
                    override fun OnSuccese(getImagePath: String) {
                    }

                    override fun OnFail() {
                    }
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2000 marks the reply from the choice screen. Every other result code,
        // including camera and album results, goes to takePictureManager. A 2000 result with
        // another request code or with no data is dropped.
        if (resultCode == 2000) {
            if (requestCode == 1000 && data != null) {
                // The choice arrives as a JSON string extra. Its title fills the label that the
                // submit check reads, so the form cannot pass until this runs.
                khhListResp = CommonConfig.fromJson(
                    data.getStringExtra("KhhListResp").toString(), KhhListResp::class.java
                )
                tv_addyhk_khh.text = khhListResp?.title
            }

        } else
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the picture manager can go on after its permission request is answered;
        // failures reach the failed callbacks above.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
