package app.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.util.Objects;

/**
 * Shown after a reading is saved. Its button opens the daily reminder's settings dialog, whose
 * listeners store "hour", "minutes" and "alarm" in prefs.
 */
public class ReminderFragment extends Fragment {

    SharedPreferences prefs;

    public ReminderFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_reminder, container, false);

        prefs= Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref",Context.MODE_PRIVATE);

        view.findViewById(R.id.reminder_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlarmSettings(ReminderFragment.this).show();
            }
        });

        return view;
    }
}
