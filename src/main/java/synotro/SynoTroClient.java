/*
 * Keeps one process-wide connection to a remote service and exposes its tag enable and disable
 * calls. registerListener stores the single ClientListener and starts a bind. ServiceConnection
 * callbacks and bind failures become handler messages 100 to 105, and handleMessage, running on
 * the chosen looper, reports each one to the listener and unbinds for every outcome except a
 * connection. The service and binding fields decide whether a new bind starts; registration and
 * unbinding guard them with a lock on serviceConnection. State changes received through
 * stateCallback are reposted to the same looper and fanned out to the listeners list.
 */
package synotro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SynoTroClient {
    private static final String TAG = "c";
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile SynoTroClient instance;
    private boolean binding = false;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and is unaffected by concurrent
     * changes to the list.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Holds the application context weakly; each use checks for null and skips the platform call
     * if the context is gone.
     */
    private final WeakReference contextRef;
    private final Handler.Callback handlerCallback = message -> handleMessage(message);
    private ClientListener listener;
    private final Handler handler;
    private SynoTroManager service;
    /**
     * Binder-side receiver of state codes; it logs and then posts to the handler, so registered
     * listeners run on the client's looper rather than on a binder thread.
     */
    private final StateListener stateCallback = new StateListener() {

        private void notifyListeners(int newState) {
            Iterator iterator = SynoTroClient.this.listeners.iterator();
            while (iterator.hasNext()) {
                StateListener listener = (StateListener) iterator.next();
                if (listener != null) {
                    listener.onStateChanged(newState);
                }
            }
        }

        @Override // synotro.StateCallback
        public void onStateChanged(int newState) {
            if (SynoTroClient.this.getContext() != null) {
                Log.d(SynoTroClient.TAG, "onStateChanged newState=" + StateListener.stateToString(newState) + " wraps.size=" + SynoTroClient.this.listeners.size() + " to (" + SynoTroClient.this.getContext().getOpPackageName() + ")");
            }
            SynoTroClient.this.handler.post(() -> {
                notifyListeners(newState);
            });
        }
    };
    final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override // android.content.ServiceConnection
        public void onBindingDied(ComponentName name) {
            Log.d(SynoTroClient.TAG, "onBindingDied name=" + name);
            SynoTroClient.this.handler.obtainMessage(102).sendToTarget();
        }

        @Override // android.content.ServiceConnection
        public void onNullBinding(ComponentName name) {
            Log.d(SynoTroClient.TAG, "onNullBinding name=" + name);
            // Removing the timeout first keeps message 104 from reporting a second failure after
            // 103 has already unbound.
            SynoTroClient.this.handler.removeMessages(104);
            SynoTroClient.this.handler.obtainMessage(103).sendToTarget();
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(SynoTroClient.TAG, "onServiceConnected name=" + name);
            // Clearing binding and setting service before posting 100 means a registerListener
            // call arriving in between sees the service and reposts the connection rather than
            // binding again.
            SynoTroClient.this.binding = false;
            SynoTroClient.this.service = SynoTroManager.ManagerStub.asInterface(binder);
            SynoTroClient.this.handler.removeMessages(104);
            SynoTroClient.this.handler.obtainMessage(100, SynoTroClient.this.service).sendToTarget();
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            Log.d(SynoTroClient.TAG, "onServiceDisconnected name=" + name);
            SynoTroClient.this.handler.obtainMessage(101, name).sendToTarget();
        }
    };

    public interface ClientListener {
        void onBinderDied();

        void onBinderFailed(int i);

        void onNullBinding2();

        void onServiceConnected2(SynoTroManager service);

        void onServiceDisconnected(ComponentName componentName);
    }

    /**
     * Every message, and therefore every ClientListener callback, runs on the looper of the given
     * handler, or on the main looper when no handler is given.
     */
    private SynoTroClient(Context context, Handler handler2) {
        this.contextRef = new WeakReference(context);
        if (handler2 != null) {
            this.handler = new Handler(handler2.getLooper(), this.handlerCallback);
        } else {
            this.handler = new Handler(Looper.getMainLooper(), this.handlerCallback);
        }
    }

    private Context getContext() {
        return (Context) this.contextRef.get();
    }

    /**
     * Only the first call's context and handler are used; later calls get the same client and
     * their arguments are ignored. The application context is stored, so an activity passed in is
     * not kept.
     */
    public static SynoTroClient getInstance(Context context, Handler handler2) {
        if (instance == null) {
            synchronized (SynoTroClient.class) {
                if (instance == null) {
                    instance = new SynoTroClient(context.getApplicationContext(), handler2);
                }
            }
        }
        return instance;
    }

    private String getPackageName() {
        if (getContext() != null) {
            return getContext().getOpPackageName();
        }
        return null;
    }

    /**
     * Returns false, so the handler still runs its own handleMessage after this one. Code 104 is
     * the 5000 ms bind timeout and 105 an immediate bind failure; they reach onBinderFailed as 0
     * and 1.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                notifyServiceConnected((SynoTroManager) msg.obj);
                break;
            // Each case other than a connection notifies the listener before unbindService2 clears
            // the held service.
            case 101:
                notifyServiceDisconnected((ComponentName) msg.obj);
                unbindService2();
                break;
            case 102:
                notifyServiceBinderDied();
                unbindService2();
                break;
            case 103:
                notifyServiceNullBinding();
                unbindService2();
                break;
            case 104:
                notifyServiceBinderFailed(0);
                unbindService2();
                this.binding = false;
                break;
            case 105:
                notifyServiceBinderFailed(1);
                unbindService2();
                break;
        }
        return false;
    }

    private void notifyServiceBinderDied() {
        if (this.listener == null) {
            Log.d(TAG, "notifyServiceBinderDied: mCallbacks is null...");
        } else {
            this.listener.onBinderDied();
        }
    }

    private void notifyServiceBinderFailed(int count) {
        if (this.listener == null) {
            Log.d(TAG, "notifyServiceBinderFailed: mCallbacks is null...");
        } else {
            this.listener.onBinderFailed(count);
        }
    }

    private void notifyServiceConnected(SynoTroManager service2) {
        if (this.listener == null) {
            Log.d(TAG, "notifyServiceConnected: mCallbacks is null...");
        } else {
            this.listener.onServiceConnected2(service2);
        }
    }

    private void notifyServiceDisconnected(ComponentName name) {
        if (this.listener == null) {
            Log.d(TAG, "notifyServiceDisconnected: mCallbacks is null...");
        } else {
            this.listener.onServiceDisconnected(name);
        }
    }

    private void notifyServiceNullBinding() {
        if (this.listener == null) {
            Log.d(TAG, "notifyServiceNullBinding: mCallbacks is null...");
        } else {
            this.listener.onNullBinding2();
        }
    }

    /**
     * Returns 1 both when no service is connected and when the remote call throws, and otherwise
     * whatever the service returns, so callers cannot tell those local failures from a remote
     * result of 1.
     */
    public int disableAppActionByTag(List tagList) {
        if (this.service == null) {
            Log.e(TAG, "disableAppActionByTag: Service is null");
            return 1;
        }
        try {
            Log.d(TAG, "disableAppActionByTag tags=" + tagList + " by (" + getPackageName() + ")");
            return this.service.disableAppActionByTag(tagList, getPackageName());
        } catch (RemoteException exception) {
            Log.e(TAG, "disableAppActionByTag error", exception);
            return 1;
        }
    }

    /**
     * Replaces any earlier listener. With a service already held, it reposts message 100 so the
     * new listener gets onServiceConnected2; with a bind pending, it returns and the pending
     * result reaches the new listener. For example, two calls before the connection start one
     * bind, and only the second listener is notified.
     */
    public void registerListener(ClientListener listener2) {
        synchronized (this.serviceConnection) {
            this.listener = listener2;
            if (this.service == null) {
                if (this.binding) {
                    Log.d(TAG, "Already on binding...");
                    return;
                }
                try {
                    if (getContext() != null) {
                        Intent intent = new Intent("com.motorola.synotro.ACTION_CORE_SERVICE");
                        intent.setPackage("com.motorola.synotro");
                        // If bindService throws, the catch below logs it before any timeout is
                        // queued, so no failure message reaches the listener and binding stays
                        // false.
                        boolean success = getContext().bindService(intent, this.serviceConnection, 577);
                        Message timeout = this.handler.obtainMessage(104);
                        // Unless onServiceConnected or onNullBinding removes it first, this fires
                        // after 5000 ms, and the bind is reported as failed and undone.
                        this.handler.sendMessageDelayed(timeout, 5000);
                        if (!success) {
                            Log.e(TAG, "Couldn't find the service or if your client doesn't have permission to bind to it");
                            this.handler.removeMessages(104);
                            this.handler.obtainMessage(105).sendToTarget();
                        } else {
                            // Stays true until onServiceConnected, the 104 timeout or unbindService2
                            // clears it.
                            // Until then, further registerListener calls do not bind again.
                            this.binding = true;
                            Log.d(TAG, "Binding to service...");
                        }
                    } else {
                        Log.w(TAG, "Context is null");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Unable to bind action core system service", e);
                }
            } else {
                Log.d(TAG, "Already bind to service...");
                this.handler.obtainMessage(100, this.service).sendToTarget();
            }
        }
    }

    /**
     * Does nothing while no service is held and no bind is pending. Once it runs, service-dependent calls return 1 and
     * registerListener binds again.
     */
    public void unbindService2() {
        Log.d(TAG, "Unbinding to service...");
        synchronized (this.serviceConnection) {
            // unbindService is called only when a bind was started or is held, and the finally
            // block resets both fields even if the platform call throws.
            if (this.service != null || this.binding) {
                try {
                    if (getContext() != null) {
                        getContext().unbindService(this.serviceConnection);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Unable to unbind.", e);
                } finally {
                    this.service = null;
                    this.binding = false;
                }
            }
        }
    }

    /**
     * Same contract as disableAppActionByTag: returns 1 when no service is held or the remote call
     * throws.
     */
    public int enableAppActionByTag(List tagList) {
        if (this.service == null) {
            Log.e(TAG, "enableAppActionByTag: Service is null");
            return 1;
        }
        try {
            Log.d(TAG, "enableAppActionByTag tags=" + tagList + " by (" + getPackageName() + ")");
            return this.service.enableAppActionByTag(tagList, getPackageName());
        } catch (RemoteException exception) {
            Log.e(TAG, "enableAppActionByTag error", exception);
            return 1;
        }
    }
}
