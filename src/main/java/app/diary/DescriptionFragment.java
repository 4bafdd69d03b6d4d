/*
 * Keeps the description text box and the "description" preference in step. The box is filled from
 * the preference when its view is created, and every edit is written back. AddDataFragment reads
 * the key at save time and clears it afterwards, so a new entry starts with an empty box.
 */
package app.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.util.Objects;

public class DescriptionFragment extends Fragment {


    SharedPreferences preferences;

    EditText descriptionEdit;

    /**
     * Must match AddDataFragment's descriptionKey, since both read the same shared preferences
     * file.
     */
    String descriptionKey="description";


    public DescriptionFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_description, container, false);

        preferences= Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref",Context.MODE_PRIVATE);

        descriptionEdit=view.findViewById(R.id.eddescription);

        // Restores the text when the pager recreates this page's view.
        descriptionEdit.setText(preferences.getString(descriptionKey,""));

        // The watcher is added after setText, so filling the box does not trigger a write back.
        descriptionEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Both branches store the current text, and an emptied box stores "".
                if (!s.toString().isEmpty())
                {
                    preferences.edit().putString(descriptionKey,s.toString()).apply();
                }
                else
                {
                    preferences.edit().putString(descriptionKey,"").apply();

                }


            }
        });
        return view;
    }





}
