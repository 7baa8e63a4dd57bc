package http;

import java.io.Closeable;
import java.io.Flushable;

/** Base class for objects that can be both closed and flushed. */
public abstract class FlushableStream implements Closeable, Flushable { }
