package app.di.context

import android.content.Context
import lifecycle.StartupTask
import di.module2.a_2
import app.startup4.AppStartupInitializer
import wj.a
import wj.b

val module: a_2 = b {
    val factoryDefinition = factory {
        // The Context argument is resolved through b with both remaining arguments null.
        AppStartupInitializer(b(Context::class, null, null))
    }
    factoryDefinition.a(StartupTask::class)
}
