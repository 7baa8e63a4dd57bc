package org.robolectric.shadows;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test set-up (robolectric.properties): a device's package manager answers queries from any
 * thread. Robolectric's takes its lock when a stand-in registers a component (on the test's
 * thread), but not when the app's start-up queries it on a worker thread. This one takes the
 * same lock for the queries that the app makes.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class LockedPackageManager extends ShadowApplicationPackageManager {
  @Implementation
  @Override
  protected List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
    synchronized (lock) {
      return super.queryIntentServices(intent, flags);
    }
  }

  @Implementation
  @Override
  protected List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
    synchronized (lock) {
      return super.queryIntentActivities(intent, flags);
    }
  }

  @Implementation
  @Override
  protected List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
    synchronized (lock) {
      return super.queryBroadcastReceivers(intent, flags);
    }
  }

  @Implementation
  @Override
  protected void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
    synchronized (lock) {
      super.setComponentEnabledSetting(componentName, newState, flags);
    }
  }
}
