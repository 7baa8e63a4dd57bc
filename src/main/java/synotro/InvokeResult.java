/*
 * Wraps a single string as the successful outcome of an invocation, created through
 * InvokeResultBuilder and rebuilt from a parcel by CREATOR.
 */
package synotro;

import android.os.Parcel;
import android.os.Parcelable;

public class InvokeResult implements Parcelable {
    public static final Parcelable.Creator<InvokeResult> CREATOR = new Parcelable.Creator<InvokeResult>() {

        @Override // android.os.Parcelable.Creator
        public InvokeResult createFromParcel(Parcel parcel) {
            return new InvokeResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public InvokeResult[] newArray(int i) {
            return new InvokeResult[i];
        }
    };
    private final String data;

    protected InvokeResult(String data2) {
        this.data = data2;
    }

    /**
     * Reads the one string that writeToParcel writes; a null data value survives the round trip as
     * null.
     */
    protected InvokeResult(Parcel in) {
        this.data = in.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "InvokeResult{data='" + this.data + "'}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
    }

    public static class InvokeResultBuilder {
        private String data;

        /**
         * Each build() makes a new result from the current value, so one builder can produce
         * several results.
         */
        public InvokeResult build() {
            return new InvokeResult(this.data);
        }

        public InvokeResultBuilder setData(String data2) {
            this.data = data2;
            return this;
        }

        @Override
        public String toString() {
            return "InvokeResult.Builder{data=" + this.data + "}";
        }
    }
}
