/*
 * Lets the user enter a body weight with two number pickers and keeps the entry, the chosen unit
 * and an always-show flag in the same private preferences file PositionFragment uses. onCreateView
 * opens the preferences, restores the switch and the visible layouts from the always entry, then
 * restores the unit label from the unit entry. Tapping the weight button reveals the pickers and
 * saves their value, changing either picker saves again, and the delete icon hides the pickers and
 * stores an empty weight. The switch and unit label only write their own entries.
 */
package app.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Objects;

public class WeightFragment extends Fragment {

    /**
     * Whole and fractional parts; their values are joined as tens + "." + fraction, so 72 and 5
     * give "72.5".
     */
    NumberPicker weightTensPicker;
    NumberPicker weightFractionPicker;
    LinearLayout     weightLayout;
    LinearLayout     pickerLayout;
    LinearLayout     alwaysLayout;
    TextView         unitLabel;
    ImageView deleteButton;
    Switch alwaysSwitch;

    SharedPreferences prefs;
    /**
     * The unit is stored as an int, the weight and the always flag as strings.
     */
    final String unitKey =  "WEIGHTUNIT";
    final String weightKey =  "WEIGHT";
    final String alwaysKey =  "WEIGHTALWAYS";
    /**
     * Set to the unit text in onCreateView, then replaced by the joined picker string whenever the
     * weight button is tapped or a picker changes.
     */
    String weightValue = "";
    /**
     * Holds "kg" or "lb" and decides which way the next tap on the unit label toggles.
     */
    String unit = "kg";


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //The onCreateView method is called when Fragment should create its View object hierarchy
        View rootView = inflater.inflate(R.layout.fragment_weight, container, false);
        prefs = Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref", Context.MODE_PRIVATE);

        weightTensPicker= rootView.findViewById(R.id.weightTens);
        weightFractionPicker= rootView.findViewById(R.id.weightFraction);
        weightLayout=         rootView.findViewById(R.id.btnWeight);
        pickerLayout=         rootView.findViewById(R.id.numberpickers);
        alwaysLayout=         rootView.findViewById(R.id.layALwaysContainer);
        unitLabel=              rootView.findViewById(R.id.weightUnit);
        deleteButton=           rootView.findViewById(R.id.ivDelete);
        alwaysSwitch=           rootView.findViewById(R.id.alwaysWeightSwitch);

        //Restore the always switch from prefs and show either the pickers or the weight button
        if (prefs.getString(alwaysKey,"no").equals("no")) {
            alwaysSwitch.setChecked(false);
            pickerLayout.setVisibility(View.GONE);
            alwaysLayout.setVisibility(View.GONE);
            weightLayout.setVisibility(View.VISIBLE);
        }else{
            // Any stored value other than "no" takes this branch, so the pickers show at once
            // without tapping the weight button.
            alwaysSwitch.setChecked(true);
            pickerLayout.setVisibility(View.VISIBLE);
            alwaysLayout.setVisibility(View.VISIBLE);
            weightLayout.setVisibility(View.GONE);
        }

        //When the always switch is toggled
        alwaysSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch only records the choice; the visible layouts change from this entry
                // the next time the view is created.
                if(isChecked) {
                    prefs.edit().putString(alwaysKey, "yes").apply();
                }else{
                    prefs.edit().putString(alwaysKey, "no").apply();
                }
            }
        });

        //Restore the weight unit from prefs (1 = kg, anything else = lb)
        if (prefs.getInt(unitKey,-1) == 1) {
            unitLabel.setText("[KGS]");
            unit= "kg";
        } else{
            unitLabel.setText("[LBS]");
            unit= "lb";
        }

        weightValue = unit;

        unitLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the unit and stores 0 for lb or 1 for kg; the restore code above treats
                // only 1 as kg.
                if (unit.equals("kg")) {
                    unitLabel.setText("[LBS]");
                    unit = "lb";
                    prefs.edit().putInt(unitKey,0).apply();
                } else{
                    unitLabel.setText("[KGS]");
                    unit = "kg";
                    prefs.edit().putInt(unitKey,1).apply();
                }

            }

        });

        weightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickerLayout.setVisibility(View.VISIBLE);
                alwaysLayout.setVisibility(View.VISIBLE);
                weightLayout.setVisibility(View.GONE);
                // Saves the pickers' current value as soon as they are revealed, so a tap without
                // touching them still stores a weight, e.g. "72.0" for 72 and 0.
                weightValue = weightTensPicker.getValue()+"."+weightFractionPicker.getValue();
                prefs.edit().putString(weightKey,weightValue).apply();


            }

        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickerLayout.setVisibility(View.GONE);
                alwaysLayout.setVisibility(View.GONE);
                weightLayout.setVisibility(View.VISIBLE);
                // An empty string marks the weight as cleared.
                prefs.edit().putString(weightKey,"").apply();
            }

        });

        // Both picker listeners rebuild the string from both pickers instead of using newVal, so
        // each save holds the latest pair.
        weightTensPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                weightValue = weightTensPicker.getValue()+"."+weightFractionPicker.getValue();
                prefs.edit().putString(weightKey,weightValue).apply();
            }
        });

        weightFractionPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                weightValue = weightTensPicker.getValue()+"."+weightFractionPicker.getValue();
                prefs.edit().putString(weightKey,weightValue).apply();
            }
        });

        return rootView;
    }
}
