/*
 * Base presenter for an MVP pattern. It holds one attached view and runs coroutines on the main
 * thread in a scope that detachView cancels. The launch helper reports each failure to the view,
 * hides both of the view's loading indicators, and then runs the caller's completion callback.
 * Call attchView before anything touches mView.
 */
package com.garrilio.baselibrary.presenter

import android.util.Log
import android.widget.Toast
import com.garrilio.baselibrary.config.BaseLibraryApplication
import com.garrilio.baselibrary.ext.ExceptionData
import com.garrilio.baselibrary.utils.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BasePresenter<V:BaseView> {

    /**
     * The getter is given the JVM name mView so it does not clash with the explicit getMView
     * below.
     */
    @get:JvmName("mView")
    lateinit var mView:V

    /**
     * Throws if called before attchView has set the view.
     */
    fun getMView(): V = mView

    fun attchView(view:BaseView){
        mView= view as V
    }

    /**
     * Created lazily on first use. After detachView cancels it, new launches in this scope are
     * cancelled at once.
     */
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main+Job()) }

    fun detachView(){
        presenterScope.cancel()
    }

    /**
     * Runs [block] in the presenter scope; errors are reported to the view,
     * and the loading views are hidden when it ends.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (e: Exception) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        presenterScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported to the view as an error.
                throw e
            } catch (e: Exception) {
                mView.onMvpError(e.ExceptionData())
                onError.invoke(e)
            } finally {
                // Also runs when detachView cancels the job, so the hide calls can reach the view
                // after it has been detached.
                mView.hideMvpLodingView()
                mView.hideMvpLoading()
                onComplete.invoke()
            }
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) = launch(block, {}, {})

    fun showToast(msg: String) {
        Toast.makeText(BaseLibraryApplication.baseLibraryAppContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun PLog(tag: String, content: String) {
        LogUtils.print(Log.ERROR, tag, content)
    }
}
