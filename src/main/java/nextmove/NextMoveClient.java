/*
 * Process-wide singleton that binds to an external service by explicit intent and exposes two of
 * its requests. bind starts a connection guarded by a five-second timeout; the ServiceConnection
 * callbacks only post messages, and a main-looper Handler turns them into listener calls and
 * unbinds on any disconnect, death, null binding, timeout or failure. The service, flags and
 * listener are guarded by the connection object's lock, and the request methods return 0 whenever
 * no service is connected.
 */
package nextmove;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.Objects;

public class NextMoveClient {
    private static final String LOGTAG = "NextMoveController";
    private static final String NEXTMOVE_ACTION = "com.motorola.synotro.nextmove";
    private static final String NEXTMOVE_PACKAGE = "com.motorola.synotro";
    private static final int MSG_SERVICE_CONNECTED = 100;
    private static final int MSG_SERVICE_DISCONNECTED = 101;
    private static final int MSG_SERVICE_BINDING_DIED = 102;
    private static final int MSG_SERVICE_NULL_BINDING = 103;
    private static final int MSG_SERVICE_BINDING_TIMEOUT = 104;
    private static final int MSG_SERVICE_BINDING_FAILED = 105;
    /**
     * Milliseconds, as passed to sendMessageDelayed: the connection must arrive within five
     * seconds.
     */
    private static final long CONNECTION_TIMEOUT = 5000;
    /**
     * Non-null only between onServiceConnected and the next unbind; the request methods return 0
     * while it is null.
     */
    private NextMoveService service;

    private final Context context;
    private NextMoveListener listener;
    /**
     * True from a successful bindService until connection, null binding, timeout or unbind, so a
     * second bind during that window returns early.
     */
    private boolean binding = false;
    /**
     * True once bindService has succeeded and until unbind, which relies on it to call
     * unbindService only when something is bound.
     */
    private boolean bound = false;
    private static volatile NextMoveClient instance = null;

