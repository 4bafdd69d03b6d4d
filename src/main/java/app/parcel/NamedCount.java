/*
 * Holds an immutable name and count pair that can be written to a Parcel in the safe-parcel
 * format, with name tagged 1 and count tagged 2. Reading back goes through the static CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedCount extends AbstractSafeParcelable {
    /**
     * Parcelable reading finds this field by its name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<NamedCount> CREATOR = new NamedCountCreator();

    private final String name;
    private final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes go between beginObjectHeader and finishObjectHeader, whose returned value closes
        // the block; name is tagged 1 and count 2.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, name, false);
        SafeParcelWriter.writeInt(out, 2, count);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
