/*
 * Rebuilds a NamedCount from a safe-parcel block. validateObjectHeader returns the block's end
 * position. The loop reads field headers until it reaches that end and dispatches on each field
 * id. ensureAtEnd then checks that reading stopped exactly at the end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the block that NamedCount.writeToParcel writes: name tagged 1, count tagged 2.
 */
public final class NamedCountCreator implements Parcelable.Creator<NamedCount> {

    @Override
    public NamedCount createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String name = null;
        int count = 0;
        // Fields may arrive in any order or be missing; a missing name stays null and a missing
        // count stays 0.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    count = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    // An unrecognised id is stepped over using the size in its header, so the
                    // fields after it still line up.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new NamedCount(name, count);
    }

    @Override
    public NamedCount[] newArray(int size) {
        return new NamedCount[size];
    }
}
