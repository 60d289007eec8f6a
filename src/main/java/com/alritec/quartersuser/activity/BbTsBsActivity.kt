/*
 * Lets the user pick a reason from a server-fetched list, type a description and attach photos,
 * then submits them through one of two presenter calls chosen by `mode`. `onActivityStart` reads
 * `sn` and `mode` from the intent, and `initBaseData` loads the reason titles into `jjyyShowList`
 * for the bottom wheel. Each photo from the camera or album goes through `showImage`. That call
 * prepends the photo to `photolist`, queues an upload key in `pending` and requests an OSS token.
 * `getOssTokenSuccese` uploads the queued photos, filling `postImglist` and `uploaded`. The commit
 * button joins `postImglist` with the text fields and submits.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PhotoAdapter
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbTsyyResp
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.bangbang.BbTsPresenter
import com.alritec.quartersuser.mvp.bangbang.BbTsView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.WeelUtils
import kotlinx.android.synthetic.main.activity_bb_tsbs.*

import java.io.File

class BbTsBsActivity: BaseMvpActivity<BbTsPresenter>(),BbTsView {
    /**
     * Shows `photolist` in the photo grid; its delete callback updates `postImglist`.
     */
    private lateinit var adapter:PhotoAdapter
    /**
     * Read from the intent; 0 or 1 selects both the title and the commit call.
     */
    var mode=0
    lateinit var photoDownWindow: PopWindowFromDown
    /**
     * Index of the reason last chosen on the wheel.
     */
    var selectPosition=0
    lateinit var takePictureManager: TakePictureManager
    /**
     * Taken from the "sn" extra; because `toString` is applied to a nullable result, a missing
     * extra becomes the text "null".
     */
    var sn:String=""
    override fun creatPresenter(): BbTsPresenter {
        return BbTsPresenter()
    }
    // The last entry is the "add photo" placeholder image
    private val photolist= mutableListOf<String>(R.mipmap.ic_photo.toString())
    var postImglist = mutableListOf<String>() // uploaded paths, newest first like photolist
    private val uploaded = HashMap<String, String>() // local picture -> its uploaded path
    private val pending = ArrayList<Pair<String, String>>() // object key and local picture awaiting a token
    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_tsbs)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        sn=intent.getStringExtra("sn").toString()
        mode=intent.getIntExtra("mode",0)
        when(mode){
            0->{
                mTitleView?.setTitle("投诉帮手")
            }
            1->{
                mTitleView?.setTitle("订单申诉")
            }
        }
    }

    override fun initBaseUi() {
        photoDownWindow= PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        // Three photo cells per row.
        val manager=GridLayoutManager(this,3)
        recycler_tsbs_photo.layoutManager=manager
        adapter= PhotoAdapter(this)
        recycler_tsbs_photo.adapter=adapter
        // At first the grid holds only the placeholder entry.
        adapter.setData(photolist)

    }

    override fun initBaseData() {
        getTsyyList()
    }

    override fun setBaseListener() {

        // The wheel shows `jjyyShowList`, which stays empty until `getTsyyList` finishes.
        rl_chose_yy.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this,jjyyShowList,object: WeelUtils.OnWheelViewClick {
                override fun onClick(view: View, postion: Int) {
                    selectPosition=postion
                    // The label text, not the index, is what the commit sends as the reason.
                    tv_tsxq_title.setText(jjyyShowList[postion])
                }
            })
        }
        adapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<String>{
            override fun onItemClick(item: String, position: Int) {

                // Compares values, not positions: tapping any entry equal to the last one, the
                // placeholder, opens the picker.
                if (photolist[photolist.size-1]==photolist[position]){
                    photoDownWindow.showAtLocation(ll_tsbs_content,
                        Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this@BbTsBsActivity))
                }
            }
        })
        adapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick {
            override fun Delect(position: Int) {
                // Removes the picture's upload if it has finished; one still uploading is dropped when it ends.
                postImglist.remove(uploaded[photolist[position]])
            }
        })
        // Each picker button starts its capture flow, then closes the popup.
        photoDownWindow.getTakePhotoButton().setOnClickListener(View.OnClickListener {
            Carema()
            photoDownWindow.dismissPopupWindow()
        })
        photoDownWindow.getSelectPhotoButton().setOnClickListener(View.OnClickListener {
            SelectPhoto()
            photoDownWindow.dismissPopupWindow()
        })
        bt_tsqs_commit.setOnClickListener {
            // The two commit calls take the same values in a different order: sn comes first for
            // TsqsCommit and last for QsSqCommit; both end with the uploaded photos. Any mode other
            // than 0 or 1 submits nothing.
            when(mode){
                0->{
                    mPresenter.TsqsCommit(sn,et_tsxq_xqcontent.text.trim().toString(),tv_tsxq_title.text.toString(),postImglist.getPostImgReqStr())
                }
                1->{
                    mPresenter.QsSqCommit(et_tsxq_xqcontent.text.trim().toString(),
                        tv_tsxq_title.text.toString(),sn,postImglist.getPostImgReqStr())
                }
            }
        }
    }
    /**
     * Raw reason records from the server.
     */
    var jjyylist:List<BbTsyyResp> = ArrayList()
    /**
     * Titles of `jjyylist`, kept in the same order so a wheel index maps to both lists.
     */
    var jjyyShowList:ArrayList<String> = ArrayList()

    /**
     * Runs the request in `launch` and appends each title. It is called only from `initBaseData`,
     * so the list is filled once.
     */
    fun getTsyyList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getBbTsyyList("complain")
            jjyylist=resp.data
            var i=0
            while (i<jjyylist.size){
                jjyyShowList.add(jjyylist.get(i).title)
                i++
            }
        }

    }

    private fun SelectPhoto() {

        // The album flow uses different `setTailor` arguments from the camera flow.
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"相册选取失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                LogUtils.print(Log.ERROR,"-Caremasuccessful",outFile.toString()+packageName)
                // Passes the saved file's path to `showImage`, which adds it to the grid and
                // queues its upload.
                showImage(outFile.toString())
            }
        })
    }
    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"拍照失败")
            }
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                LogUtils.print(Log.ERROR,"Caremasuccessful",outFile.toString()+packageName)
                showImage(outFile.toString())
            }
        })
    }
    fun showImage(url:String){
        // Inserting at index 0 keeps the placeholder last. For example, ["ph"] becomes ["a","ph"],
        // then ["b","a","ph"].
        photolist.add(0,url)
        adapter.setData(photolist)
        // Queued before the token request; getOssTokenSuccese uploads what is queued.
        pending.add(Pair(MyImageTypeUtils.getObjectKey(2, 3, File(url).name), url))
        // Each picture asks for its own token. Whichever token arrives first uploads everything
        // queued at that moment.
        mPresenter.getOssToken()
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Uploads every picture still waiting for a token, each with the key showImage queued for it.
        OssPostPhotoUtils.getInstance.PostPending(data, pending, this, photolist, postImglist, uploaded) {
            // Refreshes the grid once the upload helper reports back.
            adapter.setData(photolist)
        }
    }

    /**
     * Forwards camera and album results so `TakePictureManager` can finish the flow and call the
     * listener set in `Carema` or `SelectPhoto`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }
    /**
     * Permission answers are forwarded too, since `TakePictureManager` requests them itself.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        takePictureManager.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }
    override fun onRetry() {

    }
    /**
     * The screen closes as soon as the presenter reports a successful submission.
     */
    override fun CommitSuccese() {
        finish()
    }
}
