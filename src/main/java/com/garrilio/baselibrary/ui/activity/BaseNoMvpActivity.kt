/*
 * Runs suspend blocks on a main-thread coroutine scope tied to this activity. Exceptions other
 * than cancellation go to onError. The scope is built lazily on first use and cancelled in
 * onDestroy before the parent teardown, so running blocks stop at their next suspension point.
 */
package com.garrilio.baselibrary.ui.activity

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseNoMvpActivity:BaseUiActivity() {

    val presenterScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    fun launch(block: suspend CoroutineScope.() -> Unit, onError: (Exception) -> Unit = {}, onComplete: () -> Unit = {}) {
        presenterScope.launch {
            try {
                block.invoke(this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Cancellation is rethrown above, so onError does not receive it when the
                // activity is destroyed mid-block.
                onError.invoke(e)
            } finally {
                // The finally block runs on success, error and cancellation alike. Whichever way
                // the block ends, it dismisses both the dialog from showUiLoading and the
                // in-layout loading view.
                hideUiLoading()
                hideLoadingView()
                onComplete.invoke()
            }
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) = launch(block, {}, {})

    override fun onDestroy() {
        presenterScope.cancel()
        super.onDestroy()
    }
}
