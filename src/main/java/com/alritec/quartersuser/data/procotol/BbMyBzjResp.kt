package com.alritec.quartersuser.data.procotol

/**
 * A deposit option shown on the legacy deposit screen: its title and what it allows.
 */
class BbMyBzjResp(val title: String, val content: String)
