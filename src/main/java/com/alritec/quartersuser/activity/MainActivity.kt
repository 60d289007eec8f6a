/*
 * Hosts the four-tab main screen. titles, iconSelect, iconNormal and the fragment list are matched
 * by index: 0 home, 1 messages, 2 the bangbang tab, 3 me. Tab selection is intercepted so that tab
 * 2 opens only when a community id is chosen and the stored cert status is not "-1"; otherwise a
 * dialog sends the user to the screen that fixes it. Each resume checks the notification setting.
 * Event-bus messages refresh the chat list or jump back to the first tab, and back needs two
 * presses within 2 seconds to exit.
 */
package com.alritec.quartersuser.activity

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.jpush.android.api.JPushInterface
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTabBottomItemView
import com.garrilio.baselibrary.ui.BaseTabBottomView
import com.garrilio.baselibrary.ui.activity.BaseTabActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.fragment.HomeBangBangFragment
import com.alritec.quartersuser.fragment.HomeFragment
import com.alritec.quartersuser.fragment.HomeMeFragment
import com.alritec.quartersuser.fragment.HomeMessageFragment
import com.alritec.quartersuser.utils.OteherHttpUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import org.jetbrains.anko.startActivity

class MainActivity : BaseTabActivity() {

    override fun getCenterView(): View? {
        return null
    }

    private val titles = arrayOf("首页", "消息", "帮帮", "我的")
    //Tab选中时的字体颜色
    private val selectColor = R.color.login_button_blue
    //Tab默认的字体颜色
    private val normalColor = R.color.black
    //Tab的选中时的图标
    private val iconSelect = arrayOf(R.mipmap.icon_home_yes, R.mipmap.icon_msg_yes, R.mipmap.icon_bb_yes, R.mipmap.icon_my_yes)
    //Tab默认时的图标
    private val iconNormal = arrayOf(R.mipmap.icon_home_no, R.mipmap.icon_msg_no, R.mipmap.icon_bb_no, R.mipmap.icon_my_no)


    /**
     * These two are kept as fields so onReceiveEvent can reach the message fragment. The other two
     * fragments are created inside getFragments.
     */
    val homeFragment= HomeFragment()
    val homeMessageFragment= HomeMessageFragment()

    /**
     * 传入所有的fragment
     */
    override fun getFragments(): MutableList<Fragment> {
        // The order must match getTabViews and the array indexes, because a tab position selects
        // both the page and its tab item.
        return arrayListOf(homeFragment,homeMessageFragment,HomeBangBangFragment(),HomeMeFragment())
    }

    /**
     * 传入所有的TabBottomItemView
     */
    override fun getTabViews(): MutableList<BaseTabBottomItemView> {

        // Each item pairs titles[i], iconNormal[i] and iconSelect[i], so the arrays must keep the
        // same length and order.
        return arrayListOf(BaseTabBottomItemView(this, titles[0], normalColor, selectColor, iconNormal[0], iconSelect[0])
            , BaseTabBottomItemView(this, titles[1], normalColor, selectColor, iconNormal[1], iconSelect[1])
            , BaseTabBottomItemView(this, titles[2], normalColor, selectColor, iconNormal[2], iconSelect[2])
            , BaseTabBottomItemView(this, titles[3], normalColor, selectColor, iconNormal[3], iconSelect[3]))
    }

    override fun canScroll(): Boolean = false

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the dialog reappears each time the user comes back while
        // notifications are still off.
        CheckApp()
        Log.e("EWfwfw",JPushInterface.getRegistrationID(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version check runs once per creation, not on each resume.
        OteherHttpUtils.getNewVersion(this)
        // This is called after super.onCreate because it uses bottom_tab_view and viewPager.
        setMyOnclick()
    }

    fun setMyOnclick(){
        bottom_tab_view.setonTabItemSelectListener(object : BaseTabBottomView.OnTabItemSelectListener {
            override fun onTabItemSelect(position: Int) {
                // In both blocked cases the viewPager is not moved, so the page stays on the
                // previously shown tab.
                if(position==2){
                    if(isStringEmpty(UserPrefsUtils.getUserChoseXqId())){
                        DialogUtils.showBoxDialog(this@MainActivity,"请先选择小区",object :BoxDialog.OnclickListener{
                            override fun Ok() {
                                startActivity<WdfwActivity>()
                            }

                        })
                        return
                    }else if(UserPrefsUtils.getLoginData().is_cert=="-1"){
                        DialogUtils.showBoxDialog(this@MainActivity,"请先实名认证",object :BoxDialog.OnclickListener{
                            override fun Ok() {
                                startActivity<GrxxSmrzActivity>()
                            }

                        })
                    }else{
                        viewPager.setCurrentItem(position, false)
                    }
                }else{
                    viewPager.setCurrentItem(position, false)
                }

            }
        })
    }

    fun CheckApp(){
        // A result of 0 is treated as notifications being off.
        if(JPushInterface.isNotificationEnabled(this)==0){
            DialogUtils.showBoxDialog(this,"为了能即时收到系统通知，请打开通知权限",object : BoxDialog.OnclickListener{
                override fun Ok() {
                    JPushInterface.goToAppNotificationSettings(this@MainActivity)
                }
            })
        }
    }

    override fun onReceiveEvent(event: EventMessage<*>) {
        when(event.code){
            EventButCode.REFRESH_HHLB->{
                // The chat list is refreshed only while the message fragment is resumed; otherwise
                // the event is dropped.
                if(homeMessageFragment.isResumed){
                    homeMessageFragment.getChatList()
                }
            }
            EventButCode.WDFW_CHOSE_XQ->{
                // This returns to tab 0 after a community is chosen.
                viewPager.setCurrentItem(0)
            }
        }
    }

    override fun isRegisteredEventBus(): Boolean = true

    private var exitTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Since exitTime starts at 0, the first press always shows the toast. Example: a press
            // at 10000 ms stores exitTime. A second press at 11500 ms gives 1500, which is within
            // 2000, so the app exits. A press at 12500 ms instead gives 2500, which shows the
            // toast again and resets exitTime.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
                System.exit(0)
            }
            // For back, super.onKeyDown is never called, so default back handling does not run.
            // Other keys still go to the superclass.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
