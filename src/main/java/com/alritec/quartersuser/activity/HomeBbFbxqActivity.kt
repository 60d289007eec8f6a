/*
 * Screen for creating a task order (mode 0) or editing an existing one (mode 1, with the order
 * passed in as JSON). The category list from the presenter decides which input rows show and which
 * address is forced. Picking a category fills the title, category id, description and default
 * amount. Each picked photo is queued with its object key and triggers a token request; each token
 * upload takes the oldest queued file and adds its URL to postImageList. On confirm, the form is
 * validated, the URLs are joined with "|", and a BbFbxqReq is sent through Commit or ChangeOrder;
 * the success callbacks close the screen.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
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
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.config.MyImageTypeUtils
import com.alritec.quartersuser.data.procotol.BbFbxqReq
import com.alritec.quartersuser.data.procotol.BbFwflOrder_field
import com.alritec.quartersuser.data.procotol.BbFwflResp
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.Delivery_addrReq
import com.alritec.quartersuser.data.procotol.MessageSnResp
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.Pickup_addrReq
import com.alritec.quartersuser.data.procotol.Reserve_addrReq
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.data.procotol.requireReq
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.bangbang.BangbangFbxqPresenter
import com.alritec.quartersuser.mvp.bangbang.BangbangFbxqView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.OssPostPhotoUtils
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.utils.WeelUtils
import com.alritec.quartersuser.widgets.BbFwflWindow
import kotlinx.android.synthetic.main.activity_bangbang_fbxq.*

import java.io.File

/**
 * Acts as both the activity and the presenter's view: results from the presenter created in
 * creatPresenter come back through the getOssTokenSuccese, getFwflSuccese, CreateOrderSuccese and
 * ChangeOrderSuccese overrides below.
 */
