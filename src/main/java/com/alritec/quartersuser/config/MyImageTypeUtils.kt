package com.alritec.quartersuser.config

import com.alritec.quartersuser.utils.MD5Utils

class MyImageTypeUtils {




    companion object{
        /**
         * Ends with a slash, and keys from getObjectKey start without one, so the two join
         * directly.
         */
        val publicImageUrl:String = "https://public-static.company.example/"


        /**
         * imageType:
            1:业主 owner
            2：跑腿 runErrands
            3. 商户 business
            4. 入驻时上传的文件 storeAudit
            5. 商品相关内容 storeGoods
            6. 群聊相关内容 qGroup
            7. 邻里 cDynamic
            其他: user
         *
         * imageTypeTwo
         *
        0 头像 avatar
        1 实名认证图片 cert
        2 商品相关图片 product
        3 任务相关图片 task
        4 icon 相关图片 icon
        5 商户相关图片 business
        6 工作人员相关图片 workPers
        7 业主相关图片 owners
        8 跑腿相关图片 runErrands
        9 入驻相关图片 applyBus
        10 商铺相关图片 store
        11 商品相关图片 goods
        其他: test
         */
        fun getObjectKey(imagetype:Int,imageTypeTwo:Int,fileName:String):String{
            // The key is the type folder, then the subfolder, then
            // MD5Utils.getPostImgFile(fileName). For example, 1 and 0 give "owner/avatar/"
            // followed by that result.
            return getImageType(imagetype) + getImageTypeTwo(imageTypeTwo) + MD5Utils.getPostImgFile(fileName)
        }

        /**
         * Any type not listed, including 0 and negatives, falls back to "user/".
         */
        fun getImageType(type:Int):String{
            return when(type){
                1-> "owner/"
                2-> "runErrands/"
                3-> "business/"
                4-> "storeAudit/"
                5-> "storeGoods/"
                6-> "qGroup/"
                7-> "cDynamic/"
                else-> "user/"
            }
        }

        /**
         * The fallback "test/" ends with a slash like the others, so an unknown type becomes a
         * folder, for example "user/test/" plus the name.
         */
        fun getImageTypeTwo(type:Int):String{
            return when(type){
                0-> "avatar/"
                1-> "cert/"
                2-> "product/"
                3-> "task/"
                4-> "icon/"
                5-> "business/"
                6-> "workPers/"
                7-> "owners/"
                8-> "runErrands/"
                9-> "applyBus/"
                10-> "store/"
                11-> "goods/"
                else-> "test/"
            }
        }

    }



}
