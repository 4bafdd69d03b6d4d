/*
 * Drives the add-reading screen of TabbedMainActivity through Robolectric, then checks what the
 * app writes to the "interpressurebppref" preferences and the database. Numbers are entered
 * through each picker's overlay field, reached by a simulated tap. The stage test chains a typed
 * value with a one-step tap, so the stage label refreshes on a real picker change. The last test
 * saves a full reading and checks both the stored row and the reset preferences.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.db.BpDatabaseHelper;
import app.model.BloodPressureRecord;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.lorneza.bp.diary.hypertension.health.tracker.activities.TabbedMainActivity;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class AddReadingTest {

    TabbedMainActivity activity;
    SharedPreferences prefs;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(TabbedMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode ReminderFragment opens, so the
        // test reads what the screens wrote.
        prefs = activity.getSharedPreferences("interpressurebppref", 0);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void showPage(int page) {
        ((ViewPager) view(R.id.viewpager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the given height of the view, as a share of its height. */
    private void tap(View target, float height) {
        // Down and up share one spot 50 ms apart, so the picker treats them as a tap rather than a
        // drag.
        long now = android.os.SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        float y = target.getHeight() * height;
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Eight 50 ms steps, 400 ms in all, advance the clock and call computeScroll, giving the
        // picker's scroll animation time to reach its end value.
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            target.computeScroll();
        }
    }

    /** Taps the picker's middle value, types into its overlay field and presses Done. */
    private void type(int pickerId, int editId, String text) {
        // A tap at the middle lands on the current value, which shows the overlay EditText checked
        // next.
        tap(view(pickerId), 0.5f);
        EditText edit = view(editId);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText(text);
        // Done is what commits the typed text; setText alone does not.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void typedEntryIsStoredWithinItsRange() {
        type(R.id.systolic, R.id.edsystolic, "139");
        assertEquals(139, ((NumberPicker) view(R.id.systolic)).getValue());
        assertEquals(139, prefs.getInt("systolic", 0));
        assertEquals(View.INVISIBLE, view(R.id.edsystolic).getVisibility());
        // After a commit the overlay hides again and the picker is usable.
        assertTrue(view(R.id.systolic).isEnabled());

        // 350 is refused and systolic stays 139; an empty diastolic leaves 80; pulse 25 is refused
        // and pulse stays 60.
        type(R.id.systolic, R.id.edsystolic, "350");
        type(R.id.diastolic, R.id.eddiastolic, "");
        type(R.id.pulse, R.id.edpulse, "25");
        assertEquals(139, prefs.getInt("systolic", 0));
        assertEquals(80, prefs.getInt("diastolic", 0));
        assertEquals(60, prefs.getInt("pulse", 0));

        // 200 is accepted, so the pulse range reaches at least 200.
        type(R.id.pulse, R.id.edpulse, "200");
        assertEquals(200, prefs.getInt("pulse", 0));
    }

    @Test
    public void stageFollowsThePickers() {
        TextView stage = view(R.id.user_stage);
        View bar = view(R.id.bar_color);
        // Systolic and diastolic pairs matched by index to stages and bars. For example, 135/79 is
        // expected as stage 1, 139/85 as stage 1 because of its diastolic value, and 110/90 as
        // stage 2 from its diastolic value alone.
        int[][] readings = {{119, 79}, {125, 75}, {135, 79}, {140, 79}, {139, 85}, {140, 85}, {110, 90}};
        String[] stages = {"NORMAL", "ELEVATED", "STAGE 1 HYPERTENSION", "STAGE 2 HYPERTENSION",
                "STAGE 1 HYPERTENSION", "STAGE 2 HYPERTENSION", "STAGE 2 HYPERTENSION"};
        int[] bars = {R.drawable.normal_stage, R.drawable.stage1_stage, R.drawable.stage2_stage,
                R.drawable.stage3_stage, R.drawable.stage2_stage, R.drawable.stage3_stage,
                R.drawable.stage3_stage};
        for (int i = 0; i < readings.length; i++) {
            // Typed values set the pickers without a stage; a tap below the middle steps up by one.
            type(R.id.diastolic, R.id.eddiastolic, String.valueOf(readings[i][1]));
            type(R.id.systolic, R.id.edsystolic, String.valueOf(readings[i][0] - 1));
            // Aimed at 0.9 of the height, below the middle value, so the picker moves up one to
            // the target.
            tap(view(R.id.systolic), 0.9f);
            // Confirms the step landed exactly on the target before the stage is checked.
            assertEquals(readings[i][0], prefs.getInt("systolic", 0));
            assertEquals(readings[i][0] + "/" + readings[i][1], stages[i], stage.getText().toString());
            // The bar's background is checked by the drawable resource it was inflated from.
            assertEquals(bars[i], shadowOf(bar.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void descriptionTagsAndWeightAreStored() {
        ((EditText) view(R.id.eddescription)).setText("after a walk");
        // Stored as the text changes, with no save needed.
        assertEquals("after a walk", prefs.getString("description", null));

        showPage(2);
        view(R.id.arry).performClick();
        view(R.id.sitting).performClick();
        // A second click turns the tag back off, so sitting ends "no" while arry stays "yes".
        view(R.id.sitting).performClick();
        assertEquals("yes", prefs.getString("arry", null));
        assertEquals("no", prefs.getString("sitting", null));
        // A tag that is on shows the gradient background.
        assertEquals(R.drawable.button_gradient,
                shadowOf(view(R.id.arry).getBackground()).getCreatedFromResId());

        showPage(3);
        assertEquals("[KGS]", ((TextView) view(R.id.weightUnit)).getText().toString());
        view(R.id.btnWeight).performClick();
        assertEquals(View.VISIBLE, view(R.id.numberpickers).getVisibility());
        // Opening the weight picker stores its starting value 70.0 at once.
        assertEquals("70.0", prefs.getString("WEIGHT", null));
        view(R.id.weightUnit).performClick();
        // Tapping the unit label stores 0 under WEIGHTUNIT.
        assertEquals(0, prefs.getInt("WEIGHTUNIT", -1));
        view(R.id.alwaysWeightSwitch).performClick();
        assertEquals("yes", prefs.getString("WEIGHTALWAYS", null));
        view(R.id.ivDelete).performClick();
        // Delete clears the weight to an empty string rather than removing the key.
        assertEquals("", prefs.getString("WEIGHT", null));
    }

    @Test
    public void saveWritesThePickedDateAndResetsTheReading() {
        view(R.id.date_id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // The month argument is zero-based, so 0 is January.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows a two-digit year, while the saved row uses four digits.
        assertEquals("15/01/24", ((TextView) view(R.id.date_id)).getText().toString());

        // A minute tick after a picked time: the saved time is the one the field shows.
        view(R.id.time_id).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        // Two hours ahead, wrapped past midnight by % 24, at minute 7, so the pick differs from
        // the current time.
        time.updateTime((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Captured after the tick so the expected date-time uses the text the field actually
        // shows.
        String shown = ((TextView) view(R.id.time_id)).getText().toString();

        type(R.id.systolic, R.id.edsystolic, "120");
        prefs.edit().putString("description", "morning").putString("lying", "yes")
                .putString("WEIGHT", "72.5").apply();
        view(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List records = new BpDatabaseHelper(activity).getRecentRecords();
        assertEquals(1, records.size());
        BloodPressureRecord saved = (BloodPressureRecord) records.get(0);
        // Saved as the picked day with a four-digit year, a space, then the shown time.
        assertEquals("15/01/2024 " + shown, saved.getDateTime());
        assertEquals("120", saved.getSystolic());
        assertEquals("80", saved.getDiastolic());
        // Diastolic 80 and pulse 60 are the values left unchanged from the start.
        assertEquals("60", saved.getHeartRate());
        // The expected MAP is formatted with the default locale, as the app is expected to do,
        // giving "93.33".
        assertEquals(String.format("%.2f", 120 * 0.333333 + 80 * 0.66666), saved.getMap());
        assertEquals("40", saved.getPulsePressure());
        assertEquals("72.5", saved.getWeight());
        assertEquals("kg", saved.getWeightUnit());
        assertEquals("yes", saved.getLying());
        assertEquals("morning", saved.getDescription());

        // Saving puts the tags, description and weight back to their empty or "no" values, ready
        // for the next reading.
        assertEquals("no", prefs.getString("lying", null));
        assertEquals("", prefs.getString("description", null));
        assertEquals("", prefs.getString("WEIGHT", null));
        // After a save the placeholder holds ReminderFragment, which ReminderTest relies on.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder)
                instanceof ReminderFragment);
    }
}
