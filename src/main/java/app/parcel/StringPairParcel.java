package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;
import parcelable.ParcelWriter;

public final class StringPairParcel extends BaseParcelable {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();

    private final String first;
    private final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned by beginHeader must be passed to finishHeader, and both field writes
        // must sit between the two calls, tagged 1 and 2.
        int outMore = ParcelWriter.beginHeader(out);
        ParcelWriter.writeString(out, 1, first, false);
        ParcelWriter.writeString(out, 2, second, false);
        ParcelWriter.finishHeader(out, outMore);
    }
}
