/*
 * Wraps one LifeChosePeopleResp value, exposed as provider.
 */
package com.alritec.quartersuser.data.procotol

class HomeWdzjServiceResp(val provider: LifeChosePeopleResp) {
}
