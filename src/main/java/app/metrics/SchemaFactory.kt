package app.metrics

/** Builds event schemas for [MetricsManager] (nothing asks it for one yet). */
class SchemaFactory
