package com.alritec.quartersuser.data.procotol

/**
 * The protocol classes' base: the base library's CommonConfig (Gson round-tripping).
 */
typealias CommonConfig = com.garrilio.baselibrary.data.CommonConfig
