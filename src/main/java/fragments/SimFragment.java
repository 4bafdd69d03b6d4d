package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;

/**
 * The Sim tab's screen: the fingerprint scanner that the tab's icon shows.
 */
public class SimFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sim, container, false);
    }
}
