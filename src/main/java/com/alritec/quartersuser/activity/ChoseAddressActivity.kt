/*
 * Lets the user pick a residential area near their position on a map screen. initBaseUi shows the
 * saved city name, connects the list to its adapter, asks for location permission and starts a
 * location fix. The fix centres the map and asks the presenter for nearby entries, using the
 * position and the saved city code. getListSuccese stores and shows the results; a tapped entry
 * opens ChoseUnitActivity with that entry as JSON, and the search row opens ChoseCityActivity. The
 * map view's resume, pause and destroy calls are forwarded from the activity.
 */
package com.alritec.quartersuser.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.MapQuartersAdapter
import com.alritec.quartersuser.data.procotol.MapQuartersResp
import com.alritec.quartersuser.mvp.choseaddress.ChoseAddressPresenter
import com.alritec.quartersuser.mvp.choseaddress.ChoseAddressView
import com.alritec.quartersuser.utils.LocationHelper
import com.alritec.quartersuser.utils.MyBaiduUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import org.jetbrains.anko.startActivity

class ChoseAddressActivity : BaseMvpActivity<ChoseAddressPresenter>(), ChoseAddressView {
    /**
     * Replaced by getListSuccese. The click handler indexes it by adapter position, so it has to
     * stay the same list the adapter shows.
     */
    private var mlist = mutableListOf<MapQuartersResp>()
    private lateinit var mBaiduMap: BaiduMap
    /**
     * Created in initBaseUi. setBaseListener registers a listener on it, so initBaseUi has to run
     * first.
     */
    private lateinit var adapter: MapQuartersAdapter
    lateinit var helper: LocationHelper
    override fun creatPresenter(): ChoseAddressPresenter = ChoseAddressPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_choseaddress)
        mTitleView?.setTitle("选择地址")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        adapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<MapQuartersResp> {
            override fun onItemClick(item: MapQuartersResp, position: Int) {
                // The tapped entry is passed as a JSON string under the key "MapQuartersResp".
                startActivity<ChoseUnitActivity>("MapQuartersResp" to mlist[position].toJson())

            }
        })
        this.findViewById<LinearLayout>(R.id.ll_addxq_serch).setOnClickListener {
            startActivity<ChoseCityActivity>()
        }

    }

    override fun initBaseUi() {
        // If no city name is saved, a fixed default label is shown.
        if (UserPrefsUtils.getChoseCityName().isStringEmpty()) {
            this.findViewById<TextView>(R.id.tv_choseaddress_city).text = "邵阳市"
        } else {
            this.findViewById<TextView>(R.id.tv_choseaddress_city).text =
                UserPrefsUtils.getChoseCityName()
        }
        val staggeredGridLayoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.recycler_choseAddress).layoutManager =
            staggeredGridLayoutManager

        adapter = MapQuartersAdapter(this)
        this.findViewById<RecyclerView>(R.id.recycler_choseAddress).adapter = adapter

        mPresenter.getLocationPermission(this)
        mBaiduMap = this.findViewById<MapView>(R.id.bmapView).map
        // The my-location layer must be on for setMyLocationData to draw anything.
        mBaiduMap.isMyLocationEnabled = true
        MyBaiduUtils().locate(this, object : MyBaiduUtils.OnLocateCompletedListener {
            override fun onLocateCompleted(
                latitude: Double,
                longitude: Double,
                location: BDLocation?
            ) {
                // A null location does nothing: no marker, no map move and no list request.
                location?.run {
                    //定位数据
                    val locData = MyLocationData.Builder()
                        //定位精度bdLocation.getRadius()
                        .accuracy(radius)
                        .direction(direction).latitude(this.latitude)
                        .latitude(this.latitude)
                        //经度
                        .longitude(this.longitude).build()
                    mBaiduMap.setMyLocationData(locData)
                    val p = LatLng(this.latitude, this.longitude)
                    // Centres the map on the fix at zoom level 17.
                    val builder: MapStatus.Builder = MapStatus.Builder().target(p).zoom(17F)
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                    // The position is sent as "longitude,latitude". For example, longitude 111.5
                    // and latitude 27.2 give "111.5,27.2".
                    mPresenter.getQuartersList(p.longitude.toString() + "," + p.latitude.toString(),
                        UserPrefsUtils.getChoseCityCode())
                }
            }

        })


    }

    override fun getListSuccese(list: MutableList<MapQuartersResp>) {
        mlist = list
        adapter.setData(list)
    }

    override fun onResume() {
        // The MapView needs these lifecycle calls passed on, and each one is sent before the
        // matching super call.
        this.findViewById<MapView>(R.id.bmapView).onResume()
        super.onResume()
    }

    override fun onPause() {
        this.findViewById<MapView>(R.id.bmapView).onPause()
        super.onPause()
    }

    //销毁的时候同时销毁地图控件
    override fun onDestroy() {
        this.findViewById<MapView>(R.id.bmapView).onDestroy()
        super.onDestroy()
    }

    override fun initBaseData() {
    }
}
