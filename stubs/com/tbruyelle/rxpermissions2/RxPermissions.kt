// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2): request() emits true at once when
// every permission is already granted (ContextCompat.checkSelfPermission); otherwise, on subscribe, it
// asks for the missing ones through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * This stub takes only an activity. The library also accepts a Fragment and then hosts its request
 * fragment in that fragment's child fragment manager.
 */
class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val missing = permissions.filterNot(::isGranted)
        if (missing.isEmpty()) return@defer Observable.just(true)
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
        fragment.ask(missing.toTypedArray())
    }

    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PublishSubject<Boolean>>()
        private var nextCode = 42

        @Suppress("DEPRECATION")
        fun ask(permissions: Array<String>): Observable<Boolean> {
            val code = nextCode++
            val subject = PublishSubject.create<Boolean>()
            pending[code] = subject
            requestPermissions(permissions, code)
            return subject
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val subject = pending.remove(requestCode) ?: return
            subject.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            subject.onComplete()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
