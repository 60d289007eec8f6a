/*
 * Runs the login screen, with a ViewPager holding a password page and a verification-code page,
 * plus WeChat login and links to agreements, support, registration and password recovery. On data
 * init it shows a first-run permission dialog, or skips straight to MainActivity when a token and
 * a stored phone are both present. A login button press is checked and sent to LoginPresenter, and
 * presenter callbacks move on in order: save tokens, fetch user info, cache the default estate,
 * store the user and finish. WeChat login returns through an EventBus event that is handed back to
 * the presenter.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LoginViewPagerAdapter
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.RegisterResp
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.mvp.login.LoginPresenter
import com.alritec.quartersuser.mvp.login.LoginView
import com.alritec.quartersuser.utils.MD5Utils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.utils.WxUtils
import com.alritec.quartersuser.widgets.FirstPermissionDialog
import com.alritec.quartersuser.widgets.VerifyText

import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {

    private lateinit var viewPagerAdapter: LoginViewPagerAdapter
    lateinit var pageList: ArrayList<View>
    lateinit var et_pwd_phone: EditText
    lateinit var et_pwd_pwd: EditText
    lateinit var tv_pwd_qiehuan: TextView
    lateinit var tv_pwd_wjmm: TextView
    lateinit var et_yzm_phone: EditText
    lateinit var et_yzm_yzm: EditText
    lateinit var bt_get_yzm: VerifyText
    lateinit var et_yzm_qiehuan: TextView


    /**
     * Created in initBaseUi and shown from initBaseData only while UserPrefsUtils.getIsXy() is
     * false.
     */
    private lateinit var firstPermissionDialog: FirstPermissionDialog


    public override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_login)
    }

    /**
     * The pages must be inflated before their controls are looked up, since
     * initButtonViewPagerControl reads from pageList; until it runs, the lateinit page fields
     * throw UninitializedPropertyAccessException.
     */
    override fun initBaseUi() {
        firstPermissionDialog = FirstPermissionDialog(this)
        initButtonViewPager()
        initButtonViewPagerControl()
        viewpager_login.setCurrentItem(0)
    }

    override fun initBaseData() {
        if (!UserPrefsUtils.getIsXy()) {
            firstPermissionDialog.show()
        } else {
            // Both the saved access token and the saved login phone must be non-empty; otherwise
            // the user stays here to log in.
            if (!isStringEmpty(BasePrefsUtils.accessToken) && !isStringEmpty(UserPrefsUtils.getLoginData().phone)) {
                startActivity<MainActivity>()
                finish()
            }
        }
    }

    override fun setBaseListener() {
        tv_login_shezhi.setOnClickListener {
            startActivity<HomeGxtjActivity>()
        }
        tv_login_ysxx.setOnClickListener {
            startActivity<WebViewActivity>("webUrl" to "https://api.example/public/pages/agreement/details?detailDate=7", "webtitle" to "隐私协议")
        }
        tv_login_fwxy.setOnClickListener {
            startActivity<WebViewActivity>("webUrl" to "https://api.example/public/pages/agreement/details?detailDate=4", "webtitle" to "服务协议")

        }

        tv_pwd_wjmm.setOnClickListener {
            startActivity<WjmmActivity>()
        }

        tv_login_lxkf.setOnClickListener {
            startActivity<WebViewActivity>("webUrl" to "https://www.yingyuchat.com/chatIndex?kefu_id=YOUR_KEFU_ID&ent_id=YOUR_ENT_ID&lang=cn", "webtitle" to "联系客服")
        }

        ll_login_ykdl.setOnClickListener {
        }

        // The switch control on the code page returns to page 0 (password), and the one on the
        // password page opens page 1 (codes).
        et_yzm_qiehuan.setOnClickListener {
            viewpager_login.setCurrentItem(0)
        }
        tv_pwd_qiehuan.setOnClickListener {
            viewpager_login.setCurrentItem(1)

        }

        // A code is only requested for a non-blank phone; the button countdown starts later, in
        // getYzmSuccese, after the presenter reports success.
        bt_get_yzm.setOnClickListener {
            val phonestring = et_yzm_phone.text.toString().trim()
            if (isStringEmpty(phonestring)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.getYzm(phonestring)
            }
        }


        tv_yzm_zc.setOnClickListener {
            startActivity<RegisterActivity>()
        }
        ll_login_wx.setOnClickListener {
            // The agreement checkbox gates WeChat login just as it gates the other two login
            // modes; the result arrives later as an EVENT_WX_LOGIN event.
            if (cb_login_zfxy.isChecked) {
                WxUtils.WxLogin()
            } else {
                Toast.makeText(this, "请阅读并同意隐私协议", Toast.LENGTH_SHORT).show()
            }
        }

        bt_login.setOnClickListener {
            // The current page index chooses the mode, matching the order pages were added to
            // pageList: 0 is password, 1 is code.
            when (viewpager_login.currentItem) {
                0 //密码界面
                -> {
                    val phonestring = et_pwd_phone.text.toString().trim()
                    // The hash is computed before validation, so the empty check below tests the
                    // raw text, not this digest.
                    val pwdstring = MD5Utils.encode(et_pwd_pwd.text.toString().trim())
                    if (isStringEmpty(phonestring)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    } else if (isStringEmpty(et_pwd_pwd.text.toString().trim())) {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                    } else if (!cb_login_zfxy.isChecked) {
                        Toast.makeText(this, "请阅读并同意隐私协议", Toast.LENGTH_SHORT).show()
                    } else {
                        // Password logins send the MD5 digest with mode "3"; code logins below
                        // send the plain code with mode "1".
                        mPresenter.Login(phonestring, pwdstring, "3")
                    }
                }

                1 //验证码界面
                -> {
                    val phonestring = et_yzm_phone.text.toString().trim()
                    val yzmstring = et_yzm_yzm.text.toString().trim()

                    if (isStringEmpty(phonestring)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    } else if (isStringEmpty(yzmstring)) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                    } else if (!cb_login_zfxy.isChecked) {
                        Toast.makeText(this, "请阅读并同意隐私协议", Toast.LENGTH_SHORT).show()
                    } else {
                        mPresenter.Login(phonestring, yzmstring, "1")
                    }
                }

            }
        }
    }


    /**
     * 初始化ViewPager
     */
    private fun initButtonViewPager() {
        // Insertion order fixes the page indices used by bt_login and the switch listeners.
        pageList = ArrayList()
        pageList.add(layoutInflater.inflate(R.layout.layout_login_pwd, null, false))
        pageList.add(layoutInflater.inflate(R.layout.layout_login_yzm, null, false))
        viewPagerAdapter = LoginViewPagerAdapter(pageList)
        viewpager_login.adapter = viewPagerAdapter

    }

    /**
     * 初始化控件
     * */
    private fun initButtonViewPagerControl() {
        // Controls are found on the inflated page views, not the activity layout, so each lookup
        // must use the page that holds that id.
        et_pwd_phone = pageList[0].findViewById<EditText>(R.id.et_pwd_phone)
        et_pwd_pwd = pageList[0].findViewById<EditText>(R.id.et_pwd_pwd)
        tv_pwd_qiehuan = pageList[0].findViewById<TextView>(R.id.tv_pwd_qiehuan)
        tv_pwd_wjmm = pageList[0].findViewById<TextView>(R.id.tv_pwd_wjmm)


        et_yzm_phone = pageList[1].findViewById<EditText>(R.id.et_yzm_phone)
        et_yzm_yzm = pageList[1].findViewById<EditText>(R.id.et_yzm_yzm)
        bt_get_yzm = pageList[1].findViewById<VerifyText>(R.id.bt_get_yzm)
        et_yzm_qiehuan = pageList[1].findViewById<TextView>(R.id.et_yzm_qiehuan)
    }

    override fun getYzmSuccese() {
        bt_get_yzm.requestSendVerifyNumber()
    }

    //验证码登录和密码登录的登录成功回调
    override fun LoginSuccese(data: RegisterResp) {
        // Both tokens are saved before getUserInfo is requested; the flow continues in
        // getUserInfoSuccese.
        BasePrefsUtils.putAccessToken(data.access_token)
        BasePrefsUtils.putRefreshToken(data.refresh_token)
        mPresenter.getUserInfo()

    }

    override fun getUserInfoSuccese(data: LoginUserInfo, xqlist: List<XqListResp>) {
        // An empty estate list sends the user to IsBindXqActivity instead of MainActivity.
        if (xqlist.size < 1) {
            startActivity<IsBindXqActivity>()

        } else {
            // Only entries whose default is "1" are cached; if several match, later ones overwrite
            // earlier ones, and if none match, nothing is cached but MainActivity still opens.
            xqlist.forEachIndexed { _, xqListResp ->
                if (xqListResp.default == "1") {
                    //缓存api用小区
                    BasePrefsUtils.putestate_id(xqListResp.estate_id)
                    //缓存用户真实选择的小区Json
                    UserPrefsUtils.putUserChoseXqJson(xqListResp)
                    //缓存用户真实选择的小区id
                    UserPrefsUtils.putUserChoseXqId(xqListResp.estate_id)
                    //缓存用户真实选择的小区
                    UserPrefsUtils.putUserChoseStr(xqListResp.estate)
                    //缓存用户真实选择的地址
                    UserPrefsUtils.putUserChoseAddressXq(xqListResp.estate + xqListResp.tower + xqListResp.unit + xqListResp.doorplate)
                }
            }

            startActivity<MainActivity>()
        }
        // The user info is stored on either branch, and the activity then finishes so back
        // navigation does not return to login.
        UserPrefsUtils.putLoginUserInfo(data)

        finish()
    }

    override fun onReceiveEvent(event: EventMessage<*>) {
        when (event.code) {
            EventButCode.EVENT_WX_LOGIN -> {
                // The event payload is turned into a string and passed to the presenter's WeChat
                // login; isRegisteredEventBus returning true is what lets this event arrive.
                mPresenter.WxLogin(event.data.toString())
            }
        }
    }

    override fun WxLoginSuccese(data: LoginUserInfo) {
        // An empty phone on the WeChat account leads to BindPhoneActivity; any other value goes to
        // MainActivity.
        if (isStringEmpty(data.phone)) {
            //如果为空则绑定手机号
            startActivity<BindPhoneActivity>()
            //已经注册
        } else {
            startActivity<MainActivity>()
        }
        UserPrefsUtils.putLoginUserInfo(data)

        finish()
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun onRetry() {
    }

    override fun creatPresenter(): LoginPresenter {
        return LoginPresenter()
    }
}
