/*
 * Lets the user file a complaint against a property staff member: pick the staff member and a
 * reason from wheel pickers, write details, attach photos, and submit. The presenter loads the
 * reasons and the staff list at start and fills the two picker lists through the view callbacks.
 * Each photo taken or picked goes through showImage, which queues it and asks for an upload token.
 * getOssTokenSuccese then uploads everything in the queue and collects the returned paths in
 * postImglist. The deleted set and the uploaded map keep that list in step when the user removes a
 * picture, including one whose upload has not finished yet.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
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
import com.alritec.quartersuser.data.procotol.PostWytsReq
import com.alritec.quartersuser.data.procotol.WyPeopleResp
import com.alritec.quartersuser.data.procotol.WyTslyResp
import com.alritec.quartersuser.ext.getPostImgReqStr
import com.alritec.quartersuser.mvp.wuye.WytsPresenter
import com.alritec.quartersuser.mvp.wuye.WytsView
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.WeelUtils
import kotlinx.android.synthetic.main.activity_wyts.*
import java.io.File

class WytsActivity : BaseMvpActivity<WytsPresenter>() ,WytsView {

    lateinit var photoDownWindow: PopWindowFromDown
    lateinit var takePictureManager: TakePictureManager

    private lateinit var ImageAdapter:PhotoAdapter

    /**
     * Index into peopleList chosen in the staff picker; it stays valid only because showPeopleList
     * is built in the same order as peopleList.
     */
    var wyCheckIndex = 0
    var tslyList: ArrayList<String> = ArrayList()
    var peopleList: List<WyPeopleResp> = ArrayList()
    var showPeopleList: ArrayList<String> = ArrayList()
    var objectKey = ""
    var outFilePath = ""
    var postImglist = mutableListOf<String>()
    /**
     * Lets a delete remove the matching entry from postImglist once the upload has finished.
     */
    private val uploaded = HashMap<String, String>() // local picture -> its uploaded path
    /**
     * A delete that comes before the upload finishes is recorded here, so OnSuccese drops that
     * result instead of adding it.
     */
    private val deleted = HashSet<String>() // local pictures removed by the user
    private val pending = ArrayList<Pair<String, String>>() // object key and local picture awaiting a token



    /**
     * Starts with only the "add photo" placeholder (a drawable id as a string); new pictures go in
     * at index 0, so the placeholder stays last.
     */
    private var Imagelist= mutableListOf(R.mipmap.post_icon.toString())

    override fun creatPresenter(): WytsPresenter {
        return WytsPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wyts)
        this.mTitleView?.setTitle("物业投诉")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseData() {
        mPresenter.getTsly()

        mPresenter.getPeopleList()
    }

    override fun initBaseUi() {
        photoDownWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)

        recycler_wyts.layoutManager = GridLayoutManager(this, 3);
        ImageAdapter = PhotoAdapter(this)
        recycler_wyts.adapter = ImageAdapter
        ImageAdapter.setData(Imagelist)
    }

    override fun setBaseListener() {
        bt_tsqs_commit.setOnClickListener {
            val wypeople = tv_tsxq_people.text.toString()

            val content = tv_tsxq_title.text.toString()

            val content_xq = et_tsxq_xqcontent.text.toString()

            // Only the staff member and the reason are required; the detail text and the images
            // may be empty.
            if (isStringEmpty(wypeople)) {
                Toast.makeText(this, "请选择投诉人", Toast.LENGTH_SHORT).show()
            } else if (isStringEmpty(content)){
                Toast.makeText(this, "请选择投诉理由", Toast.LENGTH_SHORT).show()

            } else {
                val Wytsreq = PostWytsReq()

                Wytsreq.content = content_xq

                Wytsreq.imgs = getPostImgReqStr(postImglist)

                Wytsreq.reason = content

                // The item picked in the staff picker is sent as personnel; if none was picked,
                // the text check above stops the submit first.
                Wytsreq.personnel = peopleList.get(wyCheckIndex).id

                mPresenter.CommitWyts(Wytsreq)
            }
        }

        rl_chose_yy.setOnClickListener {
            //选择投诉理由弹窗
            WeelUtils.alertBottomWheelOption(this, tslyList, object : WeelUtils.OnWheelViewClick {
                override fun onClick(view: View, postion: Int) {
                    // The chosen reason text is sent as reason, and it is also the value the empty
                    // check on submit reads.
                    tv_tsxq_title.text = tslyList[postion]

                }
            })
        }

        rl_chose_pepple.setOnClickListener {
            //选择被投诉物业人
            WeelUtils.alertBottomWheelOption(this, showPeopleList, object : WeelUtils.OnWheelViewClick {
                override fun onClick(view: View, postion: Int) {
                    // The position is stored so the submit can look up the same entry's id in
                    // peopleList.
                    wyCheckIndex = postion

                    tv_tsxq_people.text = showPeopleList[postion]

                }
            })
        }


        photoDownWindow.takePhotoButton.setOnClickListener {
            //拍照
            Carema()

            photoDownWindow.dismissPopupWindow()
        }

        photoDownWindow.selectPhotoButton.setOnClickListener {
            SelectPhoto()

            photoDownWindow.dismissPopupWindow()
        }
        ImageAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                // the last item is the "add photo" placeholder
                if (Imagelist.get(Imagelist.size-1) == Imagelist.get(position)){
                    photoDownWindow.showAtLocation(this@WytsActivity.ll_tsbs_content, Gravity.BOTTOM, 0, StatusBarUtils.getNavigationBarHeight(this@WytsActivity))
                }
            }
        })

        ImageAdapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick {
            override fun Delect(position: Int) {
                // If the upload has already finished, uploaded gives its path and it is removed
                // from postImglist; if not, the lookup gives null and nothing is removed.
                deleted.add(Imagelist[position])
                postImglist.remove(uploaded[Imagelist[position]])

            }

        })
    }

    override fun onRetry() {
    }

    override fun finishActivity() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getPeopleList(list: List<WyPeopleResp>) {
        peopleList = list
        list.forEach {
            // Appended in the same order as list, so position n in the picker matches
            // peopleList[n].
            showPeopleList.add(it.office_name + "-" + it.member_name)
        }
    }

    override fun getTslyList(list: List<WyTslyResp>) {
        list.forEach {
            tslyList.add(it.content)
        }
    }

    override fun getOssTokenSuccese(data: OssTokenResp) {
        // Uploads every picture still waiting for a token, each with the key showImage set for it.
        val waiting = ArrayList(pending)
        pending.clear()
        waiting.forEach { (key, picture) ->
        OssPostPhotoUtils.getInstance.PostPhowoFragment(data, key, picture, this, object : OssPostPhotoUtils.PostImageOnClick {
            override fun OnSuccese(getImagePath: String) {
                if (deleted.remove(picture)) return
                // Added at the front, in the same way as Imagelist.
                postImglist.add(0, getImagePath)
                uploaded[picture] = getImagePath
            }
            override fun OnFail() {
                // The adapter and the toast are touched on the UI thread, because this callback is
                // not assumed to run there.
                runOnUiThread {
                    Imagelist.remove(picture)
                    ImageAdapter.setData(Imagelist)
                    Toast.makeText(this@WytsActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
        }
    }

    private fun SelectPhoto() {
        // Album picks are cropped 1:1, while camera shots use 3:4.
        takePictureManager.setTailor(1, 1, 350, 350)

        takePictureManager.startTakeWayByAlbum()

        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "${deniedPermissions.toString()}相册选取失败")

            }
        })
    }

    private fun Carema() {
        takePictureManager.setTailor(3, 4, 350, 350)

        takePictureManager.startTakeWayByCarema()

        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile)
            }

            override fun failed(errorCode: Int, deniedPermissions: List<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", "${deniedPermissions.toString()}拍照失败")
            }
        })
    }


    fun showImage(outFile: File?) {
        outFilePath = outFile.toString()

        objectKey = MyImageTypeUtils.getObjectKey(5, 11, outFile?.name.toString())

        // Clears an earlier delete of the same path, so a picture that is picked again uploads and
        // is kept.
        deleted.remove(outFilePath)
        // Must run after the picture is queued, since the token callback uploads what is queued.
        pending.add(Pair(objectKey, outFilePath))
        mPresenter.getOssToken()

        // The thumbnail shows right away, before the upload finishes; OnFail removes it again if
        // the upload fails.
        Imagelist.add(0, outFile.toString())

        ImageAdapter.setData(Imagelist)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera and album results are passed to TakePictureManager, which fires the listener
        // set in Carema or SelectPhoto.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
