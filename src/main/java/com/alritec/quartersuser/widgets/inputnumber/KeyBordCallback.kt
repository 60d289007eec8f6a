package com.alritec.quartersuser.widgets.inputnumber

/**
 * Events of the PasswordKeypad.
 */
interface KeyBordCallback {
    /** All digits are in. */
    fun onInputCompleted(password: CharSequence?)

    /** The caller accepted the code (PasswordKeypad.setPasswordState(true)). */
    fun onPasswordCorrectly()

    fun onForgetPassword()

    /** The pad was closed with back or a tap outside. */
    fun onCancel()
}
