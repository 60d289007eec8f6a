/*
 * Collects a report form and submits it through the presenter. The form holds the type, area,
 * contact phone, address, a description and at least one uploaded picture. Pictures come from the
 * camera or the album through TakePictureManager and appear in the grid at once. Each picture then
 * waits for an OSS token from the presenter before it is uploaded, and pendingUploads matches each
 * token reply to the picture that asked for it in first-in, first-out order. A successful upload
 * adds the remote path to postContentImglist, which becomes the request's imgs, while a failed one
 * removes the picture from the grid.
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
import com.alritec.quartersuser.data.procotol.BsbxCommitReq
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.wuye.BsbxCommitPresenter
import com.alritec.quartersuser.mvp.wuye.BsbxCommitView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_bsbx_commit.*
import java.io.File

class BsbxCommitActivity : BaseMvpActivity<BsbxCommitPresenter>(), BsbxCommitView {
    override fun creatPresenter(): BsbxCommitPresenter {
        return BsbxCommitPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bsbx_commit)
        mTitleView?.setTitle("报事报修")
        StatusBarUtils.setStatusBarDarkTheme(this, true)    //设置状态栏黑色字体
        // Read here so that initBaseUi can check the matching type button; a missing extra
        // defaults to 1.
        commitType = intent.getIntExtra("commitType", 1)
    }

    lateinit var photoDownWindow: PopWindowFromDown
    lateinit var takePictureManager: TakePictureManager
    private lateinit var contentAdapter: PhotoAdapter

    /**
     * Remote paths of finished uploads, newest first, in step with ContentImglist; the submit
     * button refuses to send while this list is empty.
     */
    var postContentImglist = mutableListOf<String>()
    private val uploaded = HashMap<String, String>() // local picture -> its uploaded path
    // local picture and object key, in the order their token requests were made
    private val pendingUploads = java.util.ArrayDeque<Pair<String, String>>()
    // last entry is the resource id of the "add picture" placeholder
    private val ContentImglist = mutableListOf("2131493115")
    /**
     * objectKey and outFilePath hold only the latest picture; the upload takes its values from
     * pendingUploads instead, so a second pick made before the first token reply cannot overwrite
     * them.
     */
    var objectKey = ""
    var outFilePath = ""

    var commitType = 1

    /**
     * Holds the label text of the checked area button; it stays empty until the user picks one,
     * and submit is refused while it is empty.
     */
    var commitQyStr = ""

    override fun initBaseUi() {
        photoDownWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        val gridLayoutManager = GridLayoutManager(this, 3)
        recycler_bsbx_commmit.layoutManager = gridLayoutManager
        contentAdapter = PhotoAdapter(this)
        recycler_bsbx_commmit.adapter = contentAdapter
        // The adapter is given this same list; later changes call setData again to refresh the
        // grid.
        contentAdapter.setData(ContentImglist)

        tv_bsbx_address.text = UserPrefsUtils.getUserChoseAddressXq()

        // A commitType outside 1 to 3 leaves all three type buttons unchecked.
        when (commitType){
            1 -> {
                rb_bsbx_bs.isChecked = true
            }
            2 -> {
                rb_bsbx_bx.isChecked = true
            }
            3 -> {
                rb_bsbx_bqt.isChecked = true
            }
        }
    }

    override fun initBaseData() {}

    override fun setBaseListener() {

        // Keeps commitType in step with the radio group, so the last selection is what gets
        // submitted.
        rb_bsbx_leixing.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_bsbx_bs -> {
                    commitType = 1
                }
                R.id.rb_bsbx_bx -> {
                    commitType = 2
                }
                R.id.rb_bsbx_bqt-> {
                    commitType = 3
                }
            }
        }

        rb_bsbx_bxqy.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_bsbx_ggqy -> {
                    commitQyStr = rb_bsbx_ggqy.text.toString()
                }
                R.id.rb_bsbx_grzz -> {
                    commitQyStr = rb_bsbx_grzz.text.toString()
                }
            }
        }

        contentAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Only a tap on the last entry, the placeholder, opens the picker. Pictures are
                // inserted at index 0, so the placeholder stays last: after two picks the list is
                // [p2, p1, placeholder], and only position 2 opens the window.
                if (ContentImglist[ContentImglist.size - 1] == ContentImglist[position]) {
                    photoDownWindow.showAtLocation(ll_bsbx_content, Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this@BsbxCommitActivity))
                }
            }
        })

        photoDownWindow.takePhotoButton.setOnClickListener {
            Carema()
            photoDownWindow.dismissPopupWindow()
        }

        photoDownWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            photoDownWindow.dismissPopupWindow()
        }

        contentAdapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick {
            override fun Delect(position: Int) {
                // Looks up the remote path for the local picture at this position and drops it
                // from postContentImglist; if that upload has not finished, uploaded has no entry
                // and no path is dropped here.
                postContentImglist.remove(uploaded[ContentImglist[position]])
            }
        })

        bt_bsbx_commit.setOnClickListener {
            val lxdh = et_bsbx_lxdh.text.toString()
            val content = et_bsbx_content.text.toString()
            val address = tv_bsbx_address.text.toString()

            // The checks run in this order and only the first failing one shows a toast; the
            // request is built only when all of them pass.
            if (commitQyStr.isStringEmpty()){
                Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show()
            } else if (lxdh.isStringEmpty() == true) {
                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()
            } else if (address.isStringEmpty() == true){
                Toast.makeText(this, "请先选择小区房屋", Toast.LENGTH_SHORT).show()
            } else if (content.isStringEmpty() == true) {
                Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show()
            } else if (postContentImglist.size == 0) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show()
            } else {
                val req = BsbxCommitReq()
                req.content = content
                req.contract = lxdh
                // imgs is built from the remote paths returned by the uploads, not from the local
                // files.
                req.imgs = postContentImglist.getPostImgReqStr()
                req.type = commitType
                req.address = address
                req.area = commitQyStr
                mPresenter.Commit(req)
            }
        }

    }

    private fun SelectPhoto() {
        takePictureManager.setTailor(0, 0, 350, 350)
        takePictureManager.startTakeWayByAlbum()    //启动相册流程
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "相册选取失败")
            }
        })
    }

    private fun Carema() {
        takePictureManager.setTailor(0, 0, 350, 350)
        takePictureManager.startTakeWayByCarema()    //启动拍照流程
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "拍照失败")
            }
        })
    }

    /**
     * The picture and its object key are queued before the token request, and getOssTokenSuccese
     * takes them in the same order.
     */
    fun showImage(outFile: File?) {
        // If outFile is null, toString gives the text "null", and that text is used as the path.
        outFilePath = outFile.toString()
        objectKey = MyImageTypeUtils.getObjectKey(1, 5, outFile?.getName().toString())
        // The pair is queued before the token request so that getOssTokenSuccese can match the
        // reply to this picture.
        pendingUploads.add(Pair(outFilePath, objectKey))
        mPresenter.getOssToken()
        // Inserting at index 0 keeps the placeholder as the last entry, which the item-click check
        // relies on.
        ContentImglist.add(0, outFile.toString())
        contentAdapter.setData(ContentImglist)
    }

    override fun CommitSuccese() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Each token reply takes one queued picture; an empty queue returns without uploading. The
        // pairing is correct only if replies arrive in the order the requests were made.
        val (picture, key) = pendingUploads.poll() ?: return
        OssPostPhotoUtils.getInstance.PostPhowoFragment(data, key, picture, this,
                object : OssPostPhotoUtils.PostImageOnClick {
                    override fun OnSuccese(getImagePath: String) {
                        // A picture removed from the grid before its upload finished is not
                        // recorded, so its remote path is never submitted.
                        if (picture !in ContentImglist) return
                        // Adding at index 0 mirrors the order of ContentImglist, so both lists are
                        // newest first.
                        postContentImglist.add(0, getImagePath)
                        uploaded[picture] = getImagePath
                    }

                    override fun OnFail() {
                        runOnUiThread {
                            Toast.makeText(this@BsbxCommitActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                            // Removing the failed picture from ContentImglist also stops a later
                            // success check from accepting it.
                            ContentImglist.remove(picture)
                            contentAdapter.setData(ContentImglist)
                        }
                    }

                })
    }

    //重写这两个方法
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so TakePictureManager can finish the capture or album flow and
        // call the listener set in Carema or SelectPhoto.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result is forwarded in the same way so TakePictureManager can continue
        // its flow or report the denied permissions to failed.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRetry() {}
}
