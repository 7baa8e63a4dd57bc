/*
 * Routes an incoming action request to the feature action whose name matches and relays its
 * outcome through the caller's callback. invoke looks up the action and parses the parameter JSON.
 * invokeAndReport runs the action and hands its result to sendResult, which turns success or
 * failure into a callback. reportError adds an error callback only for a non-zero status, and the
 * same status is returned to the caller.
 */
package app.actions.manager

import action.Action2
import synotro.InvokeCallback
import synotro.InvokeException.InvokeExceptionBuilder
import synotro.InvokeResult.InvokeResultBuilder
import app.evdemex.InvokeExceptionMapper
import app.evdemex.ParametersMapper
import com.motorola.welvozo.synotro.model.Action
import com.motorola.welvozo.synotro.model.ActionResult

class ActionInvoker(
    private val invokeExceptionMapper: InvokeExceptionMapper,
    private val parametersMapper: ParametersMapper,
    private val featureActions: List<Action2>
) {

    private fun invokeAndReport(
        action: Action2,
        parameters: Map<String, Any?>,
        invokeCallback: InvokeCallback
    ): Int {
        // invokeAndReport always returns 0, so an action's own failure reaches the caller only as
        // onError from sendResult, never as a non-zero return.
        val result = action.execute(parameters)
        sendResult(result, invokeCallback)
        return 0
    }

    private fun sendResult(result: ActionResult, invokeCallback: InvokeCallback) {
        when (result) {
            is ActionResult.Success -> {
                val invokeResultBuilder = InvokeResultBuilder().apply {
                    // A null response still produces onResult, just with no data set.
                    result.response?.let { setData(it) }
                }
                invokeCallback.onResult(invokeResultBuilder.build())
            }

            is ActionResult.Failure -> {
                val invokeExceptionBuilder = InvokeExceptionBuilder()
                    .setErrorCode(result.code)
                    .apply {
                        // With a null message the exception carries only the error code.
                        result.message?.let { setErrorString(it) }
                    }
                invokeCallback.onError(invokeExceptionBuilder.build())
            }
        }
    }

    private fun reportError(invokeResponse: Int, invokeCallback: InvokeCallback) {
        // A status of 0 means the callback was already used, so nothing more is sent; here only
        // the unmatched-name branch yields non-zero, e.g. 3 is passed to mapErrorCode before
        // onError.
        if (invokeResponse != 0) {
            val errorCode = invokeExceptionMapper.mapErrorCode(invokeResponse)
            invokeCallback.onError(
                InvokeExceptionBuilder().setErrorCode(errorCode).build()
            )
        }
    }

    fun invoke(action: Action, paramJson: String, callback: InvokeCallback): Int {
        // Matching is by exact name, and with duplicate names the first entry in featureActions
        // wins.
        val actionFound = featureActions.firstOrNull { it.name == action.name }
        val invokeResponse = if (actionFound != null) {
            val parameters = parametersMapper.parseParameters(paramJson)
            invokeAndReport(actionFound, parameters, callback)
        } else {
            // no feature action matches the requested name
            3
        }

        reportError(invokeResponse, callback)
        return invokeResponse
    }
}
