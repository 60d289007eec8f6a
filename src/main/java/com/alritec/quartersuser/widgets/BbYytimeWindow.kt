/*
 * A bottom popup for choosing an appointment slot, with dates on the left from
 * DateUtils.getFiveData and time slots on the right. Tapping a date replaces the right list:
 * position 0 loads today's slots through getTodayRightList with setisToday(true), and any other
 * position loads getBbTimeList. The confirm button joins the chosen date and slot and passes the
 * text to ChoseYyTimeOnClick, then dismisses. Tapping the background view dismisses with no
 * result. rightTodayList always holds the list the right adapter is showing, so confirm reads the
 * slot from the list the user saw.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbYytimeLeftAdapter
import com.alritec.quartersuser.adapter.BbyytimeRightAdapter
import com.alritec.quartersuser.utils.DateUtils

/**
 * 选择预约时间的window（左边日期，右边时间段）
 */
class BbYytimeWindow(val context: Activity) : BasePopuoWindow(context), View.OnClickListener {

    /**
     * Set through setChoseYytimeOnClick; while it is null, confirming only closes the popup.
     */
    var choseYyTimeOnClick: ChoseYyTimeOnClick? = null
    lateinit var view_popwindow_yytime: View
    private lateinit var recycler_yysj_left: RecyclerView
    private lateinit var leftManager: LinearLayoutManager
    lateinit var leftAdapter: BbYytimeLeftAdapter
    lateinit var recycler_yysj_right: RecyclerView
    lateinit var rightManager: LinearLayoutManager
    lateinit var rightAdapter: BbyytimeRightAdapter
    lateinit var bt_popwindow_yytime_ok: Button
    lateinit var rightTodayList: List<String>
    lateinit var yysjDataList: List<String>
    /**
     * Index of the tapped date in yysjDataList; it starts at 0 so that it matches the today-slot
     * list loaded on the right before any tap.
     */
    var leftCheckPosition: Int = 0
    /**
     * The left click listener uses rightAdapter, which is only assigned further down; this works
     * because item clicks can only arrive after this method has set up both lists.
     */
    override fun getPopupWindow(): View {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_bb_yytime, null)
        bt_popwindow_yytime_ok = view.findViewById(R.id.bt_popwindow_yytime_ok)
        view_popwindow_yytime = view.findViewById(R.id.view_popwindow_yytime)
        //------------------左边日期---------------------------------
        recycler_yysj_left = view.findViewById(R.id.recycler_yysj_left)
        leftManager = LinearLayoutManager(mContext)
        recycler_yysj_left.layoutManager = leftManager
        leftAdapter = BbYytimeLeftAdapter(mContext)
        recycler_yysj_left.adapter = leftAdapter
        yysjDataList = ArrayList<String>()
        yysjDataList = DateUtils.getFiveData()
        leftAdapter.setData(yysjDataList!!)
        leftAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<String> {
            override fun onItemClick(item: String, position: Int) {
                leftCheckPosition = position
                if (position == 0) {
                    //今天的日期  根据当前时间设置时间段
                    rightAdapter.setisToday(true)
                    // Reassigning rightTodayList as well as the adapter data keeps the confirm
                    // handler indexing the same list that is on screen.
                    rightTodayList = DateUtils.getTodayRightList()
                    rightAdapter.setData(rightTodayList)
                } else {
                    //非今天时间段
                    rightAdapter.setisToday(false)
                    rightTodayList = DateUtils.getBbTimeList()
                    rightAdapter.setData(rightTodayList)
                }
                // Marks the tapped date as selected in the left list after the right list has been
                // swapped.
                leftAdapter.selectItem(position)
            }
        })
        //-----------------------------右边时间段---------------
        recycler_yysj_right = view.findViewById(R.id.recycler_yysj_right)
        rightManager = LinearLayoutManager(mContext)
        recycler_yysj_right.layoutManager = rightManager
        rightAdapter = BbyytimeRightAdapter(mContext)
        recycler_yysj_right.adapter = rightAdapter
        // The first right list is today's slots, to match leftCheckPosition starting at 0.
        rightTodayList = DateUtils.getTodayRightList()
        rightAdapter.setData(rightTodayList)
        view_popwindow_yytime.setOnClickListener {
            dismissPopupWindow()
        }
        bt_popwindow_yytime_ok.setOnClickListener {
            // A rightcheckPosition of -1 means no slot is picked, so the user gets a prompt and
            // the popup stays open.
            if (rightAdapter.rightcheckPosition == -1) {
                Toast.makeText(mContext, "请选择预约时间", Toast.LENGTH_SHORT).show()
            } else {
                // For example, with leftCheckPosition 2 and rightcheckPosition 1, the result is
                // the third date, three spaces, and then the second slot of the current right
                // list.
                val s: String =
                    yysjDataList.get(leftCheckPosition) + "   " + rightTodayList.get(rightAdapter.rightcheckPosition)
                choseYyTimeOnClick?.getTime(s)
                dismissPopupWindow()
            }
        }
        return view
    }

    override fun onClick(v: View) {
    }

    interface ChoseYyTimeOnClick {
        fun getTime(time: String?)
    }

    fun setChoseYytimeOnClick(choseYyTimeOnClick: ChoseYyTimeOnClick) {
        this.choseYyTimeOnClick = choseYyTimeOnClick
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0, 0, 400, 0, 200)
    }

    override fun getDissmissAnimation(): Animation? {
        return null
    }

}
