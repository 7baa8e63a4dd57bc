package events

/** The processor [app.metrics.MetricsManager.flushEvents] hands back (it returns none yet). */
class EventProcessor
