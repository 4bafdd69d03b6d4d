/*
 * Checks that NamedCount and StringPairParcel survive a full trip. Each value is written to a
 * Parcel, marshalled to bytes, unmarshalled into a fresh Parcel and read back through its CREATOR.
 * bytes and rewound are always used in that order, one to write and one to read.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private static byte[] bytes(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        // marshall has already returned its own byte array, so recycling the Parcel back to the
        // pool does not lose the data.
        parcel.recycle();
        return data;
    }

    private static Parcel rewound(byte[] data) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // Without the rewind, createFromParcel would not start reading at the first byte that
        // bytes() wrote.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void bothComeBackThroughTheirCreator() {
        NamedCount count = NamedCount.CREATOR.createFromParcel(
                rewound(bytes(new NamedCount("systolic", 3))));
        assertEquals("systolic", count.getName());
        assertEquals(3, count.getCount());

        byte[] pair = bytes(new StringPairParcel("left", "right"));
        StringPairParcel copy = StringPairParcel.CREATOR.createFromParcel(rewound(pair));
        // Comparing the bytes of the copy with the original's bytes, rather than comparing fields,
        // also catches a CREATOR that reads fields in a different order than writeToParcel writes
        // them.
        assertArrayEquals(pair, bytes(copy));
        assertEquals(2, StringPairParcel.CREATOR.newArray(2).length);
    }
}
