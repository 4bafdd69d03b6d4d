/*
 * Turns a safe-parcel block back into a StringPairParcel. The object header gives where the block
 * ends. Each field header inside is read and routed by its id, and ensureAtEnd confirms the
 * position finished on that end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the block that StringPairParcel.writeToParcel writes: first tagged 1, second 2.
 */
public final class StringPairCreator implements Parcelable.Creator<StringPairParcel> {

    @Override
    public StringPairParcel createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String first = null;
        String second = null;
        // The order of fields on the wire does not matter; whichever string is absent is passed to
        // the constructor as null.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    // Both fields are strings, so only the tag number tells first from second;
                    // writer and reader must agree on 1 and 2.
                    second = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length rather than failing the
                    // whole read.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new StringPairParcel(first, second);
    }

    @Override
    public StringPairParcel[] newArray(int size) {
        return new StringPairParcel[size];
    }
}
