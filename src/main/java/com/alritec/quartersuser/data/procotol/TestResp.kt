package com.alritec.quartersuser.data.procotol

/**
 * The answer of the captcha request, which no caller reads.
 */
class TestResp
