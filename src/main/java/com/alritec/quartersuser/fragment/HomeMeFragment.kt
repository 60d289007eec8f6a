/*
 * Shows the signed-in user's profile header and a menu of rows that each open another screen. The
 * layout is set in onCreateView, and initView fills the header from the login data held by
 * UserPrefsUtils. setListener binds each row's click to an Anko startActivity call, and some calls
 * pass extras to the target screen. createTitleBar returns null, so the fragment supplies no title
 * view.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.GrxxActivity
import com.alritec.quartersuser.activity.HomeGyptActivity
import com.alritec.quartersuser.activity.HomePingjiaActivity
import com.alritec.quartersuser.activity.HomeShezhiActivity
import com.alritec.quartersuser.activity.MyOrderActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.WdzjActivity
import com.alritec.quartersuser.activity.WebViewActivity
import com.alritec.quartersuser.activity.YzrzActivity
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.fragment_new_home_me.*
import org.jetbrains.anko.startActivity

class HomeMeFragment : BaseUiFragment() {
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        // The status bar is hidden and this layout is set first; the synthetic view properties
        // used in initView and setListener resolve against it.
        setShowStatusBar(false)
        setContentView(R.layout.fragment_new_home_me)
    }

    override fun initData() {

    }

    override fun onRetry() {

    }

    override fun initView() {
        // The header is filled from the saved login data, again on every resume (see onResume).
        val userInfo = UserPrefsUtils.getLoginData()
        // The avatar value from the saved login data is loaded into the header image with rounded
        // corners.
        GlideUtils.loadRoundImage(requireContext(),
                userInfo.avatar, iv_homeme_userimg)
        tv_homeme_userphone.text = userInfo.phone
        // Prefer the nickname; fall back to the real name when it is empty
        if (!userInfo.nick_name.isStringEmpty()) {
            tv_homeme_username.text = userInfo.nick_name
        } else {
            tv_homeme_username.text = userInfo.name
        }

    }

    override fun onResume() {
        super.onResume()
        // Calling initView again on each resume re-reads the saved login data, so a nickname or
        // avatar changed on another screen shows when the user comes back.
        initView()
    }

    override fun setListener() {
        ll_home_lxkf.setOnClickListener {
            // The page address and title are sent as string extras under the keys webUrl and
            // webtitle.
            requireActivity().startActivity<WebViewActivity>(
                    "webUrl" to "https://www.yingyuchat.com/chatIndex?kefu_id=YOUR_KEFU_ID&ent_id=YOUR_ENT_ID&lang=cn",
                    "webtitle" to "联系客服"
            )
        }
        ll_homeme_wdsc.setOnClickListener {
            // This row opens no screen and only shows a short toast.
            Toast.makeText(requireActivity(), "开发中", Toast.LENGTH_SHORT).show()
        }
        ll_homeme_gypt.setOnClickListener {
            requireActivity().startActivity<HomeGyptActivity>()
        }
        rl_homeme_wdpj.setOnClickListener {
            requireActivity().startActivity<HomePingjiaActivity>()
        }
        rl_homeme_wddd.setOnClickListener {
            requireActivity().startActivity<MyOrderActivity>()
        }
        rl_homeme_grxx.setOnClickListener {
            requireActivity().startActivity<GrxxActivity>()
        }
        ll_yzrz.setOnClickListener {
            requireActivity().startActivity<YzrzActivity>()
        }
        ll_wdfw.setOnClickListener {
            requireActivity().startActivity<WdfwActivity>()
        }
        ll_wdzj.setOnClickListener {
            requireActivity().startActivity<WdzjActivity>()
        }
        ll_yjfk.setOnClickListener {
            // The integer extra mode, here 4, tells the shared screen which content to show for
            // this row.
            requireActivity().startActivity<AllIChoseContetentActivity>(
                "mode" to 4
            )
        }
        ll_shezhi.setOnClickListener {
            requireActivity().startActivity<HomeShezhiActivity>()
        }
    }

    override fun createTitleBar(): BaseTitleView? {
        // Returning null supplies no title view for this fragment.
        return null
    }
}
