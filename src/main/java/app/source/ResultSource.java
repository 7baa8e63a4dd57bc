package app.source;

import okhttp3.OkHttpClient;

/** Access to a source and its events. */
public interface ResultSource {
  /**
   * The source and its events come from separate calls.
   */
  OkHttpClient getSource();

  OkHttpClient.Builder getEvents();
}
