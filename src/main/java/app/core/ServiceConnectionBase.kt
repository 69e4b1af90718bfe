package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import timber.log.Timber

/**
 * A service connection that remembers whether it is bound, so its owner can release it on stop.
 * The name only tags the log lines.
 */
open class ServiceConnectionBase(private val name: String) : ServiceConnection {

    var isConnected = false
        private set

    fun bind(context: Context, intent: Intent) {
        isConnected = context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        Timber.d("bind: %s bound = %s", name, isConnected)
    }

    fun unbind(context: Context) {
        if (isConnected) {
            isConnected = false
            context.unbindService(this)
            Timber.d("unbind: %s", name)
        }
    }

    override fun onServiceConnected(serviceName: ComponentName, serviceBinder: IBinder) {
        Timber.d("onServiceConnected: %s", name)
    }

    override fun onServiceDisconnected(serviceName: ComponentName) {
        Timber.d("onServiceDisconnected: %s", name)
    }
}
