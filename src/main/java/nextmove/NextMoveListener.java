/*
 * NextMoveClient reports connection events here; only onConnected and onDisconnected require
 * implementations.
 */
package nextmove;

public interface NextMoveListener {
    void onConnected();
    void onDisconnected();
    default void onError(int error) {};
    default void onNullBinding() {};
    default void onBindingDied() {};
}
