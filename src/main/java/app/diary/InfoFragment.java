/*
 * Inflates the info layout and starts loading a banner ad into its AdView each time the view is
 * created.
 */
package app.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorneza.bp.diary.hypertension.health.tracker.R;

public class InfoFragment extends Fragment
{



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {


        View view=inflater.inflate(R.layout.fragment_info, container, false);


        AdView mAdView = view.findViewById(R.id.adView);

        // A default request, built with no extra targeting set.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);




        return view;
    }


}
