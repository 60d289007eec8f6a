/*
 * Lets the user choose a city, either from a province popup or from a button showing the city
 * found by a location fix, and stores the chosen city's code and name. setAddress fills that
 * button from a fresh location fix when the screen starts and when the refresh text is tapped. One
 * confirm button saves the city and opens ChoseAddressActivity. The other saves it, clears the
 * saved estate id and earlier area choices, posts a CHOSE_CITY event and closes the screen. Both
 * only check that the selection label is non-empty before acting.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.baidu.location.BDLocation
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.AreaResp
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.CityResp_
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.mvp.chosecity.ChoseCityPresenter
import com.alritec.quartersuser.mvp.chosecity.ChoseCityView
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.utils.MyBaiduUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.PopWindowChoseProvince
import org.jetbrains.anko.startActivity

class ChoseCityActivity : BaseMvpActivity<ChoseCityPresenter>(), ChoseCityView {
    /**
     * This stays null until the province popup returns a city or the located city is selected.
     * The saved city code and name are written only while it is non-null.
     */
    var choseCityResp: CityResp? = null
    override fun creatPresenter(): ChoseCityPresenter = ChoseCityPresenter()
    /**
     * Built in initBaseUi. setBaseListener attaches its callback, so initBaseUi must run before
     * setBaseListener.
     */
    lateinit var downWindow: PopWindowChoseProvince

    override fun onActivityStart() {
        setContentView(R.layout.activity_chosecity)
        mTitleView?.setTitle("选择城市")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        this.findViewById<Button>(R.id.bt_bind).setOnClickListener {
            // The check reads the label, not choseCityResp. A label with no matching record still
            // navigates but saves nothing.
            if (this.findViewById<TextView>(R.id.tv_chose_province).text.trim()
                    .toString().isStringEmpty()
            ) {
                Toast.makeText(this@ChoseCityActivity, "请选择城市", Toast.LENGTH_SHORT).show()
            } else {
                choseCityResp?.run {
                    UserPrefsUtils.putChoseCityCode(code)
                    UserPrefsUtils.putChoseCityName(name.toString())
                }
                // This screen stays open underneath the address screen.
                startActivity<ChoseAddressActivity>()
            }

        }
        this.findViewById<Button>(R.id.bt_chosecity_commit).setOnClickListener {
            if (this.findViewById<TextView>(R.id.tv_chose_province).text.trim()
                    .toString().isStringEmpty()
            ) {
                Toast.makeText(this@ChoseCityActivity, "请选择城市", Toast.LENGTH_SHORT).show()
            } else {
                choseCityResp?.run {
                    UserPrefsUtils.putChoseCityCode(code)
                    UserPrefsUtils.putChoseCityName(name.toString())
                }
                // Resets the stored estate id and the saved area choices to empty or null before
                // notifying listeners.
                BasePrefsUtils.putestate_id("")
                UserPrefsUtils.putUserChoseXqJson(null)
                UserPrefsUtils.putUserChoseXqId("")
                UserPrefsUtils.putUserChoseStr("")
                UserPrefsUtils.putUserChoseAddressXq("")
                // The event carries no payload, so subscribers only learn that the city changed.
                EventBusUtils.post(EventMessage(EventButCode.CHOSE_CITY, null))
                finish()
            }

        }
        this.findViewById<Button>(R.id.bt_thisCity).setOnClickListener {
            // Each tap flips the selected state. The text is white when selected and black
            // otherwise; selecting it makes the located city the chosen one.
            if (this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity).isSelected) {
                this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity)
                    .setTextColor(resources.getColor(R.color.black))
                // Deselecting leaves choseCityResp and the label as they were.
                this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity).isSelected = false
            } else {
                this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity)
                    .setTextColor(resources.getColor(R.color.white))
                this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity).isSelected = true
                // Looks up the record whose name exactly equals the located city text. With no
                // match, findFirst gives null, choseCityResp becomes null and the label keeps its
                // old text.
                choseCityResp = ObjectBox.store.boxFor(CityResp::class.java).query(CityResp_.name.equal(findViewById<Button>(R.id.bt_thisCity).text.toString())).build().findFirst()
                choseCityResp?.run { findViewById<TextView>(R.id.tv_chose_province).text = name }
            }
        }
        this.findViewById<RelativeLayout>(R.id.rl_chose_province).setOnClickListener {
            // Opens the province popup; the choice comes back through the callback below.
            downWindow.showPopupWindow()
        }
        downWindow.setCallBack(object : PopWindowChoseProvince.IcallBack {
            override fun callBack(
                saveProvinceResp: ProvinceResp?,
                saveCityResp: CityResp?,
                saveAreaResp: AreaResp?
            ) {

                // A null city from the popup clears the selection but leaves the label text
                // untouched.
                choseCityResp = saveCityResp

                saveCityResp?.run {
                    this@ChoseCityActivity.findViewById<TextView>(R.id.tv_chose_province).text =
                        name
                }

            }
        })
        this.findViewById<TextView>(R.id.tv_chosecity_regry).setOnClickListener {
            setAddress()
        }
    }

    /**
     * Each call starts a new location request. A fix changes only the button text, not
     * choseCityResp, and a null location changes nothing.
     */
    fun setAddress() {
        MyBaiduUtils().locate(
            this@ChoseCityActivity,
            object : MyBaiduUtils.OnLocateCompletedListener {
                override fun onLocateCompleted(
                    latitude: Double,
                    longitude: Double,
                    location: BDLocation?
                ) {
                    location?.run {
                        this@ChoseCityActivity.findViewById<Button>(R.id.bt_thisCity).text = city
                    }

                }


            })
    }

    override fun initBaseUi() {
        downWindow = PopWindowChoseProvince(this@ChoseCityActivity, 1)
    }

    override fun initBaseData() {
        // Fetches the located city as soon as the screen loads its data.
        setAddress()
    }
}
