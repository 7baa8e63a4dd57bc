/*
 * Describes a failed invocation as a numeric code plus a free-form string, built through
 * InvokeExceptionBuilder and sent across processes as a Parcelable. CREATOR rebuilds it on the
 * receiving side from the same int-then-string layout that writeToParcel produces.
 */
package synotro;

import android.os.Parcel;
import android.os.Parcelable;

public class InvokeException implements Parcelable {
    public static final Parcelable.Creator<InvokeException> CREATOR = new Parcelable.Creator<InvokeException>() {

        @Override // android.os.Parcelable.Creator
        public InvokeException createFromParcel(Parcel parcel) {
            return new InvokeException(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public InvokeException[] newArray(int i) {
            return new InvokeException[i];
        }
    };
    private final int errorCode;
    private final String errorMessage;

    protected InvokeException(int errorCode2, String errorMessage2) {
        this.errorCode = errorCode2;
        this.errorMessage = errorMessage2;
    }

    /**
     * Reads fields in the order writeToParcel writes them, code first and then the string;
     * changing one order without the other would misread the parcel.
     */
    protected InvokeException(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    /**
     * Maps a code to a fixed description, and any value other than 1 to 4 or 100 gives the unknown
     * text; for example, 4 yields the bind-failure text and 5 the unknown one.
     */
    public static String getErrorMessage(int _errorCode) {
        switch (_errorCode) {
            case 1:
                return "parameters incorrect error";
            case 2:
                return "retry error";
            case 3:
                return "no action found error";
            case 4:
                return "service bind failed error";
            case 100:
                return "custom error";
            default:
                return "unknown error";
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows both the description derived from the code and the stored string, which may differ
        // from it or be null.
        return "InvokeException{errorCode=" + this.errorCode + ", errorMessage=" + getErrorMessage(this.errorCode) + ", errorString=" + this.errorMessage + "}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public static class InvokeExceptionBuilder {
        /**
         * Unset fields keep their defaults, so build() with no setters gives code 0, which
         * getErrorMessage reports as unknown, and a null string.
         */
        private int errorCode;
        private String errorString;

        public InvokeException build() {
            return new InvokeException(this.errorCode, this.errorString);
        }

        public InvokeExceptionBuilder setErrorCode(int errorCode2) {
            this.errorCode = errorCode2;
            return this;
        }

        public InvokeExceptionBuilder setErrorString(String errorString2) {
            this.errorString = errorString2;
            return this;
        }

        @Override
        public String toString() {
            return "InvokeException.Builder{errorCode=" + this.errorCode + ", errorString=" + this.errorString + "}";
        }
    }
}
