/*
 * Declares an empty Koin module that registers no bindings or definitions.
 */
package di.module

import org.koin.dsl.module

val module = module {

}
