/*
 * Contract for an object whose boolean checked state can be read and set.
 */
package app.callback2;

public interface Checkable {
    boolean isChecked();

    void setChecked(boolean checked);
}
