/*
 * Holds its own copy of a byte range, so later writes to the caller's array do not show through.
 * Equality and hash code go by contents, and toString prints the bytes as hex. Both factories
 * reject a null array before any copy is made.
 */
package app.bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class Bytes {
  private final byte[] data;

  /**
   * A negative length fails at the allocation, and a range that runs past the end of the array
   * fails inside arraycopy.
   */
  private Bytes(byte[] data, int offset, int length) {
    // Defensive copy. Callers can mutate/own their input array afterwards.
    this.data = new byte[length];
    System.arraycopy(data, offset, this.data, 0, length);
  }

  public static Bytes wrap(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return wrapRange(data, 0, data.length);
  }

  public static Bytes wrapRange(byte[] data, int offset, int length) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return new Bytes(data, offset, length);
  }

  /** Length of payload. */
  public int size() {
    return data.length;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Bytes)) return false;
    return Arrays.equals(((Bytes) o).data, this.data);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public String toString() {
    return "Bytes(" + Hex.encode(data) + ")";
  }
}
