/*
 * Base for state observers; stateToString names codes 1 and 2 and gives the unknown name for every
 * other code.
 */
package synotro;

public abstract class StateListener extends StateCallback.StateCallbackStub {
    @Override
    public abstract void onStateChanged(int i);

    public static String stateToString(int state) {
        if (state == 1) {
            return "STATE_ACTION_LIST_READY";
        }
        if (state != 2) {
            return "STATE_UNKNOWN";
        }
        return "STATE_ACTION_LIST_CHANGED";
    }
}
