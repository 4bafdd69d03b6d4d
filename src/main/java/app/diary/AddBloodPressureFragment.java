/*
 * Lets the user enter systolic, diastolic and pulse readings with three number pickers, each
 * paired with an edit text for typing a value directly. All three values are saved as ints in a
 * private SharedPreferences file. When the view is created, the stored values seed the pickers and
 * texts. Scrolling a picker saves its value and copies it into the paired edit text. For systolic
 * and diastolic, scrolling also calls updateStage, which classifies the pair and hands a label key
 * to showStage to set the stage text and bar background. Tapping a picker swaps in its edit text;
 * losing focus commits the typed number only if it is within range.
 */
package app.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Objects;

public class AddBloodPressureFragment extends Fragment {

    /**
     * These are the keys that updateStage passes to showStage. showStage compares them ignoring
     * case, and for the elevated case it displays the key text itself, so "ELEVATED" is what the
     * user sees.
     */
    final String lowLabel = "low";
    final String normalLabel = "normal";
    final String elevatedLabel = "ELEVATED";
    final String stage1Label = "stage1";
    final String stage2Label = "stage2";
    /**
     * This is assigned in onCreateView, before any listener that writes to it is attached.
     */
    SharedPreferences prefs;
    EditText systolicEdit;
    EditText diastolicEdit;
    EditText pulseEdit;
    LinearLayout barColor;
    boolean editing = false;
    public TextView userStage;
    /**
     * Each reading is stored as an int under these keys. Reads default to 0, so a missing key and
     * a stored 0 are treated alike as unset.
     */
    String systolicKey = "systolic";
    String diastolicKey = "diastolic";
    String pulseKey = "pulse";
    public NumberPicker systolicPicker, diastolicPicker, pulsePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_addbloodpressure, container, false);
        // requireNonNull throws a NullPointerException if the fragment is not attached to a
        // context when its view is inflated.
        prefs = Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref", Context.MODE_PRIVATE);

        systolicPicker = root.findViewById(R.id.systolic);
        diastolicPicker = root.findViewById(R.id.diastolic);
        pulsePicker = root.findViewById(R.id.pulse);

        userStage = root.findViewById(R.id.user_stage);
        barColor = root.findViewById(R.id.bar_color);
        systolicEdit = root.findViewById(R.id.edsystolic);
        diastolicEdit = root.findViewById(R.id.eddiastolic);
        pulseEdit = root.findViewById(R.id.edpulse);

        // These views must be focusable for the later requestFocus calls to take effect; without
        // focus, the focus listeners never run and no typed value is committed.
        systolicEdit.setFocusable(true);
        diastolicEdit.setFocusable(true);
        pulseEdit.setFocusable(true);

        // An unset key gets a default that is also written back, so the next open takes the else
        // branch. For example, on a first launch systolic shows 110 and stores 110. The listeners
        // are attached only after this seeding. Any exception, such as getInt meeting a non-int
        // stored value, is ignored, and setup continues.
        try {
            if (prefs.getInt(systolicKey, 0) == 0) {
                systolicPicker.setValue(110);
                systolicEdit.setText("110");
                prefs.edit().putInt(systolicKey, 110).apply();
            } else {
                systolicPicker.setValue(prefs.getInt(systolicKey, 0));
                systolicEdit.setText(String.valueOf(prefs.getInt(systolicKey, 0)));
            }

            if (prefs.getInt(diastolicKey, 0) == 0) {
                diastolicPicker.setValue(80);
                diastolicEdit.setText("80");
                prefs.edit().putInt(diastolicKey, 80).apply();
            } else {
                diastolicPicker.setValue(prefs.getInt(diastolicKey, 0));
                diastolicEdit.setText(String.valueOf(prefs.getInt(diastolicKey, 0)));
            }
            if (prefs.getInt(pulseKey, 0) == 0) {
                pulsePicker.setValue(60);
                pulseEdit.setText("60");
                prefs.edit().putInt(pulseKey, 60).apply();
            } else {
                pulsePicker.setValue(prefs.getInt(pulseKey, 0));
                pulseEdit.setText(String.valueOf(prefs.getInt(pulseKey, 0)));
            }
        } catch (Exception ignored) {

        }


        // The pulse value takes no part in the stage, so this listener only saves the value and
        // mirrors it into the text.
        pulsePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                prefs.edit().putInt(pulseKey, newVal).apply();

                pulseEdit.setText(String.valueOf(newVal));

            }
        });


        // The new systolic value is paired with the diastolic picker's current value to recompute
        // the stage. For example, scrolling to 132 with diastolic at 78 shows stage 1.
        systolicPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                prefs.edit().putInt(systolicKey, newVal).apply();

                systolicEdit.setText(String.valueOf(newVal));
                updateStage(newVal, diastolicPicker.getValue());
            }
        });


        diastolicPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                prefs.edit().putInt(diastolicKey, newVal).apply();
                diastolicEdit.setText(String.valueOf(newVal));
                updateStage(systolicPicker.getValue(), newVal);
            }
        });

        // handle click on picker (user clicked on particular value)
        systolicPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transparent selected-text color hides the picker's centered number while the
                // edit text is shown. Disabling the picker stops it scrolling during typing.
                systolicPicker.setSelectedTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorTransparent));
                systolicEdit.setVisibility(View.VISIBLE);
                systolicPicker.setEnabled(false);

                // Gaining focus runs the focus listener below, which opens the soft keyboard.
                systolicEdit.requestFocus();
            }
        });

        systolicEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputMethodManager).showSoftInput(systolicEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                if (!b) {
                    // Empty text becomes 0, which fails the range check below, so the picker and
                    // the stored value keep their previous number. For example, "250" is applied,
                    // while "35" is rejected.
                    int temp = systolicEdit.getText().toString().equals("") ? 0 : Integer.parseInt(systolicEdit.getText().toString());
                    // This restores a visible selected color in place of the transparent one set
                    // on click.
                    systolicPicker.setSelectedTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorRed));
                    systolicEdit.setVisibility(View.INVISIBLE);
                    // Accepted systolic values are 40 to 300 inclusive. The value is saved to
                    // prefs directly here, alongside moving the picker.
                    if (temp >= 40 && temp <= 300) {
                        systolicPicker.setValue(temp);
                        prefs.edit().putInt(systolicKey, temp).apply();
                    }

                    // The picker is re-enabled whether or not the typed value was accepted.
                    systolicPicker.setEnabled(true);
                }
            }
        });


        // handle click on picker (user clicked on particular value)
        diastolicPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diastolicPicker.setSelectedTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorTransparent));
                diastolicEdit.setVisibility(View.VISIBLE);
                diastolicPicker.setEnabled(false);

                diastolicEdit.requestFocus();
            }
        });

        diastolicEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputMethodManager).showSoftInput(diastolicEdit, InputMethodManager.SHOW_IMPLICIT);
                }

                if (!b) {

                    int temp = diastolicEdit.getText().toString().equals("") ? 0 : Integer.parseInt(diastolicEdit.getText().toString());
                    // Diastolic uses green as its restored selected color and accepts the same 40
                    // to 300 range as systolic.
                    diastolicPicker.setSelectedTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorGreen));
                    diastolicEdit.setVisibility(View.INVISIBLE);
                    if (temp >= 40 && temp <= 300) {
                        diastolicPicker.setValue(temp);
                        prefs.edit().putInt(diastolicKey, temp).apply();
                    }

                    diastolicPicker.setEnabled(true);
                }
            }
        });


        // handle click on picker (user clicked on particular value)
        pulsePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same swap as for systolic: the picker's number is hidden and the picker is
                // disabled while pulseEdit takes focus.
                pulsePicker.setSelectedTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorTransparent));
                pulseEdit.setVisibility(View.VISIBLE);
                pulsePicker.setEnabled(false);
                pulseEdit.requestFocus();
            }
        });

        // The Done action clears focus, which runs the focus-loss branch that commits the typed
        // value. Returning false leaves the event unconsumed, so the default editor handling still
        // runs.
        systolicEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    systolicEdit.clearFocus();
                }

                return false;
            }
        });

        diastolicEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    diastolicEdit.clearFocus();
                }

                return false;
            }
        });


        pulseEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    pulseEdit.clearFocus();
                }

                return false;
            }
        });

        pulseEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputMethodManager).showSoftInput(pulseEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                if (!b) {
                    // On losing focus, pulse also hides the soft keyboard explicitly, using the
                    // window token of the view that lost focus.
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Empty text becomes 0 and is rejected, because pulse accepts only 30 to 200
                    // inclusive. For example, "25" leaves the picker unchanged.
                    int temp = pulseEdit.getText().toString().equals("") ? 0 : Integer.parseInt(pulseEdit.getText().toString());
                    // Blue is pulse's restored selected color.
                    pulsePicker.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorBlue));
                    pulseEdit.setVisibility(View.INVISIBLE);
                    if (temp >= 30 && temp <= 200) {
                        pulsePicker.setValue(temp);
                        prefs.edit().putInt(pulseKey, temp).apply();
                    }

                    pulsePicker.setEnabled(true);
                }
            }
        });


        return root;
    }

    // this method will update display stage
    public void updateStage(int systolic, int diastolic) {
        // Diastolic 90 or above is always stage 2. With diastolic below 80, systolic under 120 is
        // normal, 120–129 is elevated, 130–139 is stage 1 and 140 or above is stage 2. With
        // diastolic 80–89, systolic under 140 is stage 1, otherwise stage 2. For example, 125/75
        // is elevated, 139/85 is stage 1 and 140/85 is stage 2.
        if (diastolic < 90) {
            if (diastolic < 80) {
                if (systolic < 120) {
                    showStage(normalLabel);
                    return;
                }
                if ((systolic >= 120) && (systolic < 130)) {
                    showStage(elevatedLabel);
                    return;
                }
                if (systolic < 140) {
                    showStage(stage1Label);
                    return;
                }
            } else if (systolic < 140) {
                showStage(stage1Label);
                return;
            }
        }
        // Reached when diastolic is 90 or above, when diastolic is under 80 with systolic 140 or
        // above, and when diastolic is 80–89 with systolic 140 or above.
        showStage(stage2Label);
    }

    // this method will change stage based on reading
    void showStage(String stage) {
        // Keys are matched ignoring case. A string matching none of them leaves both the text and
        // the bar unchanged.
        if (stage.equalsIgnoreCase(lowLabel)) {
            userStage.setText("LOW");
            barColor.setBackgroundResource(R.drawable.low_stage);
        } else if (stage.equalsIgnoreCase(normalLabel)) {
            userStage.setText("NORMAL");
            barColor.setBackgroundResource(R.drawable.normal_stage);
        } else if (stage.equalsIgnoreCase(stage1Label)) {
            userStage.setText("STAGE 1 HYPERTENSION");
            barColor.setBackgroundResource(R.drawable.stage2_stage);
        } else if (stage.equalsIgnoreCase(stage2Label)) {
            userStage.setText("STAGE 2 HYPERTENSION");
            barColor.setBackgroundResource(R.drawable.stage3_stage);
        } else if (stage.equalsIgnoreCase(elevatedLabel)) {
            userStage.setText(elevatedLabel);
            barColor.setBackgroundResource(R.drawable.stage1_stage);
        }
    }
}
