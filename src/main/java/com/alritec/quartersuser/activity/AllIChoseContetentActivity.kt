/*
 * Lets the user pick a reason from a list sent by the server, write an explanation, optionally
 * attach pictures, and submit one of several requests chosen by the integer `mode` from the
 * launching intent. onActivityStart reads `sn` and `mode` and sets titles and picture-area
 * visibility; initBaseData asks the presenter for reasons, which arrive in getChoseContentList and
 * fill the wheel picker. Each picture taken or chosen goes through showImage, which queues it in
 * `pending` and requests a token; getOssTokenSuccese then passes `pending`, `Imagelist`,
 * `postImglist` and `uploaded` to OssPostPhotoUtils for upload. The commit button validates the
 * two texts and builds the request type that matches `mode`.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PhotoAdapter
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.AllChoseContentReq
import com.alritec.quartersuser.data.procotol.ChoseContentResp
import com.alritec.quartersuser.data.procotol.FwddYfkCancleOrderReq
import com.alritec.quartersuser.data.procotol.LifeServiceTsWorkeReq
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.ScddPostTkReq
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.home.AllIChoseContetentPresenter
import com.alritec.quartersuser.mvp.home.AllIChoseContetentView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.WeelUtils

import java.io.File

class AllIChoseContetentActivity : BaseMvpActivity<AllIChoseContetentPresenter>(),
    AllIChoseContetentView {

    /**
     * Selects the texts shown at start and the request built on commit; only 0 to 5 are handled,
     * and any other value leaves the layout texts unchanged and makes commit do nothing.
     */
    var mode: Int = 0
    /**
     * Built with a string template, so an absent "sn" extra becomes the text "null" rather than an
     * empty string.
     */
    var sn: String = ""
    /**
     * Replaced by getChoseContentList; its indexes match ShowList, so a wheel position picks the
     * same item here.
     */
    var mlist: List<ChoseContentResp> = arrayListOf()
    /**
     * Reason titles in the same order as mlist, shown by the wheel picker.
     */
    var ShowList: ArrayList<String> = arrayListOf()
    /**
     * Starts at 0 and is set by the wheel; commit in modes 0 to 2 reads mlist at this index.
     */
    var selectPosition: Int = 0
    /**
     * Both hold only the most recent picture and are overwritten by each showImage; the queued
     * pair in `pending` is what keeps each picture's own values.
     */
    var objectKey: String = ""
    var outFilePath: String = ""
    lateinit var photoDownWindow: PopWindowFromDown
    private lateinit var ImageAdapter: PhotoAdapter
    lateinit var takePictureManager: TakePictureManager
    /**
     * Uploaded paths, joined by getPostImgReqStr at commit for modes 1, 3 and 4.
     */
    var postImglist: MutableList<String> = mutableListOf()
    private val uploaded = HashMap<String, String>() // local picture -> its uploaded path
    private val pending = ArrayList<Pair<String, String>>() // object key and local picture awaiting a token
    /**
     * Starts with only the add placeholder, a resource id turned into text; showImage inserts at
     * index 0, so the placeholder stays last.
     */
    private val Imagelist: MutableList<String> =
        mutableListOf("${R.mipmap.ic_yjfk_image_add_faviod}")

    override fun creatPresenter(): AllIChoseContetentPresenter {
        return AllIChoseContetentPresenter()
    }

    override fun onActivityStart() {
        // The layout must be set before the findViewById calls in each branch below.
        setContentView(R.layout.activity_chose_content)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        sn = "${intent.getStringExtra("sn")}"
        mode = intent.getIntExtra("mode", 0)
        when (mode) {
            0 -> {
                mTitleView?.setTitle("申请退款")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择申请退款的原因"
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "退款说明"
            }
            1 -> {
                mTitleView?.setTitle("投诉师傅")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择投诉的原因"
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "投诉说明"
                findViewById<LinearLayout>(R.id.ll_chose_image).visibility = View.VISIBLE
            }
            2 -> {
                mTitleView?.setTitle("申请退款")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择申请退款的原因 "
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "申请退款说明"
            }
            3 -> {
                mTitleView?.setTitle("申请解冻")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择申请解冻的原因 "
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "申请解冻说明"
                findViewById<LinearLayout>(R.id.ll_chose_image).visibility = View.VISIBLE
            }
            4 -> {
                mTitleView?.setTitle("意见反馈")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择反馈原因 "
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "反馈说明"
                findViewById<LinearLayout>(R.id.ll_chose_image).visibility = View.VISIBLE
            }
            5 -> {
                mTitleView?.setTitle("投诉")
                findViewById<TextView>(R.id.tv_chosecontent_title).text = "请选择投诉的原因 "
                findViewById<TextView>(R.id.tv_chosecontent_content).text = "投诉说明"
                findViewById<LinearLayout>(R.id.ll_chose_image).visibility = View.VISIBLE
            }
        }
    }

    override fun initBaseUi() {
        photoDownWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        // Pictures are shown three per row.
        findViewById<RecyclerView>(R.id.recycler_chosecontent_image).layoutManager =
            GridLayoutManager(this, 3)
        ImageAdapter = PhotoAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_chosecontent_image).adapter = ImageAdapter
        // Hands the adapter the same list object that showImage and the upload callback later
        // change.
        ImageAdapter.setData(Imagelist)
    }

    override fun initBaseData() {
        // Reasons are requested once per screen, keyed by mode.
        mPresenter.getContentList(mode)
    }

    override fun setBaseListener() {
        // Each popup button starts its capture and then closes the popup.
        photoDownWindow.takePhotoButton.setOnClickListener {
            Carema()
            photoDownWindow.dismissPopupWindow()
        }
        photoDownWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()
            photoDownWindow.dismissPopupWindow()
        }
        ImageAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                // The last item is the "add image" placeholder
                if (Imagelist[Imagelist.size - 1] == Imagelist[position]) {
                    photoDownWindow.showAtLocation(
                        findViewById<LinearLayout>(R.id.ll_tsbs_content),
                        Gravity.BOTTOM,
                        0,
                        StatusBarUtils.getNavigationBarHeight(this@AllIChoseContetentActivity)
                    )
                }
            }
        })

        ImageAdapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick {
            override fun Delect(position: Int) {
                // Removes the picture's upload if it has finished; one still uploading is dropped when it ends.
                postImglist.remove(uploaded[Imagelist[position]])
            }
        })

        findViewById<RelativeLayout>(R.id.rl_chose_yy).setOnClickListener {
            // The wheel lists ShowList, so it is empty until the reasons have arrived.
            WeelUtils.alertBottomWheelOption(this, ShowList,
                object : WeelUtils.OnWheelViewClick {
                    override fun onClick(view: View, postion: Int) {
                        // Keeps the index for the request and shows the chosen title, which also
                        // makes the reason check on commit pass.
                        selectPosition = postion
                        findViewById<TextView>(R.id.tv_tsxq_title).text = ShowList[postion]
                    }
                })
        }
        findViewById<Button>(R.id.bt_tsqs_commit).setOnClickListener {
            // Both texts are trimmed first, so input made only of spaces counts as empty; the
            // reason is checked before the explanation.
            val Title = findViewById<TextView>(R.id.tv_tsxq_title).text.trim().toString()
            val Content = findViewById<EditText>(R.id.et_tsxq_xqcontent).text.trim().toString()
            if (Title.isStringEmpty()) {
                Toast.makeText(this, "请选择原因", Toast.LENGTH_SHORT).show()
            } else if (Content.isStringEmpty()) {
                Toast.makeText(this, "请输入说明", Toast.LENGTH_SHORT).show()
            } else {
                when (mode) {
                    0 -> {
                        val req = ScddPostTkReq()
                        req.sn = sn
                        // Mode 0 sends the chosen reason as remark and the explanation as string.
                        req.remark = mlist.get(selectPosition).title
                        val string = findViewById<EditText>(R.id.et_tsxq_xqcontent).text
                        req.string = string.trim().toString()
                        mPresenter.PostTuikuan(req)
                    }
                    1 -> {
                        val req =LifeServiceTsWorkeReq()
                        req.sn = sn
                        req.reason = mlist.get(selectPosition).title
                        val string = findViewById<EditText>(R.id.et_tsxq_xqcontent).text
                        req.remark = string.trim().toString()
                        // Attachments are sent only when at least one upload has finished.
                        if (postImglist.size>0){
                            req.attach = postImglist.getPostImgReqStr()
                        }
                        mPresenter.PostTsWorker(req)
                    }
                    2 -> {
                        val req= FwddYfkCancleOrderReq()
                        req.sn = sn
                        // Mode 2 sends the same reason and explanation as mode 1 but without
                        // pictures.
                        req.reason = mlist.get(selectPosition).title
                        val string = findViewById<EditText>(R.id.et_tsxq_xqcontent).text
                        req.remark = string.trim().toString()
                        mPresenter.YfkCancleOrder(req)
                    }
                    3 -> {
                        val req= AllChoseContentReq()
                        req.sn = sn
                        // Mode 3 takes the reason from the displayed text rather than from mlist.
                        req.reason = Title
                        req.remark = Content
                        if (postImglist.size>0){
                            req.attach = postImglist.getPostImgReqStr()
                        }
                        mPresenter.PostBbSqjd(req)
                    }
                    4 -> {
                        val req= AllChoseContentReq()
                        // Mode 4 sends the reason as title, the explanation as content and uploads
                        // as imgs.
                        req.title = Title
                        req.content = Content
                        if (postImglist.size>0){
                            req.imgs = postImglist.getPostImgReqStr()
                        }
                        mPresenter.PostYjfk(req)
                    }
                    5 -> {
                        // Mode 5 closes the screen without sending anything.
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Keeps the list and appends each title to ShowList in order; for example, three reasons add
     * three titles at wheel positions 0, 1 and 2, and an empty list adds none.
     */
    override fun getChoseContentList(list: List<ChoseContentResp>) {
        mlist = list
        if (list.size > 0) {
            var i = 0
            val len = list.size
            while (i < len) {
                ShowList.add(mlist[i].title)
                i++
            }
        }
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Uploads every picture still waiting for a token, each with the key showImage queued for it.
        OssPostPhotoUtils.getInstance.PostPending(data, pending, this, Imagelist, postImglist, uploaded) {
            // Runs after the uploads and redraws the grid from Imagelist.
            ImageAdapter.setData(Imagelist)
        }
    }

    /**
     * Lets the presenter close the screen.
     */
    override fun finishActivity() {
        finish()
    }


    override fun onRetry() {


    }

    /**
     * Album choice with a 1:1 crop at 350 by 350; the result comes back later through
     * onActivityResult, so the listener set after starting still receives it.
     */
    private fun SelectPhoto() {
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                // A failure is only logged with the denied permissions; the grid is not changed.
                LogUtils.print(Log.ERROR, "Caremafailed", "${deniedPermissions.toString()}相册选取失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }
        })
    }

    /**
     * Camera capture with a 3:4 crop at 350 by 350, otherwise the same flow as the album choice.
     */
    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object :
            TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "${deniedPermissions.toString()}拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }
        })
    }

    /**
     * Each picture queues its own key and path and makes its own token request; for example, with
     * Imagelist [placeholder] and a file /x/a.jpg, `pending` gets (key, "/x/a.jpg") and Imagelist
     * becomes ["/x/a.jpg", placeholder].
     */
    fun showImage(outFile: File?) {
        outFilePath = "$outFile"
        // The key is derived from the file name, so a null file gives the name text "null".
        objectKey = MyImageTypeUtils.getObjectKey(5, 11, "${outFile?.name}")
        // Queued before the token request; getOssTokenSuccese uploads what is queued.
        pending.add(Pair(objectKey, outFilePath))
        mPresenter.getOssToken()
        Imagelist.add(0, "$outFile")
        ImageAdapter.setData(Imagelist)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes camera and album results to takePictureManager, which then calls the listener set
        // in Carema or SelectPhoto.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission answers to takePictureManager so it can go on with the capture or
        // report failure.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
