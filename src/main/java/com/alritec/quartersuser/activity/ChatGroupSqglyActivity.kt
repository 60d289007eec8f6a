/*
 * Lets a user apply to become an admin of the group whose id arrives in the "groupId" extra,
 * giving a reason and optional photos. Each photo from the camera or album goes through showImage.
 * That method queues the photo's local path and upload key in pendingUploads, asks the presenter
 * for an OSS token, and puts the photo at the front of the grid. Each token callback sends the
 * oldest queued photo. A successful upload records the remote path, and a failed one removes the
 * photo from the grid. shownPaths decides which upload results still count, so results for photos
 * deleted in the meantime are ignored. Submitting sends the reason together with the collected
 * remote paths.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PhotoAdapter
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.chat.ChatGroupSqglyReq
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.chat.ChatGroupSqglyPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupSqglyView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import kotlinx.android.synthetic.main.activity_chatgroup_sqgly.*
import java.io.File

/**
 * 申请成为群管理员
 */
class ChatGroupSqglyActivity : BaseMvpActivity<ChatGroupSqglyPresenter>(),ChatGroupSqglyView {
    //群id
    var groupId = ""
    // 拍照或选照片
    lateinit var takePictureManager: TakePictureManager
    /**
     * The popup supplies the take-photo and choose-from-album buttons. It opens when the last grid
     * cell is tapped.
     */
    lateinit var photoDownWindow : PopWindowFromDown
    //选择图片的群  ImageAdapter
    private val Imagelist = mutableListOf("2131493115")

    //添加图片九宫格
    private lateinit var ImageAdapter: PhotoAdapter
    /**
     * 上传图片需要用到
     * */
    var objectKey = ""                                     //上传的key
    /**
     * objectKey and outFilePath hold only the most recent photo. Every photo still waiting to
     * upload keeps its own path and key in pendingUploads.
     */
    var outFilePath = ""                         //上传的本地图片地址
    //上传图片最后返回拼好的的所有图片
    var postImglist: MutableList<String> = mutableListOf()
    //等待上传的图片（本地地址，上传key）
    private val pendingUploads = mutableListOf<Pair<String, String>>()
    //当前显示的本地图片，顺序与九宫格一致
    private val shownPaths = mutableListOf<String>()
    //本地图片地址对应的上传后地址
    private val uploadedPaths = mutableMapOf<String, String>()

