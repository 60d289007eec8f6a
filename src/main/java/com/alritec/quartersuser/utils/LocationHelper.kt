package com.alritec.quartersuser.utils

/**
 * Only declared by ChoseAddressActivity and never used; MyBaiduUtils does the locating.
 */
class LocationHelper
