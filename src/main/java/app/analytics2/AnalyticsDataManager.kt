/*
 * Gathers data from two groups of analytics event stores and sends each group as its own check-in
 * request. The constructor puts two stores in each group. executeCheckIn keeps the events in each
 * group that have pending data and hands them to sendEvents. On the IO dispatcher, sendEvents
 * merges each event's collected map, resets the event, adds version and date fields, and sends all
 * fields in key order. flushEvents resets every store without sending anything, and the usage
 * group is always sent before the lorreLix group.
 */
package app.analytics2

import ai.operation.Logger
import android.content.Context
import android.content.pm.PackageInfo
import app.checkin.CheckInRequest
import app.codes.DailyStatsStore
import app.codes.LorreLixStore
import app.analytics3.AnalyticsEvent
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsDataManager(
    usageEvent: LongPreferenceStore,
    concatenatedEvent: TextPreferenceStore,
    lorreLixUsageEvent: DailyStatsStore,
    lorreLixConcatenatedEvent: LorreLixStore,
) {
  /**
   * Sets keep the stores in insertion order, so collection order (and which store wins a shared
   * key) follows the constructor order.
   */
  private val usageEvents: MutableSet<AnalyticsEvent> = mutableSetOf()
  private val lorreLixEvents: MutableSet<AnalyticsEvent> = mutableSetOf()

  init {
    usageEvents.add(usageEvent)
    usageEvents.add(concatenatedEvent)

    lorreLixEvents.add(lorreLixUsageEvent)
    lorreLixEvents.add(lorreLixConcatenatedEvent)
  }

  /**
   * Only executeCheckIn calls this, always with a non-empty list.
   */
  private suspend fun sendEvents(
      context: Context,
      checkinTag: String,
      analyticsEvent: String,
      version: String,
      events: List<AnalyticsEvent>,
  ) {
    withContext(Dispatchers.IO) {
      Logger.d(
          message =
              "executeEventCheckIn: checkinTag=$checkinTag, analyticsEvent=$analyticsEvent, version=$version,types of events=${events.size}")
      val request =
          CheckInRequest(tag = checkinTag, ev = analyticsEvent, version = version)
      val eventsData = mutableMapOf<String, Any>()

      // Each event is locked while it is read and reset; when two events share a key, the later
      // one in the list wins.
      events.forEach { event ->
        synchronized(event) {
          eventsData.putAll(event.collect())
          event.reset()
        }
      }

      // Nothing is sent when no event yields data, but the events are still reset above.
      if (eventsData.isNotEmpty()) {
        val appVersion = readApplicationVersion(context)
        val milliseconds = System.currentTimeMillis()
        val formattedTime = formatDate(milliseconds)
        Logger.i(message = "executeEventCheckIn: checkinTag=$checkinTag, amount events=${eventsData.size}, apkVersion=$appVersion, time=$formattedTime")

        // Because putIfAbsent is used, an event that already supplied "APKVER" or "ddate" keeps
        // its own value.
        eventsData.putIfAbsent("APKVER", appVersion)
        eventsData.putIfAbsent("ddate", formattedTime)

        // Keys sort in String natural order, so uppercase keys such as "APKVER" come before
        // lowercase ones such as "ddate".
        eventsData.toSortedMap().forEach { (key, value) -> request.addField(key, value) }
        // If send throws, the collected data is not sent.
        request.send(context.contentResolver)
      }
    }
  }

  /**
   * Retrieves the version code of the currently installed package.
   *
   * @param context Context to use to lookup the Package Manager.
   * @return The version code as a string, or an empty string if it cannot be read.
   */
  private fun readApplicationVersion(context: Context): String {
    var appVersion = ""
    try {
      val pkgInfo: PackageInfo? =
          context.packageManager?.getPackageInfo(context.packageName, 0)
      if (pkgInfo != null) {
        appVersion = pkgInfo.longVersionCode.toString()
        Logger.d(message = "getApplicationVersion, version=${appVersion}")
      }
    } catch (t: Throwable) {
      Logger.e(
          message =
              "getApplicationVersion, Unable to retrieve package version for package=${context.packageName},error=${t.message}")
    }

    return appVersion
  }

  private fun formatDate(milliseconds: Long): String {
    // A new formatter is built on each call, and it uses the device's default time zone, so the
    // date is local rather than UTC.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val date = Date(milliseconds)
    return simpleDateFormat.format(date)
  }

  /**
   * Pending data is dropped here rather than sent, and these resets take no lock on the events.
   */
  fun flushEvents() {
    usageEvents.forEach { it.reset() }
    lorreLixEvents.forEach { it.reset() }
  }

  suspend fun executeCheckIn(context: Context) {
    Logger.d(message = "executeCheckIn")

    // If a group has no pending data, sendEvents is skipped for it, so none of that group's events
    // are reset.
    val usageEventsList = usageEvents.filter { it.hasPendingData() }
    if (usageEventsList.isNotEmpty()) {
      sendEvents(
          context = context,
          checkinTag = TAG_AI,
          analyticsEvent = EV_DAILY,
          version = VERSION_CODE,
          events = usageEventsList)
    }

    val lorreLixEventsList =
        lorreLixEvents.filter { it.hasPendingData() }
    if (lorreLixEventsList.isNotEmpty()) {
      sendEvents(
          context = context,
          checkinTag = TAG_MAGIC_PLAY_LIST,
          analyticsEvent = EV_DAILY,
          version = VERSION_CODE,
          events = lorreLixEventsList)
    }
  }

  companion object {
    private const val TAG_AI = "CREATE_WITH_AI"
    private const val TAG_MAGIC_PLAY_LIST = "MAGIC_PLAYLIST"
    private const val EV_DAILY = "DailyStats"
    private const val VERSION_CODE = "1.0"
  }
}
