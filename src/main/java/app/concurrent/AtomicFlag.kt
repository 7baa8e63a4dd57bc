package app.concurrent

/** A flag set and tested atomically. */
typealias AtomicFlag = java.util.concurrent.atomic.AtomicBoolean
