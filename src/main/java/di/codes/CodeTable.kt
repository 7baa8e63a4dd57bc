/*
 * Exposes the launch-pad code list, built once on first read through a lazy delegate.
 */
package di.codes

class CodeTable {

    private companion object

    private val lazyCodes = lazy(CodeTableInitializer)
    private fun loadCodes() = lazyCodes.value
    val codes get() = loadCodes()
}
