/*
 * Turns order status codes into display text, and into the labels and visibility of up to three
 * bottom buttons. getBottomText picks a label list for a status and hands it to setVisibile.
 * setVisibile writes the labels into the first views and hides the rest. getStatusStr works on its
 * own and falls back to a fixed error string.
 */
package com.alritec.quartersuser.config

import android.view.View
import android.widget.TextView

class ScddOrderStatusUtils {
    companion object
    {
        // tab_all and tab_fwdd_all both use 0, and the groups below reuse 1 to 3, so an index only
        // has meaning within one tab set.
        val tab_all = 0
        val tab_fwdd_all = 0
        val tab_fwdd_daijiedan = 1
        val tab_fwdd_fuwuzhong = 2
        val tab_fwdd_yiwancheng = 3
        val tab_fwdd_yishixiao = 4
        val tab_fwdd_tuikuan = 5

        val tab_jinxingzhonog = 1
        val daipingjia = 2
        val tuikuan = 3

        // Codes are compared as strings, so "10" matches but "010" does not.
        val code_daifukuan = "10"       //待付款
        val code_daijiedan = "20"       //待接单
        val code_yijiedan = "30"        //已接单
        val code_peisongzhong = "60"        //配送中
        val code_yisongda = "70"            //已送达
        val code_yiquhuo = "71"             //已取货
        val code_yiwancheng = "100"         //已完成
        val code_yiquxiao = "130"             //已取消
        val code_shangjiaquxiao = "131"         //商家取消
        val code_shenqingtuikuan = "160"        //申请退款
        val code_tuikuanzhong = "161"       //退款中
        val code_tuikuanbeiju = "170"       //退款被拒
        val code_yituikuan = "200"      //已退款

        /**
         * 通过code获取状态描述
         */
        fun getStatusStr(keyStr:String):String{
            // This default is returned when the code has no entry, for example "20 " with a
            // trailing space.
            var str = "状态错误"
            val map:HashMap<String, String> = HashMap<String, String>().apply {
                put(code_daifukuan,"待付款")
                put(code_daijiedan,"待接单")
                put(code_yijiedan,      "已接单")
                put(code_peisongzhong,      "配送中")
                put(code_yisongda,      "已送达")
                put(code_yiquhuo,       "已取货")
                put(code_yiwancheng,        "已完成")
                put(code_yiquxiao,          "已取消")
                put(code_shangjiaquxiao,        "商家取消")
                put(code_shenqingtuikuan,       "申请退款")
                put(code_tuikuanbeiju,      "申请退款被拒")
                put(code_tuikuanzhong,      "退款中")
                put(code_yituikuan,         "已退款")
            }

            // getValue throws for a missing key; the empty catch turns that into the default
            // above.
            try {
                str = map.getValue(keyStr)
            }catch (e:Exception){}

            return str
        }


        val textStr_lxsj = "联系商家"
        val textStr_qxdd = "取消订单"
        val textStr_qzf = "去支付"
        val textStr_sqtk = "申请退款"
        val textStr_cd = "催单"
        val textStr_cfh = "催发货"
        val textStr_lxpt = "联系跑腿"
        val textStr_th = "退货"
        val textStr_qrsh = "确认收货"
        val textStr_zlyd = "再来一单"
        val textStr_pj = "评价"
        val textStr_tkxq = "退款详情"
        val textStr_lxkf = "联系客服"

        // 根据订单状态设置订单底部显示的内容  最多三个按钮
        fun getBottomText(bottomTvList:List<TextView>,status:String){

            // Each list holds at most three labels, one for each view setVisibile fills. A list's
            // order is the index order of the views it fills.
            val daifukuan_textList = mutableListOf(textStr_lxsj,textStr_qxdd,textStr_qzf)
            val daijiedan_textList = mutableListOf(textStr_sqtk,textStr_cd)
            val yijiedan_textList = mutableListOf(textStr_sqtk,textStr_cfh)
            val peisongzhong_textList = mutableListOf(textStr_sqtk,textStr_lxsj,textStr_lxpt)
            val yisongda_textList = mutableListOf(textStr_th,textStr_qrsh)
            val yiquhuo_textList = mutableListOf(textStr_sqtk,textStr_qrsh)
            val yiwancheng_textList = mutableListOf(textStr_zlyd,textStr_pj)
            val yiquxiao_textList = mutableListOf(textStr_zlyd)
            // Merchant-cancelled orders get an empty list, which hides all three buttons.
            val shangjiaquxiao_textList = mutableListOf<String>()
            val shenqingtuikuan_textList = mutableListOf(textStr_tkxq,textStr_lxsj)
            val tuikuanbeiju_textList = mutableListOf(textStr_tkxq,textStr_lxsj,textStr_lxkf)
            val tuikuanzhong_textList = mutableListOf(textStr_tkxq,textStr_lxsj)
            val yituikuan_textList = mutableListOf(textStr_tkxq)

            // A status with no branch, such as an unknown code, changes nothing, so the views keep
            // their earlier text and visibility.
            when(status){
                code_daifukuan ->setVisibile(bottomTvList,daifukuan_textList)
                code_daijiedan ->setVisibile(bottomTvList,daijiedan_textList)
                code_yijiedan ->setVisibile(bottomTvList,yijiedan_textList)
                code_peisongzhong ->setVisibile(bottomTvList,peisongzhong_textList)
                code_yisongda ->setVisibile(bottomTvList,yisongda_textList)
                code_yiquhuo ->setVisibile(bottomTvList,yiquhuo_textList)
                code_yiwancheng ->setVisibile(bottomTvList,yiwancheng_textList)
                code_yiquxiao ->setVisibile(bottomTvList,yiquxiao_textList)
                code_shangjiaquxiao ->setVisibile(bottomTvList,shangjiaquxiao_textList)
                code_shenqingtuikuan ->setVisibile(bottomTvList,shenqingtuikuan_textList)
                code_tuikuanbeiju ->setVisibile(bottomTvList,tuikuanbeiju_textList)
                code_tuikuanzhong ->setVisibile(bottomTvList,tuikuanzhong_textList)
                code_yituikuan ->setVisibile(bottomTvList,yituikuan_textList)
            }
        }

        /**
         * 底部按钮赋值
         */
        fun setVisibile(bottomTvList:List<TextView>,textList:List<String>){
            // Fills the views from index 0 in list order. For status "20", view 0 gets the refund
            // label and view 1 the hurry label.
            for (i in 0 until textList.size){
                bottomTvList[i].text = textList[i]
                bottomTvList[i].visibility = View.VISIBLE
            }

            // Hides the unused trailing views, reaching index 2 for sizes 0 to 2, so bottomTvList
            // needs at least three views. A size of 3 hides nothing. For example, two labels make
            // views 0 and 1 visible and hide view 2.
            when(textList.size){
                1 ->{
                    bottomTvList[1].visibility = View.GONE
                    bottomTvList[2].visibility = View.GONE
                }
                2 ->{
                    bottomTvList[2].visibility = View.GONE
                }

                0 ->{
                    bottomTvList[0].visibility = View.GONE
                    bottomTvList[1].visibility = View.GONE
                    bottomTvList[2].visibility = View.GONE
                }
            }
        }

    }
}
