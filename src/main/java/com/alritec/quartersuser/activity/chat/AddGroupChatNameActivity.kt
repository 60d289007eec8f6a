/*
 * Collects a group avatar and name, then sends a group-creation request for the friends chosen on
 * the previous screen. The avatar path runs from the bottom popup to a camera or album pick
 * through TakePictureManager. The pick's success callback shows the local image, stores its path
 * and object key, and asks the presenter for an OSS token. getOssTokenSuccese then uploads through
 * OssPostPhotoUtils, whose OnSuccese stores the returned path in PostImgPath. Activity and
 * permission results are forwarded to TakePictureManager, and onDestroy clears the shared upload
 * listener.
 */
package com.alritec.quartersuser.activity.chat

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import com.garrilio.baselibrary.ext.LoadYaunUrl
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.chat.AddGroupReq
import com.alritec.quartersuser.data.procotol.chat.beinvitedsReq
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.mvp.chat.AddGroupChatNamePresenter
import com.alritec.quartersuser.mvp.chat.AddGroupChatNameView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import kotlinx.android.synthetic.main.activity_addgroup_chatname.*
import org.jetbrains.anko.toast
import java.io.File

/**
 * 功能：创建群名
 */
class AddGroupChatNameActivity:BaseMvpActivity<AddGroupChatNamePresenter>(), AddGroupChatNameView {

    /**
     * This is filled in onActivityStart from the extra written by AddGroupChatActivity and is read
     * only when the request is built.
     */
    private var CheckFriendList: MutableList<getTxlFriendResp> = ArrayList()
    lateinit var downWindow: PopWindowFromDown//底部弹窗
    lateinit var takePictureManager: TakePictureManager
    /**
     * This stays empty until an upload succeeds, and the commit button refuses to submit while it
     * is empty.
     */
    private var PostImgPath=""
    /**
     * This is set by the pick callbacks and read in getOssTokenSuccese. A second pick before the
     * token arrives overwrites both this and outFilePath.
     */
    var objectKey:String=""
    var outFilePath:String=""
    override fun creatPresenter(): AddGroupChatNamePresenter {
        return AddGroupChatNamePresenter()
    }

    override fun initBaseData() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_addgroup_chatname)
        mTitleView?.setTitle("群聊名称")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        CheckFriendList= intent.getSerializableExtra("checkFriendList") as  MutableList<getTxlFriendResp>
    }

    override fun initBaseUi() {
        // Both helpers are created here because setBaseListener calls the popup's button getters
        // and the pick helpers use takePictureManager.
        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this@AddGroupChatNameActivity)
    }

    override fun setBaseListener() {
        iv_chatname_photo.setOnClickListener {
            // The popup is offset by the navigation bar height so it sits above that bar.
            downWindow.showAtLocation(ll_chatname_content, Gravity.BOTTOM,0, StatusBarUtils.getNavigationBarHeight(this))
        }
        downWindow.getTakePhotoButton().setOnClickListener {
            Carema()
            downWindow.dismissPopupWindow()
        }
        downWindow.getSelectPhotoButton().setOnClickListener {
            SelectPhoto()
            downWindow.dismissPopupWindow()
        }
        bt_chatname_commit.setOnClickListener {
            val text=et_addgroup_name.text
            val getName=text.trim().toString()
            // The avatar is checked before the name. A name of only spaces trims to empty and gets
            // the second toast.
            if (isStringEmpty(PostImgPath)){
                toast("请上传群头像")
            }else if (isStringEmpty(getName)){
                toast("请输入群名称")
            }else{
                val req=AddGroupReq()
                req.avatar = PostImgPath
                req.name = getName
                // user_type is always sent as "1".
                req.user_type = "1"
                req.beinviteds = getCheckFriendListReq()
                mPresenter.AddGroup(req)
            }
        }
        //头像上传
        OssPostPhotoUtils.getInstance.setPostImageOnClick(object:OssPostPhotoUtils.PostImageOnClick{
            // The listener is registered on a shared instance, so the last screen to register
            // receives the upload results.
            override fun OnSuccese(getImagePath: String) {
                PostImgPath=getImagePath
            }

            override fun OnFail() {
                toast("上传失败")
            }
        })
    }

    //创建List<beinvitedsReq>
   fun getCheckFriendListReq():List<beinvitedsReq>{
        // Each friend maps in order, with friend_id becoming uid and user_type becoming type. An
        // empty friend list gives an empty list.
        var List=ArrayList<beinvitedsReq>()
        for (i :Int in 0 until CheckFriendList.size){
            val req=beinvitedsReq()
            req.uid = CheckFriendList[i].friend_id
            req.type = CheckFriendList[i].user_type
            List.add(req)
        }
        return List
    }
    private fun SelectPhoto() {
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        // The listener is set right after the pick starts. The result only reaches it later,
        // through the forwarding in onActivityResult.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"相册选取失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath=outFile.toString()
                // The key is derived from the picked file's name and held until the token returns.
                objectKey=MyImageTypeUtils.getObjectKey(6,4,outFile?.name.toString())
                // The token arrives in getOssTokenSuccese, which starts the actual upload.
                mPresenter.getOssToken()
            }
        })
    }
    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath=outFile.toString()
                objectKey=MyImageTypeUtils.getObjectKey(6,4,outFile?.name.toString())
                mPresenter.getOssToken()
            }
        })
    }

    fun showImage(url: String) {
        LoadYaunUrl(iv_chatname_photo, url)
    }

    //Activity 回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, camera and album results never reach the pick callbacks.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the same manager so it can continue or report failure.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRetry() {

    }

    override fun AddSuccese() {
        toast("创建成功")
        finish()
    }

    override fun onDestroy() {
        // The upload helper outlives this screen, so it lets go of this screen's listener.
        OssPostPhotoUtils.getInstance.setPostImageOnClick(null)
        super.onDestroy()
    }

    override fun getOssTokenSuccese(data:OssTokenResp) {
        // The upload uses the objectKey and outFilePath left by the most recent pick.
        OssPostPhotoUtils.getInstance.PostPhowo(data,objectKey,outFilePath,this)
    }





}
