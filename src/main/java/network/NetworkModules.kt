package network

import app.sysprops.SystemPropertyReader
import org.koin.core.module.Module
import org.koin.dsl.module
import network2.NetworkChecker
import carrier.CarrierChecker

/**
 * WelvoZoApplication's network group: the connectivity and carrier checks that the generation and
 * entry-point code inject, and the system-property reader the carrier check reads.
 */
object NetworkModules {
    val module: Module = module {
        factory { NetworkChecker(get()) }
        factory { CarrierChecker(get()) }
        factory { SystemPropertyReader() }
    }
}
