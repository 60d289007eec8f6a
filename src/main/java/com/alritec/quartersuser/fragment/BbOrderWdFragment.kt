/*
 * Shows the user's profile, money and deposit state, and routes taps on layout rows to other
 * activities. onResume asks the presenter for deposit status, money and user info each time the
 * fragment resumes. The presenter answers through the three Succese callbacks, which fill the
 * views and record bzjStatus and bbMyInfoResp. Click handlers read that stored state: the deposit
 * row and the icon route by bzjStatus, and the info row passes bbMyInfoResp as JSON. Until the
 * callbacks arrive, deposit taps start nothing and the info extra is null.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.BbFirstBzjActivity
import com.alritec.quartersuser.activity.BbMyPingjiaActivity
import com.alritec.quartersuser.activity.BbMyTousuActivity
import com.alritec.quartersuser.activity.BbPfddActivity
import com.alritec.quartersuser.activity.BbQsTsListActivity
import com.alritec.quartersuser.activity.BbQsWdpjActivity
import com.alritec.quartersuser.activity.BbShouyiActivity
import com.alritec.quartersuser.activity.BbUserInfoActivity
import com.alritec.quartersuser.activity.HomeSetInBbActivity
import com.alritec.quartersuser.activity.MyBaoZhzengjinTwoActivity
import com.alritec.quartersuser.activity.MyBaozhengjinRefudeActivity
import com.alritec.quartersuser.data.procotol.BbMyInfoResp
import com.alritec.quartersuser.data.procotol.BbMyMoneyResp
import com.alritec.quartersuser.data.procotol.MyBzjResp
import com.alritec.quartersuser.mvp.bangbang.BbOrderWdPresenter
import com.alritec.quartersuser.mvp.bangbang.BbOrderWdView
import com.alritec.quartersuser.utils.UserPrefsUtils

import org.jetbrains.anko.startActivity

class BbOrderWdFragment : BaseMvpFragment<BbOrderWdPresenter>(), BbOrderWdView {


    override fun onRetry() {
    }

    override fun initView() {
    }

    override fun setListener() {
        // Every lookup here uses view!!, so listeners can only be attached while the fragment's
        // view exists.
        view!!.findViewById<LinearLayout>(R.id.ll_grzx_pfdd).setOnClickListener {
            requireActivity().startActivity<BbPfddActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_grzx_wdts).setOnClickListener {
            requireActivity().startActivity<BbMyTousuActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_grzx_wdpj).setOnClickListener {
            requireActivity().startActivity<BbMyPingjiaActivity>()
        }
        // This row and the iv_bborderwd_img icon both route through StartBzjStatus, so they open
        // the same screen for a given status.
        view!!.findViewById<LinearLayout>(R.id.ll_grzx_wdbzj).setOnClickListener {
            StartBzjStatus()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_zqgn_tslb).setOnClickListener {
            requireActivity().startActivity<BbQsTsListActivity>()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_grzx_qswdpj).setOnClickListener {
            requireActivity().startActivity<BbQsWdpjActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_bb_shouyi).setOnClickListener {
            requireActivity().startActivity<BbShouyiActivity>()
        }
        view!!.findViewById<ImageView>(R.id.iv_bborderwd_img).setOnClickListener {
            StartBzjStatus()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_bborder_grxx).setOnClickListener {
            // Passes null as the extra when tapped before getBbUserInfoSuccese has stored any
            // data.
            requireActivity().startActivity<BbUserInfoActivity>("bbMyInfoResp" to bbMyInfoResp?.toJson())
        }
    }

    override fun createPresenter(): BbOrderWdPresenter {
        return BbOrderWdPresenter()
    }

    /**
     * Refetches on every resume, so coming back from a deposit or info screen updates the shown
     * values and bzjStatus.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getMyBzjData()
        mPresenter.getMyMoney()
        mPresenter.getMyBbInfo()
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_bborder_wd)
        mTitleBar?.setTitle("个人中心")
    }

    override fun initData() {
    }

    /**
     * Holds the status from the last getBzjSuccese and stays empty until then, which matches no
     * branch of StartBzjStatus.
     */
    var bzjStatus = ""

    // Opens the deposit screen matching the current deposit status
    fun StartBzjStatus() {
        // Statuses "1" and "-3" open the same activity; any value not listed, including the
        // initial empty string, starts nothing.
        when (bzjStatus) {
            "1" -> {
                requireActivity().startActivity<MyBaoZhzengjinTwoActivity>()
            }
            "2" -> {
                requireActivity().startActivity<MyBaozhengjinRefudeActivity>()
            }
            "-1" -> {
                requireActivity().startActivity<BbFirstBzjActivity>()
            }
            "-2" -> {
                requireActivity().startActivity<HomeSetInBbActivity>()
            }
            "-3"->{
                requireActivity().startActivity<MyBaoZhzengjinTwoActivity>()
            }
        }
    }

    /**
     * Kept so the info row can hand the latest user data to BbUserInfoActivity.
     */
    var bbMyInfoResp: BbMyInfoResp? = null
    override fun getBbUserInfoSuccese(data: BbMyInfoResp) {
        bbMyInfoResp = data
        GlideUtils.loadRoundImage(requireContext(), data.avatar, view!!.findViewById<ImageView>(R.id.iv_bborder_userimg))
        view!!.findViewById<TextView>(R.id.tv_bborder_username).text = data.name
        // When isStringEmpty reports contract empty, the phone from the stored login data is shown
        // instead.
        if (!data.contract.isStringEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_bborder_userphone).text = data.contract
        } else {
            view!!.findViewById<TextView>(R.id.tv_bborder_userphone).text = UserPrefsUtils.getLoginData().phone
        }
        // Also saves the received info through UserPrefsUtils.
        UserPrefsUtils.putBbUserInfo(data)

    }

    override fun getMoneySuccese(data: BbMyMoneyResp) {
        // settle and amount are shown exactly as received, with no formatting.
        view!!.findViewById<TextView>(R.id.tv_bbwd_djsje).text = data.settle
        view!!.findViewById<TextView>(R.id.tv_bbwd_qbye).text = data.amount
    }

    override fun getBzjSuccese(data: MyBzjResp) {
        bzjStatus = data.status
        // Only status "-2" shows the icon; "1", for example, sets it to GONE so it takes no layout
        // space. When it is shown, a tap on it reaches the "-2" branch of StartBzjStatus and opens
        // HomeSetInBbActivity.
        var isshow = bzjStatus == "-2"
        if (isshow) {
            view!!.findViewById<ImageView>(R.id.iv_bborderwd_img).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_bborderwd_img).visibility = View.GONE
        }
    }
}