    /**
     * Apart from recording the service on connect, these callbacks only log and post a message, so
     * every listener call happens on the main thread in the handler.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            Log.d(LOGTAG, "Proxy onBindingDied");
            try {
                Message msg = handler.obtainMessage(MSG_SERVICE_BINDING_DIED);
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e(LOGTAG, "Unable to release NextMoveController", e);
            }
        }

        @Override
        public void onNullBinding(ComponentName name) {
            Log.d(LOGTAG, "Proxy onNullBinding");
            try {
                Message msg = handler.obtainMessage(MSG_SERVICE_NULL_BINDING);
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e(LOGTAG, "Unable to release NextMoveController", e);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(LOGTAG, "Proxy object connected");
            try {
                synchronized (connection) {
                    binding = false;
                    service = NextMoveService.Stub.asInterface(binder);
                }

                Message msg = handler.obtainMessage(MSG_SERVICE_CONNECTED);

                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e(LOGTAG, "Unable to get NextMoveController", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOGTAG, "Proxy object disconnected");

            try {
                Message msg = handler.obtainMessage(MSG_SERVICE_DISCONNECTED);
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e(LOGTAG, "Unable to release NextMoveController", e);
            }
        }
    };

    /**
     * Runs on the main looper whatever thread the callbacks or bind ran on; every failure case
     * ends in unbind, so the caller must bind again to reconnect.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_CONNECTED:
                    handler.removeMessages(MSG_SERVICE_BINDING_TIMEOUT);
                    notifyConnected();
                    break;
                case MSG_SERVICE_DISCONNECTED:
                    notifyDisconnected();
                    unbind();
                    break;
                case MSG_SERVICE_BINDING_DIED:
                    notifyBindingDied();
                    unbind();
                    break;
                case MSG_SERVICE_NULL_BINDING:
                    handler.removeMessages(MSG_SERVICE_BINDING_TIMEOUT);
                    binding = false;
                    notifyNullBinding();
                    unbind();
                    break;
                case MSG_SERVICE_BINDING_TIMEOUT:
                    // No connection arrived within 5000 ms, reported as error 0.
                    binding = false;
                    notifyError(0);
                    unbind();
                    break;
                case MSG_SERVICE_BINDING_FAILED:
                    // bindService returned false, reported as error 1; bound is still false, so
                    // the unbind that follows does nothing.
                    notifyError(1);
                    unbind();
                    break;
            }
        }
    };

    private NextMoveClient(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the locked re-check
     * stops two threads from creating two instances.
     */
    public static NextMoveClient getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        synchronized (NextMoveClient.class) {
            if (instance == null) {
                instance = new NextMoveClient(context.getApplicationContext());
            }

            return instance;
        }
    }

    /**
     * Each notify helper calls the current listener under the connection lock, so a concurrent
     * bind cannot swap it mid-call.
     */
    private void notifyBindingDied() {
        synchronized (connection) {
            listener.onBindingDied();
        }
    }

    private void notifyError(int error) {
        synchronized (connection) {
            listener.onError(error);
        }
    }

    private void notifyConnected() {
        synchronized (connection) {
            listener.onConnected();
        }
    }

    private void notifyDisconnected() {
        synchronized (connection) {
            listener.onDisconnected();
        }
    }

    private void notifyNullBinding() {
        synchronized (connection) {
            listener.onNullBinding();
        }
    }

    /**
     * With a service already connected, only the listener is replaced and no onConnected is sent;
     * the call returns without binding again.
     */
    public void bind(NextMoveListener listener) {
        Objects.requireNonNull(listener);
        synchronized (connection) {
            this.listener = listener;
            if (service == null) {
                Log.d(LOGTAG, "doBind");

                if (binding) {
                    Log.d(LOGTAG, "Already binding to service");
                    return;
                }

                try {
                    Intent intent = new Intent(NEXTMOVE_ACTION);
                    intent.setPackage(NEXTMOVE_PACKAGE);

                    // The timeout is queued before bindService so a connection handled right
                    // afterwards always finds a message to remove.
                    Message msg = handler.obtainMessage(MSG_SERVICE_BINDING_TIMEOUT);
                    handler.sendMessageDelayed(msg, CONNECTION_TIMEOUT);
                    boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    // On refusal the timeout is withdrawn and the failure goes through the handler
                    // like every other outcome, reaching the listener on the main thread.
                    if (!result) {
                        Log.e(LOGTAG, "Fail to bind service");
                        handler.removeMessages(MSG_SERVICE_BINDING_TIMEOUT);
                        handler.obtainMessage(MSG_SERVICE_BINDING_FAILED).sendToTarget();
                    } else {
                        binding = true;
                        bound = true;
                        Log.d(LOGTAG, "Binding service...");
                    }
                } catch (Exception e) {
                    // If bindService throws, the timeout stays queued, so five seconds later the
                    // listener gets error 0 and unbind runs.
                    Log.e(LOGTAG, "Unable to bind NextMoveController", e);
                }
            }
        }
    }

    /**
     * Does nothing while no connection is registered.
     */
    public void unbind() {
        synchronized (connection) {
            Log.d(LOGTAG, "Unbinding service...");
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    Log.e(LOGTAG, "Unable to unbind NextMoveController", e);
                } finally {
                    service = null;
                    bound = false;
                    binding = false;
                    handler.removeMessages(MSG_SERVICE_BINDING_TIMEOUT);
                }
            }
        }
    }

    public long getActionParams(String packageName, String activity, String action,
                                NextMoveResultHandler handler) {
        // Returns 0 without calling when not connected, and also on RemoteException, so a 0 result
        // alone cannot tell failure from a service answer of 0.
        if (service == null) {
            Log.e(LOGTAG, "getActionParams: Service is null");
            return 0;
        }

        try {
            Log.d(LOGTAG, "getActionParams action=" + action + " parameter=" + action + " callback=" + handler);
            // Answers arrive later through the result handler's stub, not through this client's
            // main-thread Handler; the long is whatever the service returns.
            return service.getActionParams(packageName, activity, action, handler.getStub());
        } catch (RemoteException e) {
            Log.e(LOGTAG, "getActionParams error", e);
        }

        return 0;
    }

    public long searchForNextMove(String targetQuery, Bundle contextBundle, NextMoveResultHandler handler) {
        if (service == null) {
            Log.e(LOGTAG, "searchForNextMove: Service is null");
            return 0;
        }

        try {
            Log.d(LOGTAG, "searchForNextMove prompt=" + targetQuery + " extras=" + contextBundle + " callback=" + handler);
            return service.searchForNextMove(targetQuery, contextBundle, handler.getStub());
        } catch (RemoteException e) {
            Log.e(LOGTAG, "searchForNextMove error", e);
        }

        return 0;
    }
}
