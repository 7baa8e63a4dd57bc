package app.bytes;

import com.google.crypto.tink.SecretKeyAccess;

/** Capability-gated bytes container. */
public final class KeyedBytes {
  private final Bytes bytes;

  private KeyedBytes(Bytes bytes) {
    this.bytes = bytes;
  }

  /** Hard gate: callers must hold SecretKeyAccess. */
  public static KeyedBytes wrapWithAccess(byte[] data, SecretKeyAccess access) {
    if (access == null) {
      throw new NullPointerException("SecretKeyAccess required");
    }
    return new KeyedBytes(Bytes.wrap(data));
  }

  /** Length of payload. */
  public int size() {
    return bytes.size();
  }
}
