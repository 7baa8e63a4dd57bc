/*
 * Defines a ServiceConnection that binds by intent action, publishes its latest state through a
 * BehaviorSubject and holds a binder of type Binder.
 */
package com.motorola.aicore.sdk.connection

import android.content.ServiceConnection
import io.reactivex.rxjava3.subjects.BehaviorSubject

interface AICoreConnection<Binder>:
    ServiceConnection {
    val state: BehaviorSubject<AIConnectionState>
    var binder: Binder?
    fun bindToService(action: String, instantLoad: Boolean = false, timeout: Int? = null): Boolean
    fun unbindFromService()
    fun onBindError()
}
