/*
 * Captures the MyGrpcService instance when the service binds; grpcService stays null until then
 * and is not cleared on disconnect.
 */
package com.alritec.quartersuser.im

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class MyGrpcSerivceConnection : ServiceConnection {
    var grpcService: MyGrpcService? = null
        private set
    
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Assumes the binder is a MyGrpcService.CustomBinder; a null or other binder makes the
        // cast throw.
        grpcService = (service as MyGrpcService.CustomBinder).getService()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    
    }
}
