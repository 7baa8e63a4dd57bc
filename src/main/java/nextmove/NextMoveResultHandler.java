/*
 * Bridges Binder results to subclasses: each instance owns one callback stub, and the raw string
 * it receives is decoded before onResult is called.
 */
package nextmove;

import com.motorola.synotro.screenawareness.ScreenAwarenessParser;

public abstract class NextMoveResultHandler {

    private NextMoveCallback stub = new NextMoveCallback.Stub() {
        @Override
        public void onResult(String encodedResult) {
            String results = ScreenAwarenessParser.decode(encodedResult);
            NextMoveResultHandler.this.onResult(results);
        }
    };

    NextMoveCallback getStub() {
        return stub;
    }

    public abstract void onResult(String results);
}
