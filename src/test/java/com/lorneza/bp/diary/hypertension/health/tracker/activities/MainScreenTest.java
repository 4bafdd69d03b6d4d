/*
 * Robolectric tests of TabbedMainActivity's main screen. Each test launches the activity, drains
 * the main looper and then checks state through three helpers. Those helpers read the saved
 * preferences file, the fragment held in your_placeholder and the views after a click. Remote
 * Config values are placed by reflection into the shared FirebaseRemoteConfig instance and cleared
 * after every test, which lets a test choose between the Sim and Info tabs.
 */
package com.lorneza.bp.diary.hypertension.health.tracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.diary.AddDataFragment;
import app.diary.InfoFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorneza.bp.diary.hypertension.health.tracker.R;

import fragments.RecordsFragment;
import fragments.SimFragment;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Set by launch(). content() and click() always act on the activity that was launched most
     * recently.
     */
    TabbedMainActivity activity;

    private TabbedMainActivity launch() {
        activity = Robolectric.buildActivity(TabbedMainActivity.class).setup().get();
        // Draining the looper runs the work the activity posted during setup, such as the banner's
        // load callback, before any assert runs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The file name has to match the one the activity writes, or every
        // read returns only its default.
        return RuntimeEnvironment.getApplication().getSharedPreferences("interpressurebppref", 0);
    }

    private Fragment content() {
        // Returns whichever fragment currently fills your_placeholder, or null if none does.
        return activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Fragment transactions started by the click are committed asynchronously, so the looper
        // is drained before the new content is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A value that a Remote Config fetch would have activated; the stand-in holds none. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> activated() throws Exception {
        // Reaches the package-private activated map by reflection. getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("activated");
        field.setAccessible(true);
        return (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
    }

    @After
    public void clearRemoteValues() throws Exception {
        // Because getInstance hands every test the same object, a CheckSiu value put by one test
        // is removed here before the next test starts.
        activated().clear();
    }

    @Test
    public void startsOnAddRecordWithFirstRunDefaults() {
        launch();
        // The -1 and null defaults below make a missing key fail the assert instead of passing by
        // accident.
        assertTrue(content() instanceof AddDataFragment);
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertFalse(prefs().getBoolean("firstrun", true));
        assertEquals(1, prefs().getInt("WEIGHTUNIT", -1));
        assertEquals("", prefs().getString("WEIGHT", null));
    }

    @Test
    public void tabsSwitchScreensHighlightAndAdVisibility() {
        launch();
        View ads = activity.findViewById(R.id.ad_view_container);
        LinearLayout records = activity.findViewById(R.id.records);

        click(R.id.records);
        assertTrue(content() instanceof RecordsFragment);
        // The failed banner was loaded again and failed again, so the next tab reloads it too.
        assertTrue(activity.bannerAdLoaded);
        // getCreatedFromResId reports which resource the background drawable was inflated from, so
        // a selected tab shows tab_bgselected and a deselected one shows grey_200.
        assertEquals(R.drawable.tab_bgselected,
                shadowOf(records.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ads.getVisibility());

        click(R.id.info);
        assertTrue(content() instanceof InfoFragment);
        // The Info tab uses INVISIBLE, which hides the banner but keeps its space, unlike GONE.
        assertEquals(View.INVISIBLE, ads.getVisibility());
        assertEquals(R.color.grey_200, shadowOf(records.getBackground()).getCreatedFromResId());

        Fragment info = content();
        click(R.id.info);
        // assertSame checks identity, so a second tap on the tab already shown must keep the
        // existing fragment rather than replace it with a new one of the same type.
        assertSame(info, content());

        click(R.id.sim);
        assertTrue(content() instanceof SimFragment);
        assertEquals(View.VISIBLE, ads.getVisibility());

        click(R.id.addrecord);
        assertTrue(content() instanceof AddDataFragment);
    }

    @Test
    public void remoteConfigDecidesBetweenSimAndInfo() throws Exception {
        // First open: the time is stored and Info stays.
        long before = System.currentTimeMillis();
        launch();
        // A stored time at or after before shows the value was written during this launch.
        assertTrue(prefs().getLong("first_open_time", 0) >= before);
        assertEquals(View.GONE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info).getVisibility());

        // A day after the first open, TimeChk lets Sim in.
        prefs().edit().putLong("first_open_time", System.currentTimeMillis() - DAY - 1000).commit();
        // The stored time is DAY + 1000 ms in the past, one second more than a day, which lets the
        // time rule pass.
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.info).getVisibility());

        // CheckSiu "no" overrides the time rule.
        activated().put("CheckSiu", "No");
        // With CheckSiu set, the same day-old first_open_time from the step above now shows Info
        // instead of Sim.
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info).getVisibility());

        // CheckSiu "yes" shows Sim even on a fresh first open.
        prefs().edit().remove("first_open_time").commit();
        activated().put("CheckSiu", "yes");
        // With first_open_time removed, this launch counts as a first open, so only CheckSiu can
        // bring Sim in.
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void backAsksBeforeExitingAndNoStays() {
        launch();
        // Pressing back shows a confirmation dialog instead of finishing the activity.
        // getLatestDialog returns the dialog shown most recently.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapOutsideFocusedFieldClearsItsFocus() {
        launch();
        EditText systolic = activity.findViewById(R.id.edsystolic);
        // An invisible view cannot take focus, so the field is made visible first.
        systolic.setVisibility(View.VISIBLE);
        systolic.requestFocus();
        systolic.setText("150");
        // Robolectric's activity reports only the focus that the test hands it.
        shadowOf(activity).setCurrentFocus(systolic);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at pixel (5, 5), near the top-left corner, with meta state 0. The
        // test treats that point as lying outside the field.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(systolic.hasFocus());
        // Clearing focus is expected to store the typed text "150" as the int 150 under systolic.
        assertEquals(150, prefs().getInt("systolic", 0));
    }
}
