/*
 * Runs the screen for entering one blood-pressure reading. A tab pager holds four input pages, and
 * a date field and a time field edit one shared selectedDate. Date and time picks and a
 * once-a-minute clock tick all write into selectedDate. On save, the click handler reads the
 * reading, tags, description, weight and height settings from one shared preferences file. It
 * stores them as a BloodPressureRecord through BpDatabaseHelper, resets the per-entry keys and
 * switches the activity to ReminderFragment. onCreateView must create selectedDate before onResume
 * registers the tick receiver that writes to it.
 */
package app.diary;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.db.BpDatabaseHelper;
import app.model.BloodPressureRecord;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.lorneza.bp.diary.hypertension.health.tracker.activities.TabbedMainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AddDataFragment extends Fragment
{
    public TabLayout tabLayout;

    public ViewPager viewPager;

    TabbedMainActivity.TabPagerAdapter tabAdapter;

    SharedPreferences preferences;

    /**
     * The 12-hour pattern with an AM/PM marker shows 14:05 as "02:05 PM". Locale.US keeps the
     * marker as AM/PM whatever the device language is.
     */
    final SimpleDateFormat timeFormat=new SimpleDateFormat("hh:mm aa", Locale.US);

    /**
     * Set to the clock time on each time-field click and used only as the picker's starting time.
     * The picker therefore opens at now, not at selectedDate's time.
     */
    private int hourOfDay;

    private int minuteOfDay;

    BroadcastReceiver timeTickReceiver;

    TextInputLayout dateLayout,timeLayout;

    AppCompatEditText dateField,timeField;

    int spareInt1,spareInt2,spareInt3;

    /**
     * These keys index the shared preferences file. Each must match the key the page that writes
     * the value uses, or the save reads only defaults.
     */
    final String weightKey = "WEIGHT";

    final String heightKey = "HEIGHT";

    final String weightUnitKey = "WEIGHTUNIT";

    final String heightUnitKey = "HEIGHTUNIT";

    final String systolicKey = "systolic";

    final String diastolicKey = "diastolic";


    final String pulseKey = "pulse";

    /**
     * Same key that DescriptionFragment writes on every edit.
     */
    final String descriptionKey = "description";

    final String armKey = "arry";

    final String leftKey = "left";

    final String rightKey = "right";

    final String lyingKey = "lying";

    final String sittingKey = "sitting";

    final String usernameKey = "username";

    final String userIdKey = "userid";

    /**
     * Changed only on save and only when the height unit key exists. Otherwise it keeps its last
     * value, which is 0 in a new fragment.
     */
    double heightValue = 0, spareDouble=0;

    String heightUnit = "", weightUnit = "";

    boolean pendingFlag=false;

    /**
     * Holds the date and time being entered. DatePickedListener, the time picker, the tick
     * receiver and the save handler all read or write it through this field.
     */
    Date selectedDate;

    /**
     * When this key holds anything other than "no", the weight survives a save and does not have
     * to be typed again.
     */
    final String weightAlwaysKey="WEIGHTALWAYS";

    Button saveButton;




    /**
     * Pages are added in the order 0 to 3, and the getTabAt indices below depend on that order.
     * setupWithViewPager ran first, so setting the adapter fills the TabLayout with one tab per
     * page before getTabAt is called.
     */
    private void setupTabs(ViewPager viewPager)
    {


        // The child fragment manager is used because the pages are nested inside this fragment.
        tabAdapter = new TabbedMainActivity.TabPagerAdapter(getChildFragmentManager());
        tabAdapter.addFragment(new AddBloodPressureFragment(), "Add Data");
        tabAdapter.addFragment( new DescriptionFragment(), "Description");
        tabAdapter.addFragment(new PositionFragment(), "Tags");
        tabAdapter.addFragment( new WeightFragment(), "Weight");
        viewPager.setAdapter(tabAdapter);
        // Tab 0 starts white because the pager opens on page 0, which counts as selected. The
        // other tabs start blue-grey.
        tabLayout.getTabAt(0).setIcon(R.drawable.like);
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).setIcon(R.drawable.info);
        tabLayout.getTabAt(1).getIcon().setColorFilter(
                getResources().getColor(R.color.blue_grey_600), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).setIcon(R.drawable.tag);
        tabLayout.getTabAt(2).getIcon().setColorFilter(
                getResources().getColor(R.color.blue_grey_600), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).setIcon(R.drawable.scale);
        tabLayout.getTabAt(3).getIcon().setColorFilter(
                getResources().getColor(R.color.blue_grey_600), PorterDuff.Mode.SRC_IN);

        // onTabUnselected tints a tab blue-grey and onTabSelected tints it white. The starting
        // tints above must use the same two colors.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {


                tab.getIcon().setColorFilter(getResources().getColor(R.color.blue_grey_600), PorterDuff.Mode.SRC_IN);


            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                tab.getIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);


            }
        });

        // Hides the keyboard on page changes, so a keyboard opened on one page does not cover the
        // next.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {


            }

            @Override
            public void onPageSelected(int position)
            {

                // Each call to onPageSelected hides the soft keyboard for the pager's window.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                        (Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {



            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_TIME_TICK reaches only receivers registered in code, once a minute. Each tick
        // moves selectedDate's hour and minute to the current clock time and shows them, so the
        // saved time is the one the field shows. Its date part is kept.
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The filter admits only ACTION_TIME_TICK, so this case is the only one that runs.
                switch (intent.getAction()) {
                    case Intent.ACTION_TIME_TICK: {
                        Date now = new Date();
                        selectedDate.setHours(now.getHours());
                        selectedDate.setMinutes(now.getMinutes());
                        timeField.setText(timeFormat.format(selectedDate));
                        break;
                    }
                }
            }
        };
        // Registered here and unregistered in onPause. The two must stay paired, because
        // unregistering a receiver that is not registered throws.
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }


    @Override
    public void onPause() {
        super.onPause();
        // Null only if onResume has not run.
        if (timeTickReceiver != null)
            getActivity().unregisterReceiver(timeTickReceiver);
    }

    public AddDataFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_adddata_new, container, false);

        // DescriptionFragment opens the same file name, so all tabs share one file.
        preferences= Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref",Context.MODE_PRIVATE);

        viewPager = view.findViewById(R.id.viewpager);

        tabLayout = view.findViewById(R.id.tabs);

        // This must run before setupTabs, so that setting the adapter there creates the tabs.
        tabLayout.setupWithViewPager(viewPager);

        setupTabs(viewPager);



        pendingFlag=false;

        // This is the stored form: two-digit day and month, four-digit year, 12-hour time and
        // AM/PM. The date field shows only a two-digit year.
        final SimpleDateFormat format=new SimpleDateFormat("dd/MM/yyyy hh:mm aa",Locale.US);

        final BpDatabaseHelper helper=new BpDatabaseHelper(getContext());

        saveButton=view.findViewById(R.id.save);

        Vibrator v = (Vibrator) Objects.requireNonNull(getActivity()).getSystemService(Context.VIBRATOR_SERVICE);

        dateLayout=view.findViewById(R.id.date_layout);

        timeLayout=view.findViewById(R.id.time_layout);



        dateField=view.findViewById(R.id.date_id);

        timeField=view.findViewById(R.id.time_id);

        // Starts at the current moment. Both fields show it until a picker or a tick changes it.
        selectedDate =new Date();

        final SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yy",Locale.US);
        timeField.setText(timeFormat.format(selectedDate));
        dateField.setText(dateFormat.format(selectedDate));

        // DatePickedListener later sets selectedDate's year, month and day and formats the result
        // with this dateFormat.
        dateField.setOnClickListener(new DateClickListener(this, dateFormat));



        timeField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                // Get Current Time
                final Calendar c = Calendar.getInstance();
                hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                minuteOfDay = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour,
                                                  int minute)
                            {
                                // Display Selected time in Edittext
                                selectedDate.setHours(hour);
                                selectedDate.setMinutes(minute);
                                // timeFormat, so the field looks the same after a pick as after a
                                // minute tick.
                                timeField.setText(timeFormat.format(selectedDate));


                            }
                        }, hourOfDay, minuteOfDay, false);
                // Window features must be requested before show, so this order is required.
                timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                timePickerDialog.show();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button)
            {
                // A stored 1 means kg and any other number means lbs. If the key is missing,
                // weightUnit keeps its last value, which is "" at first.
                if (preferences.contains(weightUnitKey))
                {
                    if (preferences.getInt(
                            weightUnitKey, -1) == 1)
                    {
                        weightUnit = "kg";
                    } else
                    {
                        weightUnit = "lbs";
                    }

                }

                // A stored 1 means inches and any other number means cm.
                if (preferences.contains(heightUnitKey)) {
                    if (preferences.getInt(
                            heightUnitKey, -1) == 1) {
                        heightUnit = "inches";
                    } else {
                        heightUnit = "cm";
                    }

                    // The int is turned into a string and then parsed as a float, so 170 becomes
                    // 170.0. Double.toString later writes it as "170.0".
                    heightValue = Float.parseFloat(String.valueOf(preferences.getInt(heightKey, 0)));
                }

                int systolic=0,diastolic=0,pulse=0;

                // A value saved under another type makes getInt throw. The catch keeps whatever
                // was read before the throw, and 0 for the rest.
                try
                {
                    // The defaults are 40, 40 and 30 when a key was never saved.
                    systolic = preferences.getInt(systolicKey,40);

                    diastolic = preferences.getInt(diastolicKey,40);


                    pulse = preferences.getInt(pulseKey,30);

                } catch (Exception e)
                {
                    e.printStackTrace();

                }

                String description=preferences.getString(descriptionKey,"");

                // The toast and the vibration come before the insert, so they appear even if the
                // insert fails.
                Toast.makeText(getActivity(),"Record Added",Toast.LENGTH_SHORT).show();
                v.vibrate(100);




                // Mean pressure weights systolic by about a third and diastolic by about two
                // thirds. For 120/80 that is 39.99996 + 53.3328 = 93.33276, shown as "93.33", and
                // the pulse pressure is 40. String.format uses the default locale, so the decimal
                // separator follows the device.
                BloodPressureRecord record = new BloodPressureRecord(Integer.toString(pulse),
                        Integer.toString(systolic),
                        Integer.toString(diastolic), format.format(selectedDate),
                        Double.toString(heightValue), heightUnit,
                        preferences.getString(weightKey, ""),
                        weightUnit, description,
                        preferences.getString(armKey,"no"), preferences.getString(leftKey,"no"), preferences.getString(rightKey,"no"),
                        preferences.getString(lyingKey,"no"), preferences.getString(sittingKey,"no"),
                        String.format("%.2f",systolic*0.333333 + diastolic*0.66666),
                        Integer.toString(systolic-diastolic));

                helper.insertRecord(record);

                // Tags and description are reset to "no" and "" so the next entry starts blank.
                // Each key is written with its own apply.
                preferences.edit().putString(armKey,"no").apply();

                preferences.edit().putString(leftKey,"no").apply();

                preferences.edit().putString(rightKey,"no").apply();


                preferences.edit().putString(lyingKey,"no").apply();

                preferences.edit().putString(sittingKey,"no").apply();

                preferences.edit().putString(descriptionKey,"").apply();

                // The weight is cleared only while the always-keep key is "no" or missing. After
                // that the activity moves to ReminderFragment.
                if (preferences.getString(weightAlwaysKey,"no").equals("no"))
                {
                    preferences.edit().putString(weightKey,"").apply();

                }
                 ((TabbedMainActivity) Objects.requireNonNull(getActivity())).showFragment(ReminderFragment.class);
            }
        });


        return view;
    }





}
