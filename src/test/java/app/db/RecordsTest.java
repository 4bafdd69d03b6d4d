/*
 * Exercises BpDatabaseHelper through the Robolectric runner. One test drives the Records tab
 * inside TabbedMainActivity. The others call insert, read, update and delete directly and check
 * row counts, ordering and which ids are touched.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.model.BloodPressureRecord;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.lorneza.bp.diary.hypertension.health.tracker.activities.TabbedMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Built on the application context, so it shares a database with the activity in the first
     * test; the counts asserted show each test starting with no rows.
     */
    private final BpDatabaseHelper helper = new BpDatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Only systolic, date and weight vary; leftHand and sitting are "yes", which is where the
     * expected "Left arm, Sitting" line comes from.
     */
    private static BloodPressureRecord reading(String systolic, String dateTime, String weight) {
        return new BloodPressureRecord("70", systolic, "80", dateTime, "0.0", "", weight, "kg",
                "after lunch", "no", "yes", "no", "no", "yes", "93.33", "40");
    }

    private static String systolic(List records, int index) {
        return ((BloodPressureRecord) records.get(index)).getSystolic();
    }

    @Test
    public void recordsTabListsReadingsNewestFirst() {
        TabbedMainActivity activity = Robolectric.buildActivity(TabbedMainActivity.class).setup().get();
        activity.findViewById(R.id.records).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any insert the adapter is empty, so the list shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.records_empty).getVisibility());

        helper.insertRecord(reading("120", "01/03/2024 08:15 AM", "72.5"));
        helper.insertRecord(reading("135", "02/03/2024 09:00 PM", ""));
        // Switching to another tab and back builds the records view again, which is the only point
        // where RecordsFragment queries the database.
        activity.findViewById(R.id.addrecord).performClick();
        activity.findViewById(R.id.records).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.records_list);
        assertEquals(2, list.getAdapter().getCount());
        String newest = (String) list.getAdapter().getItem(0);
        String older = (String) list.getAdapter().getItem(1);
        // The 02/03 reading sorts ahead of 01/03. Its text is the date, then 135/80 with pulse 70,
        // then MAP and pulse pressure, then the two tags and the description, with no weight line
        // because its weight is "".
        assertTrue(newest, newest.startsWith("02/03/2024 09:00 PM\n135/80 mmHg, pulse 70\n"
                + "MAP 93.33, pulse pressure 40\nLeft arm, Sitting\nafter lunch"));
        assertTrue(older, older.startsWith("01/03/2024 08:15 AM\n120/80"));
        // Only the older reading has a weight, so only it carries the weight line.
        assertTrue(older, older.contains("\nWeight 72.5 kg\n"));
    }

    @Test
    public void getAllRecordsKeepsEveryRowInDateOrder() {
        helper.insertRecord(reading("130", "15/02/2024 08:00 AM", ""));
        helper.insertRecord(reading("110", "03/04/2024 08:00 AM", ""));
        // Inserted out of date order on purpose.
        helper.insertRecord(reading("120", "10/01/2024 08:00 AM", ""));

        List all = helper.getAllRecords();
        assertEquals(3, all.size());
        // Comparing the text alone would put "03/04" first; the expected order 10/01, 15/02, 03/04
        // shows the rows are ordered by day, month and year.
        assertEquals("120", systolic(all, 0));
        assertEquals("130", systolic(all, 1));
        assertEquals("110", systolic(all, 2));
        // A second call returns the same three rows, so reading neither removes nor duplicates
        // anything.
        assertEquals(3, helper.getAllRecords().size());
    }

    @Test
    public void insertKeepsAReadingWhoseDateTextDoesNotParse() {
        // This text does not match the day/month/year pattern, yet the row is kept and the text is
        // returned as given.
        helper.insertRecord(reading("125", "2024-03-05 08:00", ""));
        List records = helper.getRecentRecords();
        assertEquals(1, records.size());
        assertEquals("2024-03-05 08:00", ((BloodPressureRecord) records.get(0)).getDateTime());
    }

    @Test
    public void updateAndDeleteTouchOnlyTheMatchedId() {
        helper.insertRecord(reading("120", "01/03/2024 08:00 AM", ""));
        helper.insertRecord(reading("140", "02/03/2024 08:00 AM", ""));
        List records = helper.getRecentRecords();
        // Index 0 is the 02/03 reading, the newer one.
        BloodPressureRecord newer = (BloodPressureRecord) records.get(0);

        newer.setSystolic("145");
        // updateRecord returns the number of rows changed: 1 here, where the id matches a row.
        assertEquals(1, helper.updateRecord(newer));
        BloodPressureRecord absent = reading("100", "03/03/2024 08:00 AM", "");
        absent.setId(99);
        // Id 99 matches no row, so nothing changes and nothing is inserted.
        assertEquals(0, helper.updateRecord(absent));
        records = helper.getRecentRecords();
        assertEquals("145", systolic(records, 0));
        assertEquals("120", systolic(records, 1));

        // Deletion goes by id, so the 120 reading is left alone.
        helper.deleteRecord(newer);
        records = helper.getRecentRecords();
        assertEquals(1, records.size());
        assertEquals("120", systolic(records, 0));
    }
}
