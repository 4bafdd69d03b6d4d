package parcelable;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes one header block with tagged fields, in the safe-parcel format of play-services-basement.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /**
     * Opens the block; the returned position must be handed to finishHeader.
     */
    public static int beginHeader(Parcel out) {
        return SafeParcelWriter.beginObjectHeader(out);
    }

    public static void finishHeader(Parcel out, int start) {
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static void writeString(Parcel out, int tag, String value, boolean writeNull) {
        SafeParcelWriter.writeString(out, tag, value, writeNull);
    }

    public static void writeInt(Parcel out, int tag, int value) {
        SafeParcelWriter.writeInt(out, tag, value);
    }
}