    override fun creatPresenter(): ChatGroupSqglyPresenter {
        return ChatGroupSqglyPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chatgroup_sqgly)
        getMTitleView()?.setTitle("申请成为管理员")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // A missing extra becomes the text "null" here rather than null.
        groupId = intent.getStringExtra("groupId").toString()
    }

    override fun initBaseUi() {
        photoDownWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        //初始化九宫格
        recycler_chosecontent_image.layoutManager = GridLayoutManager(this,3)
        ImageAdapter = PhotoAdapter(this)
        recycler_chosecontent_image.adapter = ImageAdapter
        // Imagelist starts with one fixed entry. New photos are inserted at index 0, so this entry
        // always stays last.
        ImageAdapter.setData(Imagelist)
    }

    /**
     * 注册事件
     */

    override fun setBaseListener() {
        photoDownWindow.getTakePhotoButton().setOnClickListener {
            //进入相机
            Carema()
            photoDownWindow.dismissPopupWindow();
        }
        //选择相册
        photoDownWindow.getSelectPhotoButton().setOnClickListener {
            SelectPhoto()
            photoDownWindow.dismissPopupWindow();
        }
        //图片点击选择照片
        ImageAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                // The popup opens only when the tapped item equals the last entry, which is the
                // fixed trailing one. Tapping a photo that is already shown does nothing.
                if (Imagelist[Imagelist.size - 1] == Imagelist[position]) {
                    photoDownWindow.showAtLocation(ll_tsbs_content, Gravity.BOTTOM,
                            0, StatusBarUtils.getNavigationBarHeight(this@ChatGroupSqglyActivity))
                }
            }
        })
        //图片删除按钮
        ImageAdapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick{
            // The position indexes shownPaths, which lines up with the photos in Imagelist because
            // both receive new items at index 0. A position out of range, such as the trailing
            // entry, is ignored. If that photo has already uploaded, its remote path is also
            // dropped from postImglist. If it has not, removing it from shownPaths makes the later
            // OnSuccese skip it.
            override fun Delect(position: Int) {
                if (position in shownPaths.indices) {
                    val localPath = shownPaths.removeAt(position)
                    uploadedPaths.remove(localPath)?.let { postImglist.remove(it) }
                }
            }
        })
        bt_tsqs_commit.setOnClickListener {
            /**
             * 提交按钮事件
             * 检验理由
             * */
            val str = et_tsxq_xqcontent.text.toString().trim()
            // Only the reason is required, so the request can go out with an empty image list.
            if(str.isStringEmpty()){
                Toast.makeText(this@ChatGroupSqglyActivity, "请输入理由",Toast.LENGTH_SHORT).show()
            }else{
                val chatGroupSqglyReq = ChatGroupSqglyReq()
                chatGroupSqglyReq.group_id = groupId
                chatGroupSqglyReq.content = str
                chatGroupSqglyReq.image = postImglist.getPostImgReqStr()
                mPresenter.PostSqgly(chatGroupSqglyReq)
            }
        }
    }

    override fun initBaseData() {
    }
    override fun onRetry() {
    }
    /**
     * 回调接口
     */
    override fun finishActivity() {
        Toast.makeText(this@ChatGroupSqglyActivity, "申请成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * 获取ossToken回调，下面是成功的方法
     * 需要把图片内容和上传key传格式化后传入工具就行
     * */
    override fun getOssTokenSuccese(data: OssTokenResp) {
        // If no upload is queued, an extra token response is ignored.
        if (pendingUploads.isEmpty()) return
        // Queued uploads go first in, first out. With photos A and B queued, the first token
        // response sends A and the second sends B.
        val (localPath, key) = pendingUploads.removeAt(0)
        OssPostPhotoUtils.getInstance.PostPhowoFragment(
                data,
                key,
                localPath,
                this,
                object : OssPostPhotoUtils.PostImageOnClick {
                    override fun OnSuccese(getImagePath: String) {
                        // Upload callbacks switch to the UI thread before they touch the lists or
                        // the adapter.
                        runOnUiThread {
                            if (shownPaths.contains(localPath)) {
                                uploadedPaths[localPath] = getImagePath
                                // Each success is inserted at index 0, so postImglist holds the
                                // most recent completed uploads first.
                                postImglist.add(0,getImagePath)
                            }
                        }
                    }

                    override fun OnFail() {
                        runOnUiThread {
                            // remove returns false when the photo was already deleted. In that
                            // case the grid is not refreshed and no failure toast is shown.
                            if (shownPaths.remove(localPath)) {
                                Imagelist.remove(localPath)
                                ImageAdapter.setData(Imagelist)
                                Toast.makeText(this@ChatGroupSqglyActivity, "图片上传失败",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
    }
    /**
     * 选择相册
     * */
    private fun SelectPhoto(){
        takePictureManager.setTailor(1,1,350,350)
        takePictureManager.startTakeWayByAlbum();
        // The listener is registered after the picker starts. The picture reaches it later through
        // the forwarding in onActivityResult.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions"+"相册选取失败")
            }
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }
        })
    }
    /**
     * 进入相机
     * */
    private fun Carema(){
        takePictureManager.setTailor(3,4,350,350)
        takePictureManager.startTakeWayByCarema();
        // Camera and album both end in showImage, so either source queues an upload in the same
        // way.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>) {
                LogUtils.print(Log.ERROR, "Caremafailed", "$deniedPermissions"+"拍照失败")
            }
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }
        })
    }
    fun showImage(outFile: File?){
        // A null outFile becomes the path text "null", which is still queued and shown.
        outFilePath = outFile.toString()
        objectKey = MyImageTypeUtils.getObjectKey(5,11,outFile?.name.toString())
        pendingUploads.add(Pair(outFilePath, objectKey))
        // Each photo requests its own token, so one token callback arrives for each queued upload.
        mPresenter.getOssToken()
        // Imagelist and shownPaths both insert at index 0, which keeps the grid positions and the
        // delete positions in step.
        Imagelist.add(0,outFile.toString())
        shownPaths.add(0, outFilePath)
        ImageAdapter.setData(Imagelist)
    }
    override  fun onActivityResult(requestCode: Int,resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so that TakePictureManager can finish the pick or crop and call
        // the listener set in SelectPhoto or Carema.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    override     fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded too. Without them, the camera or album request started
        // by TakePictureManager cannot continue after a permission prompt.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
