package app.metrics

/** Holds the upload token of the metrics worker (none is fetched yet). */
class TokenHolder
