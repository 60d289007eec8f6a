/*
 * An empty JCommonService subclass that adds no behaviour to what JPush provides.
 */
package com.alritec.quartersuser.jpush

import cn.jpush.android.service.JCommonService

class MyJpushService: JCommonService()
