/*
 * A Firebase messaging service that lazily builds a metrics settings holder and a metrics manager,
 * both from data sources created on the application context.
 */
package com.motorola.metrics.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import df.MetricsDataSource
import df.SettingsDataSource
import app.metrics.MetricsHolder
import app.metrics.MetricsManager

class PushNotificationService : FirebaseMessagingService() {

    private val preferenceStore by lazy {
        MetricsHolder(SettingsDataSource.create(application))
    }

    private val eventClient by lazy {
        MetricsManager.getOrCreate(MetricsDataSource.create(application), SettingsDataSource.create(application))
    }

    companion object

}
