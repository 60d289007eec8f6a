/*
 * Loads the home screen's data and manages one gRPC service binding for HomeView. Each fetch
 * method builds a UserApi from RetrofitFactory inside the presenter's launch block, calls one
 * endpoint and hands the response's data list to the matching mView callback, so results reach the
 * screen only through those callbacks. getProvinceCity writes the province and city lists into
 * ObjectBox instead of the view. The serviceConnection field holds the current binding:
 * startGrpcService replaces it, stopGrpcService clears it, and grpcService reads through it.
 */
package com.alritec.quartersuser.mvp.home

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BannerAdapter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BannerResp
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.im.MyGrpcSerivceConnection
import com.alritec.quartersuser.im.MyGrpcService
import com.alritec.quartersuser.objectbox.ObjectBox
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils

class HomePresenter : BasePresenter<HomeView>() {
    /**
     * Re-read from the current connection on every access, so it is null whenever no binding is
     * held, including before startGrpcService and after stopGrpcService.
     */
    private val grpcService: MyGrpcService?
        get() = serviceConnection?.grpcService
    private  var serviceConnection: MyGrpcSerivceConnection? = null

    fun  getGgList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val req = PostParamUtils.getNoticeListReq("0",1,100)
           val noticeList=  api.getNoticeList(req)
            mView.getGglistSuccese(noticeList.data)
        }
    }
    fun getFwdjList(){
       launch {
           val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
           val fwdjList =   api.getFwdjlist()
           mView.getFwdjlistSuccese(fwdjList.data)
       }
    }
    fun getLjspList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val ljspList = api.getHomeLjspList()
            mView.getljspListSuccese(ljspList.data)
        }
    }
    fun  getBannerList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val bannerList=  api.getBannerList("430502")
            mView.getBannerListSuccese(bannerList.data)
        }
    }

    fun  initBanner(banner_view: BannerViewPager<BannerResp>,context: Context){
        banner_view.apply {
            // Every setter after this one is reached through a safe call, so a null return at any
            // step skips the rest of the configuration, the adapter and create().
            setScrollDuration(600)
                ?.setOffScreenPageLimit(2)
                ?.setIndicatorStyle(4)
                ?.setIndicatorSlideMode(3)
                ?.setInterval(3000) //轮播间隔时间
                ?.setIndicatorGravity(0)
                ?.setIndicatorSliderRadius(context.resources.getDimensionPixelSize(R.dimen.dp_3))
                    ?.disallowParentInterceptDownEvent(true)
                ?.setIndicatorSliderColor(
                    ContextCompat.getColor(context, R.color.common_gray), //未选中时的indicator颜色
                    ContextCompat.getColor(context, R.color.project_blue) //选中时的indicator颜色
                )
                ?.setAdapter(BannerAdapter(context))
                ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Runs on each page change, reading the adapter's item at the selected
                    // position and logging the pager's current item.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val todo=  getData()[position]
                        BannerUtils.log("position:"+banner_view.currentItem)
                    }
                })
                ?.create()
        }
    }
    fun getProvinceCity(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val returnResp =    api.getProvince()
            // Provinces are saved before the city request starts, so if the city call fails, the
            // provinces stay stored without any cities.
            ObjectBox.store.boxFor(ProvinceResp::class.java).put(returnResp.data)
            val citylist=   RetrofitFactory.getInstance().creat(UserApi::class.java).getCity()
            ObjectBox.store.boxFor(CityResp::class.java).put(citylist.data)
        }
    }
    /**
     * BIND_AUTO_CREATE creates the service if needed and keeps it alive while this binding exists.
     * A repeated call lets go of the last binding only after the new one holds the service.
     */
    fun  startGrpcService(mContext: Context){
        val previous = serviceConnection
        // A new connection object is made each time, because the previous one stays registered
        // until it is unbound below.
        serviceConnection = MyGrpcSerivceConnection()
        val startService = Intent(mContext, MyGrpcService::class.java)
        mContext.bindService(startService, serviceConnection!!, Context.BIND_AUTO_CREATE)
        previous?.let { mContext.unbindService(it) }
    }

    /**
     * Does nothing when no binding is held. Clearing the field afterwards stops a second call from
     * unbinding the same connection again, which Android rejects with an IllegalArgumentException.
     */
    fun stopGrpcService(mContext: Context) {
        serviceConnection?.let { mContext.unbindService(it) }
        serviceConnection = null
    }
}
