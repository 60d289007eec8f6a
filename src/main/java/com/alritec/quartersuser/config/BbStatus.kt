/*
 * Declares an empty class with no members or behaviour.
 */
package com.alritec.quartersuser.config

class BbStatus {

}
