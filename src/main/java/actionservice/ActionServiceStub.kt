package actionservice

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import synotro.InvokeCallback

/**
 * Base of the app-action service the system assistant binds to: its binder reads an invoke call
 * (action JSON, parameter JSON, callback binder), hands it to [invokeAppAction] and writes back
 * the result code.
 */
abstract class ActionServiceStub : Service() {

    abstract fun invokeAppAction(actionJson: String, paramJson: String, callback: InvokeCallback): Int

    private val binder = object : Binder() {
        init {
            attachInterface(null, DESCRIPTOR)
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != TRANSACTION_INVOKE_APP_ACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            val actionJson = data.readString().orEmpty()
            val paramJson = data.readString().orEmpty()
            val callback = InvokeCallback.InvokeCallbackStub.asInterface(data.readStrongBinder())
            val result = invokeAppAction(actionJson, paramJson, callback)
            reply?.writeNoException()
            reply?.writeInt(result)
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        /** The intent action the assistant binds app-action services with. */
        const val SERVICE_ACTION = "com.motorola.synotro.action.APP_ACTION_SERVICE"
        const val DESCRIPTOR = "com.motorola.synotro.api.IAppActionService"
        const val TRANSACTION_INVOKE_APP_ACTION = IBinder.FIRST_CALL_TRANSACTION
    }
}
