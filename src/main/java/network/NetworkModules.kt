package network

import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for network2.NetworkChecker
//import network2.NetworkChecker
// startup: waits for carrier.CarrierChecker
//import carrier.CarrierChecker

/**
 * WelvoZoApplication's network group: the connectivity and carrier checks that the generation and
 * entry-point code inject.
 */
object NetworkModules {
    val module: Module = module {
        /* startup: waits for network2.NetworkChecker and carrier.CarrierChecker
        factory { NetworkChecker(get()) }
        factory { CarrierChecker(get()) }
        */
    }
}
