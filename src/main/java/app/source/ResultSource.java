package app.source;

import http.Source;

/** Access to a source and its events. */
public interface ResultSource {
  /**
   * The source and its events come from separate calls.
   */
  Source getSource();

  Source.Events getEvents();
}
