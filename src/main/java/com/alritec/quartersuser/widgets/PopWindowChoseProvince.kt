/*
 * Runs a three-step address picker inside a popup: first province, then city, then district
 * (area). It shows all three levels in one RecyclerView by giving it a new adapter at each step.
 * Provinces and cities come from the local ObjectBox store, and districts come from a network
 * call. Each tap saves the chosen item in a field and moves to the next step. The final step hands
 * the saved province, city and district to the IcallBack, and dismissing the popup resets it to
 * the province step.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AreaResp
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.CityResp_
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.objectbox.ObjectBox
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.objectbox.kotlin.equal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PopWindowChoseProvince : BasePopuoWindow, View.OnClickListener {
    /**
     * A value of 0 ends the picker at the district step. A value of 1 ends it at the city step
     * with a null district. Any other value does nothing after a city is tapped.
     */
    private var mWindowMode: Int = 0
    lateinit var view: View
    lateinit var recycler_province: RecyclerView
    lateinit var tv_chose_title: TextView
    /**
     * This must be set through setCallBack before the user completes a selection, or the final tap
     * will throw when it reads this lateinit field.
     */
    private lateinit var callBack: IcallBack
    /**
     * These saved selections are not cleared by dismiss, so the callback can still read them after
     * the popup has closed.
     */
    var saveProvinceResp: ProvinceResp? = null
    var saveCityResp: CityResp? = null
    var saveAreaResp: AreaResp? = null
    /**
     * This holds the district request that is in flight, so that a newer request or a dismiss can
     * cancel it.
     */
    private var areaJob: Job? = null
    constructor() : super() {

    }

    constructor(context: Activity, mWindowMode: Int) : super(context) {
        this.mWindowMode = mWindowMode
        // recycler_province must already be assigned when this runs, because SelectProvince reads
        // it at once; getPopupWindow is the only place that assigns it.
        SelectProvince()

    }

    var provicelist: MutableList<ProvinceResp>? = null
    var citylist: MutableList<CityResp>? = null
    var arealist: MutableList<AreaResp>? = null

    private fun SelectProvince() {
        recycler_province.layoutManager = LinearLayoutManager(mContext)
        // Falls back to an empty list when the local store cannot be read
        provicelist = try {
            ObjectBox.store.boxFor(ProvinceResp::class.java).all
        } catch (e: RuntimeException) {
            ArrayList()
        }
        val adapter = object : CommonAdapter<ProvinceResp>(mContext, R.layout.item_address_textview, provicelist) {
            override fun convert(holder: ViewHolder, provinceResp: ProvinceResp, position: Int) {
                holder.setText(R.id.tv_popup_place, provinceResp.name)
            }

        }
        recycler_province.adapter = adapter
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                tv_chose_title.setText("选择所在市")
                saveProvinceResp=provicelist!!.get(position)
                val list = ArrayList<CityResp>()
                // This keeps only the cities whose province_code matches the tapped province's
                // code. If no city matches, the step shows an empty list with nothing to tap.
                val query = ObjectBox.store.boxFor(CityResp::class.java)
                    .query(CityResp_.province_code.equal(saveProvinceResp!!.code)).build()
                list.addAll(query.find())
                // The query is built for each tap and closed straight after find, because its
                // results have already been copied into list.
                query.close()
                citylist = list
                SelectCity()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
    }

    private fun SelectCity() {
        val adapter = object : CommonAdapter<CityResp>(mContext, R.layout.item_address_textview, citylist) {
            override fun convert(holder: ViewHolder, cityEntity: CityResp, position: Int) {
                holder.setText(R.id.tv_popup_place, cityEntity.name)
            }

        }
        recycler_province.adapter = adapter
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                saveCityResp = citylist!!.get(position)
                // When the mode is 1, dismiss runs before the callback. This still works because
                // dismiss leaves saveProvinceResp and saveCityResp as they are.
                when (mWindowMode) {
                    0->{
                        tv_chose_title.setText("选择所在区")
                        SelectArea(saveCityResp?.code.toString())
                    }
                    1->{
                        this@PopWindowChoseProvince.dismiss()
                        // Inside this listener, view is the clicked item's parameter, which
                        // shadows the field of the same name.
                        view!!.clearAnimation()
                        callBack.callBack(saveProvinceResp, saveCityResp, null)
                    }
                    else->{

                    }
                }

            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Takes city_code from saveCityResp?.code.toString(). If the code is null, the string "null"
     * is sent.
     */
    private fun SelectArea(city_code: String) {
        // Cancelling the old job first means a quick second tap cannot let an older response
        // overwrite the newer list.
        areaJob?.cancel()
        // The coroutine runs on the Main dispatcher, so the adapter can be swapped directly once
        // the call returns.
        areaJob = GlobalScope.launch(Dispatchers.Main) {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = try {
                api.getArea(city_code)
            } catch (e: Exception) {
                // If the request fails, it returns quietly and the city list stays on screen, so
                // the user can tap a city again to retry.
                return@launch
            }
            arealist = resp.data
            val adapter = object : CommonAdapter<AreaResp>(mContext, R.layout.item_address_textview, arealist) {
                override fun convert(holder: ViewHolder, areaEntity: AreaResp, p2: Int) {
                    holder.setText(R.id.tv_popup_place, areaEntity.name)
                }
            }
            recycler_province.adapter = adapter
            adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    saveAreaResp = arealist!!.get(position)
                    // On this path the callback runs before dismiss, the reverse of the order used
                    // in city-only mode.
                    callBack.callBack(saveProvinceResp, saveCityResp, saveAreaResp)
                    this@PopWindowChoseProvince.dismiss()
                    view!!.clearAnimation()
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }
    }


    override fun getDissmissAnimation(): Animation? {
        return null
    }

    /**
     * Cancels any district request that is still pending, so it cannot swap the adapter after the
     * popup has closed. It then resets the title and rebuilds the province list, so the next time
     * the popup opens it starts at the first step.
     */
    override fun dismiss() {
        areaJob?.cancel()
        areaJob = null
        tv_chose_title.setText("选择所在省")
        SelectProvince()
        super.dismiss()
    }

    override fun getPopupWindow(): View {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_chose_province, null)!!
        recycler_province = view.findViewById(R.id.recycler_province)
        tv_chose_title = view.findViewById(R.id.tv_chose_title)
        return view
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0, 0, 400,0, 200)
    }

    fun getRecyclerView(): RecyclerView {
        return recycler_province
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
        }
    }

    fun setCallBack(callBack: IcallBack) {
        this.callBack = callBack
    }

    interface IcallBack {
        fun callBack(saveProvinceResp: ProvinceResp?, saveCityResp: CityResp?, saveAreaResp: AreaResp?)
    }
}