class  HomeBbFbxqActivity: BaseMvpActivity<BangbangFbxqPresenter>() ,BangbangFbxqView{
    //转接传值 判断模式是否是修改订单 (0 是创建订单  1 是修改订单)
    private var mode : Int  = 0
    //图片管理类
    lateinit var takePictureManager: TakePictureManager
    //弹窗类
    lateinit var photoDownWindow: PopWindowFromDown
    //原图地址
    var outFilePath = ""
    //objectKey
    var objectKey = ""
    //等待上传的 objectKey 与文件路径
    private val pendingUploads = mutableListOf<Pair<String, String>>()
    //上传后的图片地址列表
    var postImageList = mutableListOf<String>()
    /**
     * Written only when a picture is still in photolist at upload success. Delect uses it to find
     * which URL to drop from postImageList, which keeps the newest URL first because each success
     * inserts at index 0.
     */
    private val uploaded = HashMap<String, String>() // local picture -> its uploaded path
    //修改订单数据
    lateinit var bbPfddXqResp:BbPfddXqResp
    /**
     * Holds local file paths plus this single seed entry. showImage always inserts at index 0, so
     * the seed stays last, and a click on the last item opens the photo picker.
     */
    private val photolist = mutableListOf("2131493115")
    private lateinit var adapter: PhotoAdapter
    //服务分类弹窗
    lateinit var bbFwflWindow :BbFwflWindow
    //要预约时间
    var rwyxsjList = arrayListOf<String>("1小时","2小时","3小时","4小时","5小时","6小时","7小时","8小时","9小时","10小时","11小时","12小时","13小时","14小时","15小时","16小时","17小时","18小时","19小时","20小时","21小时","22小时","23小时","24小时")
    //要完成时间
    var qwsjList = arrayListOf<String>("1小时","2小时","3小时","4小时","5小时","6小时","7小时","8小时","9小时","10小时","11小时","12小时","13小时","14小时","15小时","16小时","17小时","18小时","19小时","20小时","21小时","22小时","23小时","24小时","2天","3天","4天","5天","6天","7天")
    //要年龄
    var OldList = arrayListOf<String>("18岁","19岁","20岁","21岁","22岁","23岁","24岁","25岁","26岁","27岁","28岁","29岁","30岁","31岁","32岁","33岁","34岁","35岁","36岁","37岁","38岁","39岁","40岁","41岁","42岁","43岁","44岁","45岁","46岁","47岁","48岁","49岁","50岁")
    //好评率
    var hplList = arrayListOf<String>("85%","90%","95%","100%")
    //提交的数据
    //任务标题
    @set:JvmName("setTitle")
    var title_2 =""
    //任务内容
    var content = ""
    //分类id
    var cid = ""
    //金额
    var amount = ""
    //yysj
    var rwyxsj = ""
    //任务完成时间
    var qwwcsj = ""
    //图片地址
    var imgs = ""
    //公共数据
    var require = requireReq()
    /**
     * In create mode these start empty and are filled by onActivityResult or setAddressUi;
     * setChangeOrderUi replaces all three with copies of the order's addresses.
     */
    var reserve_addr = Reserve_addrReq()
    var pickup_addr = Pickup_addrReq()
    var delivery_addr = Delivery_addrReq()
    var modeIsfirst =  true
    //地址是否可选
    var reserve_addrIsClick = true
    /**
     * Like reserve_addrIsClick, these default to true; setAddressUi resets all three to true and
     * then sets only the forced address to false, which makes its row answer with a "不可修改" toast.
     */
    var pickup_addrIsClick = true
    var delivery_addrIsClick = true
    override fun creatPresenter(): BangbangFbxqPresenter {
        return BangbangFbxqPresenter()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The layout must be set here because the synthetic view references used in initBaseUi need
     * the content view; mode also has to be read before initBaseUi branches on it.
     */
    override fun onActivityStart() {
        setContentView(R.layout.activity_bangbang_fbxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // A missing extra gives 0, so the screen then works in create mode. With a value other
        // than 0 or 1, the confirm button's when has no branch and sends nothing.
        mode  = intent.getIntExtra("mode",0)
    }

    override fun initBaseUi() {
        //服务分类弹窗
        bbFwflWindow = BbFwflWindow(this)
        // In edit mode the order JSON is parsed first, because setChangeOrderUi reads bbPfddXqResp
        // and also sets cid, which getFwflSuccese later uses to find the order's own category.
        if (mode==1){
            mTitleView?.setTitle("修改订单")
            bbPfddXqResp = CommonConfig.fromJson(intent.getStringExtra("bbPfddXqResp").toString(),BbPfddXqResp::class.java)
            setChangeOrderUi()
        }else{
            // The create path configures the category window with setmIsCancle(false); the
            // category row's click handler later sets it to true before showing the window.
            bbFwflWindow.setmIsCancle(false)
            mTitleView?.setTitle("发布需求")
        }

       //摄像头图库弹窗
        photoDownWindow = PopWindowFromDown(this)
        //图片管理类初始化
        takePictureManager = TakePictureManager(this)
        // The photo grid shows three columns.
        val manager = GridLayoutManager(this,3)
        recycler_fbxq_photo.setLayoutManager(manager)
        adapter = PhotoAdapter(this)
        recycler_fbxq_photo.setAdapter(adapter)
        // The adapter is given the same photolist instance that showImage later mutates and hands
        // back.
        adapter.setData(photolist)
        // These defaults match the first entry ("1小时") of each wheel list, so the value sent and
        // the text shown agree before any pick. In edit mode they keep the order's own times.
        rwyxsj = rwyxsj.ifEmpty { "1h" }
        // In edit mode, "h" is turned back into "小时" for display, so an order saved as "48h" shows
        // as "48小时", not "2天".
        tv_fbxq_yysjContent.setText(rwyxsj.replace("h", "小时"))
        qwwcsj = qwwcsj.ifEmpty { "1h" }
        tv_fbxq_qwwcsjContent.setText(qwwcsj.replace("h", "小时"))
    }

    override fun initBaseData() {
        // Only starts the request; the categories arrive in getFwflSuccese, which fills the
        // category window.
        mPresenter.getBbfenleiList()

    }

    /**
     * Depends on initBaseUi having created bbFwflWindow, photoDownWindow, takePictureManager and
     * adapter, since each of them gets a listener here.
     */
    override fun setBaseListener() {
       //金额以0开头时清空
        et_fbxq_yjcontent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any text whose trimmed form starts with "0" is cleared: "0" and "0.5" both become
            // empty. The setText("") call fires this watcher again with an empty string, which
            // does not start with "0", so it stops there.
            override fun afterTextChanged(s: Editable?) {
                var str = s.toString()
                if(str.trim().startsWith("0")){
                    et_fbxq_yjcontent.setText("")
                }
            }

        })
        //确认发布按钮
        bt_bb_qrfb.setOnClickListener {
            // The checks run in order and only the first failure shows a toast. The category
            // label, requirement text, amount and the agreement checkbox must all pass before a
            // request is built.
            if(tv_fbxq_flcontent.text.toString().isStringEmpty()){
                Toast.makeText(this,"请选择服务",Toast.LENGTH_SHORT).show()
            }else if(et_fbxq_xqcontent.text.toString().isStringEmpty()){
                Toast.makeText(this,"请输入具体需求",Toast.LENGTH_SHORT).show()
            }
            else if(et_fbxq_yjcontent.text.toString().isStringEmpty()){
                Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show()
            }
            else if (!cb_bb_zfxy.isChecked){
                Toast.makeText(this,"请勾选支付协议及跑腿服务协议",Toast.LENGTH_SHORT).show()
            }else{
                //上传图片数组
                imgs = ""
                // Joins the uploaded URLs with "|" and no trailing separator: ["a","b"] becomes
                // "a|b". The newest upload comes first because OnSuccese inserts at index 0.
                if(postImageList.size>0){
                for( i in 0 until postImageList.size){
                    if (i ==postImageList.size-1){
                        imgs+=postImageList[i]
                    }else{
                    imgs+=postImageList[i]+"|"
                    }
                  }
                }
              // Title and cid come from the category pick or the edited order, amount and content
              // come from the edit texts, and the times are the "<n>h" strings. These values are
              // sent even when setFwflUiVisibleOrGone has hidden their rows.
              var bbFbxqReq= BbFbxqReq()
              bbFbxqReq.title=title_2
              bbFbxqReq.cid= cid
              bbFbxqReq.amount=et_fbxq_yjcontent.text.toString()
              bbFbxqReq.content=et_fbxq_xqcontent.text.toString()
              bbFbxqReq.picklimit_time=rwyxsj
              bbFbxqReq.task_time=qwwcsj
              bbFbxqReq.require = require
              bbFbxqReq.reserve_addr = reserve_addr
              bbFbxqReq.pickup_addr = pickup_addr
              bbFbxqReq.delivery_addr = delivery_addr
              bbFbxqReq.imgs = imgs
                Log.e("Ewfefwfw",imgs)
                // Mode 1 also carries the order's id so the presenter edits that order instead of
                // creating one.
                when(mode){
                    0->{
                        mPresenter.Commit(bbFbxqReq)
                    }
                    1->{
                        bbFbxqReq.id = bbPfddXqResp.id
                        mPresenter.ChangeOrder(bbFbxqReq)
                    }
                }
            }
        }
        //服务分类窗口选项
        bbFwflWindow.bt_popwindow_flfw_ok.setOnClickListener {
            // checkParentPosition of -1 means no parent category is chosen. child_index from
            // mitemPosition indexes the children of that parent.
            var parent_index = bbFwflWindow.bbFwflAdapter.checkParentPosition
            var child_index = bbFwflWindow.bbFwflAdapter.mitemPosition
            if (parent_index == -1){
                Toast.makeText(this,"请选择服务",Toast.LENGTH_SHORT).show()
            }else{
                // Overwrites whatever the user typed with the category's description and default
                // amount; a default amount starting with "0" is then cleared by the amount
                // watcher.
                et_fbxq_xqcontent.setText(bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.desc)
                et_fbxq_yjcontent.setText(bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.default_amt)
                title_2 = bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.title
                tv_fbxq_flcontent.setText(title_2)
                cid = bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.id
                // Each confirmed pick reapplies row visibility and calls setAddressUi, which wipes
                // all three addresses, including ones chosen earlier.
                setFwflUiVisibleOrGone(bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.order_field)
                setAddressUi(bbFwflWindow.bbFwflAdapter.getDatalist()[parent_index].children[child_index].data.force_addr)
                bbFwflWindow.dismissPopupWindow()
            }
        }
        //性别要求监听
        rb_bb_sex.setOnCheckedChangeListener { radioGroup, i ->
            when(i){
                // Gender is sent as a code: "1" or "2" for the two buttons, "0" for any other
                // checked id.
                R.id.rb_fbxq_nan->{ require.gender = "1" }
                R.id.rb_fbxq_nv->{ require.gender = "2" }
                else->{require.gender = "0"}
            }
        }
        //接单要求监听
        cb_bb_jdyq.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                // Unchecking resets gender, age and rate in the request to "0" and hides the
                // requirement block; checking only shows it again.
                if(p1){
                    ll_jdyq.setVisibility(View.VISIBLE)
                }else{
                    require.gender = "0"
                    require.age = "0"
                    require.rate = "0"
                    ll_jdyq.setVisibility(View.GONE)
                }
            }
        })
        //服务分类弹窗
     rl_fbxq_fl.setOnClickListener {
         // Reopening from the row sets setmIsCancle(true), unlike the first automatic show in
         // create mode.
         bbFwflWindow.setmIsCancle(true)
         bbFwflWindow.showAtLocation(ll_bbfbxq_content,Gravity.BOTTOM, 0,
                 StatusBarUtils.getNavigationBarHeight(this))
     }
        //预约时间弹窗
        rl_bb_yysj.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this, rwyxsjList,
                object : WeelUtils.OnWheelViewClick {
                    override fun onClick(view: View, postion: Int) {
                        // "12小时".split("小时") gives ["12", ""], so rwyxsj becomes "12h" and the
                        // label shows the wheel text itself.
                        var list= rwyxsjList[postion].split("小时")
                        rwyxsj = list[0]+"h"
                        tv_fbxq_yysjContent.setText(rwyxsjList[postion])
                    }
                })
        }
        //期望完成时间弹窗
        rl_bb_qwwcsj.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this, qwsjList,
                object : WeelUtils.OnWheelViewClick {
                    override fun onClick(view: View, postion: Int) {
                    // Hour entries map as above. Day entries go through toIntMy and are multiplied
                    // by 24, so "3天" becomes "72h" if "3" parses as 3.
                    if(qwsjList[postion].contains("小时")){
                        var list= qwsjList[postion].split("小时")
                        qwwcsj = list[0]+"h"
                    }else{
                       if( qwsjList[postion].contains("天")){
                           var list= qwsjList[postion].split("天")
                           var time = list[0].toIntMy()*24
                           qwwcsj =time.toString()+"h"
                       }
                    }
                        tv_fbxq_qwwcsjContent.setText(qwsjList[postion])
                    }
                })
          }
        //要预约时间地址
        rl_fbxq_yydz.setOnClickListener {
            // The flag passed (0 reserve, 1 pickup, 2 delivery) is stored in addressFlag, and
            // onActivityResult uses it to choose which address to fill.
            if(reserve_addrIsClick){
                startChoseAddress(0)
            }else{
                Toast.makeText(this, "不可修改", Toast.LENGTH_SHORT).show()
            }

        }
        //取货地址
        rl_fbxq_qhdz.setOnClickListener {
            if (pickup_addrIsClick){
                startChoseAddress(1)
            }else
           {
                Toast.makeText(this, "不可修改", Toast.LENGTH_SHORT).show()
            }

        }
        //收货地址
        rl_fbxq_shdz.setOnClickListener {
            if (delivery_addrIsClick){
                startChoseAddress(2)
            }else{
                Toast.makeText(this, "不可修改", Toast.LENGTH_SHORT).show()
            }

        }
        //年龄要求
        rl_nlyq.setOnClickListener {
            // The age requirement is built from the two wheel positions as text with the unit
            // kept, for example "20岁-30岁", and the same text is shown on the label.
            WeelUtils.alertOldWheelOption(this, OldList,
                object : WeelUtils.OnWheelOldClick {
                    override fun onClick(view: View, leftPosition:Int,rightPosition: Int) {
                      require.age = OldList[leftPosition]+"-"+ OldList[rightPosition]
                      tv_nlyq_content.setText(OldList[leftPosition]+"-"+ OldList[rightPosition])
                    }
                })
        }
        //好评率要求
        rl_hplyq.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this, hplList,
                object : WeelUtils.OnWheelViewClick {
                    override fun onClick(view: View, postion: Int) {
                       // The rate is sent exactly as displayed, for example "95%".
                       require.rate = hplList[postion]
                       tv_hpl_content.setText(hplList[postion])
                    }
                })
        }


        //图片列表点击
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Compares values, not indexes. A click opens the camera/album window only when
                // the clicked entry equals the last entry, which is the seed.
                if (photolist[photolist.size-1] == photolist[position]){
                    photoDownWindow.showAtLocation(ll_bbfbxq_content,Gravity.BOTTOM,0,StatusBarUtils.getNavigationBarHeight(this@HomeBbFbxqActivity))
                }
            }
        })
        //窗口拍照
       photoDownWindow.takePhotoButton.setOnClickListener {
           // Starts the capture and then closes the window; the result arrives through
           // takePictureManager's callback.
           Carema()
           photoDownWindow.dismissPopupWindow()
       }
        //窗口选择相册
        photoDownWindow.selectPhotoButton.setOnClickListener {
            // Same as the camera path, but picks from the album.
            SelectPhoto()
            photoDownWindow.dismissPopupWindow()
        }
        //删除图片
        adapter.setDelectOnclick(object : PhotoAdapter.DelectOnclick {
            override fun Delect(position: Int) {
                // Looks up the uploaded URL for the local path at this position. If the upload has
                // not finished, there is no entry, nothing is removed, and OnSuccese adds the URL
                // only if the path is still in photolist.
                postImageList.remove(uploaded[photolist[position]])
            }
        })
    }
    /**
     * Remembers which address row opened the chooser, since the result intent does not carry it.
     */
    var addressFlag = 0
    fun startChoseAddress(flag:Int){
        addressFlag = flag
        // The shared request code routes the result to the address branch of onActivityResult.
        startActivityForResult( Intent(this, ShopsChoseAddressActivity::class.java),
                ActivityIntentCode.requestCode_shopsaddress
        )
    }
    /**
     * 选择相册
     */
    private fun SelectPhoto() {
        // The album path uses setTailor(1, 1, 350, 350), while the camera path uses (3, 4, 350,
        // 350).
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        // The callback listener is replaced on each pick, so the most recent pick's listener
        // handles the result.
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"相册选取失败")
            }
            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                // The path is shown right away and again used as the key into photolist when the
                // upload finishes.
                showImage(outFile.toString())
                outFilePath = outFile.toString()
                objectKey = MyImageTypeUtils.getObjectKey(2,3,outFile?.name.toString())
                // Each success queues exactly one pair and requests one token, so every token
                // response has a queued file to take, oldest first.
                pendingUploads.add(Pair(objectKey, outFilePath))
                mPresenter.getOssToken()
            }
        })
    }

    /**
     * 拍照
     */
    private fun Carema() {
        // Same flow as SelectPhoto, with different setTailor values and the camera as source.
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR,"Caremafailed",deniedPermissions.toString()+"拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File?, filePath: Uri?) {
                showImage(outFile.toString())
                outFilePath = outFile.toString()
                objectKey = MyImageTypeUtils.getObjectKey(2,3,outFile?.name.toString())
                // Queued before the token request so getOssTokenSuccese finds this file when the
                // token arrives.
                pendingUploads.add(Pair(objectKey, outFilePath))
                mPresenter.getOssToken()
            }
        })
    }

    /**
     * 展示图片
     */
    fun showImage(url: String) {
        // Inserting at index 0 keeps the seed entry last and shows the newest photo first.
        photolist.add(0,url)
        adapter.setData(photolist)

    }
   //Activity 结果
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       super.onActivityResult(requestCode, resultCode, data)
       // Only results with the address result code are read here. Every other result code,
       // including other outcomes of the address chooser, goes to takePictureManager.
       if (resultCode == ActivityIntentCode.resultCode_shopsaddress) {
           when(requestCode){
             ActivityIntentCode.requestCode_shopsaddress ->{
                 if (data!=null){
                     // The chosen address arrives as JSON in the data_shopsaddress extra and is
                     // parsed into a ShopsAddressItemResp.
                     var address = CommonConfig.fromJson(
                             data?.getStringExtra(
                                     ActivityIntentCode.data_shopsaddress
                             ).toString(),
                             ShopsAddressItemResp::class.java
                     )
                 // Writes both the label and the request object for the row stored in addressFlag.
                 // Name and phone are joined with no separator in the label.
                 when(addressFlag){
                     0->{
                         tv_fbxq_yydz_address.setText(address.address)
                         tv_fbxq_yydz_nameAndPhone.setText(address.name+address.phone)
                         reserve_addr.address = address.address
                         reserve_addr.name = address.name
                         reserve_addr.phone = address.phone
                     }
                     1->{
                         tv_fbxq_qhdz_address.setText(address.address)
                         tv_fbxq_qhdz_nameAndPhone.setText(address.name+address.phone)
                         pickup_addr.address = address.address
                         pickup_addr.name = address.name
                         pickup_addr.phone = address.phone
                     }
                     2->{
                         tv_fbxq_shdz_address.setText(address.address)
                         tv_fbxq_shdz_nameAndPhone.setText(address.name+address.phone)
                         delivery_addr.address = address.address
                         delivery_addr.name = address.name
                         delivery_addr.phone = address.phone
                     }
                 }
             }
           }
         }
       }else {
           // Passes camera and album results to takePictureManager, which then calls the
           // successful or failed listener set in Carema or SelectPhoto.
           takePictureManager.attachToActivityForResult(requestCode, resultCode, data)
       }

   }
 //申请权限结果
 override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
       // Passes permission results to takePictureManager so it can continue or fail a capture that
       // was waiting for permission.
       takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

    override fun onRetry() {

    }

    /**
     * Uploads the oldest picked file still waiting for a token. Each pick queues its own objectKey
     * and file path before requesting a token.
     */
    override fun getOssTokenSuccese(data: OssTokenResp) {
        // An empty queue returns without uploading; otherwise the oldest pair is removed before
        // the upload starts, so a second token cannot upload it again.
        val (key, picture) = if (pendingUploads.isNotEmpty()) pendingUploads.removeAt(0) else return
        OssPostPhotoUtils.getInstance.PostPhowoFragment(data, key, picture, this, object : OssPostPhotoUtils.PostImageOnClick {
            override fun OnSuccese(getImagePath: String) {
                // A picture deleted while it uploaded is not added.
                if (picture in photolist) {
                    // The local-path-to-URL mapping is what lets Delect later remove this URL.
                    uploaded[picture] = getImagePath
                    postImageList.add(0, getImagePath)
                }
            }
            // On failure only a toast is shown: the photo stays in photolist, but no URL joins
            // postImageList, so it is not submitted.
            override fun OnFail() {
                Toast.makeText(this@HomeBbFbxqActivity,"上传失败",Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sets the initial field visibility from the order's own category in edit mode, else from
     * list[0].children[0], which must then exist.
     */
    override fun getFwflSuccese(list: List<BbFwflResp>) {
        //设置服务分类
        bbFwflWindow.bbFwflAdapter.setData(list)
        //初始化设置UI显示隐藏
        setFwflUiVisibleOrGone((list.flatMap { it.children }.firstOrNull { mode==1 && it.data.id == cid } ?: list[0].children[0]).data.order_field)
       // Only create mode opens the category window automatically; in edit mode the category row
       // is disabled by setChangeOrderUi.
       if (mode==0 ){
           //弹窗展示服务分类
           bbFwflWindow.showAtLocation(ll_bbfbxq_content,Gravity.BOTTOM, 0,
                   StatusBarUtils.getNavigationBarHeight(this))
       }
    }

    override fun CreateOrderSuccese(resp: MessageSnResp) {
        // finish is called before the payment screen starts, and that start still uses this
        // activity as its context together with the order's sn.
        this@HomeBbFbxqActivity.finish()
       //跳转支付
        IntentStartUtils.StartShopsPaymentActivity(this,resp.sn,1)
    }

    override fun ChangeOrderSuccese() {
    // Shows the success toast, then closes the screen without starting payment.
    Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show()
       finish()
    }

    /**
     * 修改订单
     */
    private fun setChangeOrderUi() {
        //服务分类不可选
      rl_fbxq_fl.setEnabled(false)
        // Title and cid are restored so the request keeps the order's category, because the
        // category window cannot be reopened in edit mode.
        title_2 = bbPfddXqResp.title
        cid = bbPfddXqResp.cid
        tv_fbxq_flcontent.setText(title_2)
        content = bbPfddXqResp.content
        et_fbxq_xqcontent.setText(bbPfddXqResp.content)
        amount = bbPfddXqResp.amount
        et_fbxq_yjcontent.setText(amount)
        // Only the reserve address label is filled here; the other two address objects are
        // restored below.
        tv_fbxq_yydz_address.setText(bbPfddXqResp.reserve_addr.address)
        // The order's addresses, times and requirements are kept, so saving does not wipe them.
        val gson = com.google.gson.Gson()
        // A Gson round trip turns each response address into its request type as a new object.
        // Because getFwflSuccese does not call setAddressUi, these restored addresses stay in
        // place.
        reserve_addr = gson.fromJson(gson.toJson(bbPfddXqResp.reserve_addr), Reserve_addrReq::class.java)
        pickup_addr = gson.fromJson(gson.toJson(bbPfddXqResp.pickup_addr), Pickup_addrReq::class.java)
        delivery_addr = gson.fromJson(gson.toJson(bbPfddXqResp.delivery_addr), Delivery_addrReq::class.java)
        // These times take priority over the "1h" defaults set later in initBaseUi because those
        // defaults apply only when the value is empty.
        rwyxsj = bbPfddXqResp.picklimit_time
        qwwcsj = bbPfddXqResp.task_time
        require.gender = bbPfddXqResp.require.gender
        // The response field is rating, while the request field is rate.
        require.rate = bbPfddXqResp.require.rating
        require.age = bbPfddXqResp.require.age
    }

    /**
     * 清空地址，并按强制地址类型填入用户地址且设为不可修改
     */
    private fun setAddressUi(string: String) {
        // Every call first unlocks and clears all three addresses in both the labels and the
        // request objects. Only a force value of exactly "reserve_addr", "pickup_addr" or
        // "delivery_addr" then fills that one row from the stored address and login data and locks
        // it.
        reserve_addrIsClick = true
        pickup_addrIsClick = true
        delivery_addrIsClick = true
        tv_fbxq_yydz_address.setText("")
        tv_fbxq_yydz_nameAndPhone.setText("")
        reserve_addr.address =""
        reserve_addr.name=""
        reserve_addr.phone=""

        tv_fbxq_qhdz_address.setText( "")
        tv_fbxq_qhdz_nameAndPhone.setText("")
        pickup_addr.address =""
        pickup_addr.name=""
        pickup_addr.phone=""

        tv_fbxq_shdz_address.setText("")
        tv_fbxq_shdz_nameAndPhone.setText("")
        delivery_addr.address =""
        delivery_addr.name=""
        delivery_addr.phone=""

        // Any other string, an empty one included, leaves all three rows empty and selectable.
        when(string){
            "reserve_addr"->{
                reserve_addrIsClick = false
                tv_fbxq_yydz_address.setText(UserPrefsUtils.getUserChoseAddressXq())
                tv_fbxq_yydz_nameAndPhone.setText(UserPrefsUtils.getLoginData().name+UserPrefsUtils.getLoginData().phone)
                reserve_addr.address =UserPrefsUtils.getUserChoseAddressXq()
                reserve_addr.name=UserPrefsUtils.getLoginData().name
                reserve_addr.phone=UserPrefsUtils.getLoginData().phone
            }
            "pickup_addr"->{
                   // For example, "pickup_addr" fills and locks only the pickup row; the reserve
                   // and delivery rows stay empty and can be chosen.
                   pickup_addrIsClick =false
                   tv_fbxq_qhdz_address.setText(UserPrefsUtils.getUserChoseAddressXq())
                   tv_fbxq_qhdz_nameAndPhone.setText(UserPrefsUtils.getLoginData().name + UserPrefsUtils.getLoginData().phone)
                   pickup_addr.address =UserPrefsUtils.getUserChoseAddressXq()
                   pickup_addr.name=UserPrefsUtils.getLoginData().name
                   pickup_addr.phone=UserPrefsUtils.getLoginData().phone
               }
            "delivery_addr"->{
                delivery_addrIsClick = false
                tv_fbxq_shdz_address.setText(UserPrefsUtils.getUserChoseAddressXq())
                tv_fbxq_shdz_nameAndPhone.setText(UserPrefsUtils.getLoginData().name+UserPrefsUtils.getLoginData().phone)
                delivery_addr.address =UserPrefsUtils.getUserChoseAddressXq()
                delivery_addr.name=UserPrefsUtils.getLoginData().name
                delivery_addr.phone=UserPrefsUtils.getLoginData().phone
            }
        }
    }

    fun setFwflUiVisibleOrGone(orderfiled: BbFwflOrder_field) {
        // All six xx_ indicators are hidden first, so a previous category's settings do not carry
        // over; each field then turns its own indicator back on if needed.
        xx_jtxqtp.setVisibility(View.GONE)
        xx_yysj.setVisibility(View.GONE)
        xx_qwwcsj.setVisibility(View.GONE)
        xx_yydz.setVisibility(View.GONE)
        xx_qhdz.setVisibility(View.GONE)
        xx_shdz.setVisibility(View.GONE)
        // Each field uses the same code: "1" shows the row and its xx_ indicator, "2" shows the
        // row without the indicator, and anything else hides the row.
        if (orderfiled.imgs=="1"){
            rl_fbxq_imgs.setVisibility(View.VISIBLE)
            xx_jtxqtp.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.imgs=="2"){
            rl_fbxq_imgs.setVisibility(View.VISIBLE)
            xx_jtxqtp.setVisibility(View.GONE)
        }
        else{
            rl_fbxq_imgs.setVisibility(View.GONE)
        }
        // Hiding a time row does not clear rwyxsj or qwwcsj, so the request still carries those
        // values.
        if (orderfiled.picklimit_time=="1"){
            xx_yysj.setVisibility(View.VISIBLE)
            rl_bb_yysj.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.picklimit_time=="2"){
            rl_bb_yysj.setVisibility(View.VISIBLE)
        }
        else{
            rl_bb_yysj.setVisibility(View.GONE)
        }
        if (orderfiled.task_time=="1"){
            xx_qwwcsj.setVisibility(View.VISIBLE)
            rl_bb_qwwcsj.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.task_time=="2"){
            rl_bb_qwwcsj.setVisibility(View.VISIBLE)
        }
        else{
            rl_bb_qwwcsj.setVisibility(View.GONE)
        }
        if (orderfiled.reserve_addr=="1"){
            xx_yydz.setVisibility(View.VISIBLE)
            rl_fbxq_yydz.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.reserve_addr=="2"){
            rl_fbxq_yydz.setVisibility(View.VISIBLE)
        }
        else{
            rl_fbxq_yydz.setVisibility(View.GONE)
        }
        if (orderfiled.pickup_addr=="1"){
            xx_qhdz.setVisibility(View.VISIBLE)
            rl_fbxq_qhdz.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.pickup_addr=="2"){
            rl_fbxq_qhdz.setVisibility(View.VISIBLE)
        }
        else{
            rl_fbxq_qhdz.setVisibility(View.GONE)
        }
        if (orderfiled.delivery_addr=="1"){
            xx_shdz.setVisibility(View.VISIBLE)
            rl_fbxq_shdz.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.delivery_addr=="2"){
            rl_fbxq_shdz.setVisibility(View.VISIBLE)
        }
        else{
            rl_fbxq_shdz.setVisibility(View.GONE)
        }
        // Codes "1" and "2" both show the requirement block; this field has no indicator to tell
        // them apart.
        if (orderfiled.require=="1"){
            ll_fbxq_jdyq.setVisibility(View.VISIBLE)
        }
        else if(orderfiled.require=="2"){
            ll_fbxq_jdyq.setVisibility(View.VISIBLE)
        }
        else{
            ll_fbxq_jdyq.setVisibility(View.GONE)
        }
    }

}
