/*
 * Builds the Records tab's list once, when its view is created. It reads the readings from
 * BpDatabaseHelper, turns each into multi-line text with describe, and feeds the strings to a
 * plain ArrayAdapter. Readings saved later appear only when the view is created again.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.db.BpDatabaseHelper;
import app.model.BloodPressureRecord;

import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Records tab: every saved reading, newest first, one list row each.
 */
public class RecordsFragment extends Fragment {

    public RecordsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_records, container, false);

        List<String> rows = new ArrayList<>();
        // getRecentRecords returns a raw List, hence the cast; RecordsTest shows it ordered newest
        // first.
        for (Object item : new BpDatabaseHelper(getContext()).getRecentRecords()) {
            rows.add(describe((BloodPressureRecord) item));
        }

        ListView list = view.findViewById(R.id.records_list);
        // Shown in place of the list while the adapter has no rows, as RecordsTest checks before
        // any insert.
        list.setEmptyView(view.findViewById(R.id.records_empty));
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        return view;
    }

    /**
     * Builds the lines in a fixed order: date, pressure with pulse, derived values, then weight,
     * tags and description, with each of the last three only when present.
     */
    private String describe(BloodPressureRecord record) {
        StringBuilder text = new StringBuilder(record.getDateTime());
        text.append('\n').append(getString(R.string.record_pressure, record.getSystolic(),
                record.getDiastolic(), record.getHeartRate()));
        text.append('\n').append(getString(R.string.record_derived, record.getMap(),
                record.getPulsePressure()));
        // A null or empty weight adds no line, so a reading saved with weight "" shows no weight
        // at all.
        if (record.getWeight() != null && !record.getWeight().isEmpty()) {
            text.append('\n').append(getString(R.string.record_weight, record.getWeight(),
                    record.getWeightUnit()));
        }

        // The position tags stored as "yes", named as on their buttons.
        String[] tags = {record.getArr(), record.getLeftHand(), record.getRightHand(),
                record.getLying(), record.getSitting()};
        // Matched to tags by index, so the two arrays must stay the same length and in the same
        // order.
        int[] names = {R.string.tag_arry, R.string.tag_left, R.string.tag_right,
                R.string.tag_lying, R.string.tag_sitting};
        List<String> on = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            // Comparing from the literal also handles null tags. For example, leftHand and sitting
            // set to "yes" give the line "Left arm, Sitting".
            if ("yes".equals(tags[i])) {
                on.add(getString(names[i]));
            }
        }
        if (!on.isEmpty()) {
            text.append('\n').append(String.join(", ", on));
        }

        if (record.getDescription() != null && !record.getDescription().isEmpty()) {
            text.append('\n').append(record.getDescription());
        }
        return text.toString();
    }
}
