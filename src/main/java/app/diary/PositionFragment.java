/*
 * Shows five toggle buttons whose on/off states persist in the app's private SharedPreferences
 * file, one string entry per button holding "yes" or "no". onCreateView inflates the layout, opens
 * the preferences and looks up the buttons. It then calls restoreButtonStates to paint each button
 * and set its boolean flag from the stored entry, and only then installs the click listeners. Each
 * listener flips its own flag, swaps the button between a grey background with dark text and a
 * gradient background with white text, and writes the new state back, so the flags and stored
 * entries stay in step.
 */
package app.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.util.Objects;

public class PositionFragment extends Fragment{
    Button arryButton;
    Button leftButton;
    Button rightButton;
    Button lyingButton;
    Button sittingButton;
    /**
     * Preference keys; the same strings are read in restoreButtonStates and written by the click
     * listeners, so renaming one here leaves entries already saved under the old name unread.
     */
    String arryKey = "arry";
    /**
     * The flags start false but restoreButtonStates overwrites them from preferences before any
     * click can read them.
     */
    boolean arryOn;
    String leftKey = "left";
    boolean leftOn;
    String rightKey = "right";
    boolean rightOn;
    String lyingKey = "lying";
    boolean lyingOn;
    String sittingKey = "sitting";
    /**
     * The explicit false matches the default of the other flags; restoreButtonStates replaces it
     * anyway.
     */
    boolean sittingOn = false;
    /**
     * Assigned in onCreateView before restoreButtonStates runs; every read and write of a button
     * state goes through it.
     */
    SharedPreferences prefs;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_tag, container, false);
        // Opens the same private preferences file WeightFragment uses; requireNonNull throws
        // NullPointerException if the fragment has no context at this point.
        prefs      = Objects.requireNonNull(getContext()).getSharedPreferences("interpressurebppref", Context.MODE_PRIVATE);
        arryButton = rootView.findViewById(R.id.arry);
        leftButton = rootView.findViewById(R.id.left);
        lyingButton = rootView.findViewById(R.id.lying);
        rightButton = rootView.findViewById(R.id.right);
        sittingButton = rootView.findViewById(R.id.sitting);

        // Read once here and captured by every listener to choose between the background setters
        // for API levels below and from 16.
        int sdkVersion = Build.VERSION.SDK_INT;

        // Must run after prefs and all five buttons are assigned, since it dereferences each of
        // them. Running it before the listeners are set means the first click already branches on
        // the stored state.
        restoreButtonStates();

        // Example: with arry stored as "yes", arryOn is true after restore, so a click takes the
        // first branch, paints the button grey with dark text, sets arryOn false and stores "no";
        // a second click reverses all three.
        arryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arryOn mirrors the last painted state, so this branch turns the button off.
                if (arryOn) {
                    // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices
                    // get the same drawable through setBackgroundDrawable.
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        arryButton.setBackgroundDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.buttongrey));
                    } else {
                        arryButton.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.buttongrey));
                    }
                    // The text color flips between dark and white together with the background;
                    // restoreButtonStates uses the same pairs, so a restored button looks the same
                    // as a clicked one.
                    arryButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    arryOn = false;
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later restoreButtonStates sees "no" even before the write
                    // finishes.
                    prefs.edit().putString(arryKey, "no").apply();
                } else {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        arryButton.setBackgroundDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.button_gradient));
                    } else {
                        arryButton.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.button_gradient));
                    }
                    arryButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    arryOn = true;
                    prefs.edit().putString(arryKey, "yes").apply();
                }
            }
        });

        // Same toggle pattern as arry, using leftOn and the left key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOn) {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        leftButton.setBackgroundDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.buttongrey));
                    } else {
                        leftButton.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.buttongrey));
                    }
                    leftButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    leftOn = false;
                    prefs.edit().putString(leftKey, "no").apply();
                } else {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        leftButton.setBackgroundDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.button_gradient));
                    } else {
                        leftButton.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.button_gradient));
                    }
                    leftButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    leftOn = true;
                    prefs.edit().putString(leftKey, "yes").apply();
                }
            }
        });

        // Same toggle pattern for the lying button.
        lyingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyingOn) {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        lyingButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    } else {
                        lyingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    }
                    lyingButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    lyingOn = false;
                    prefs.edit().putString(lyingKey, "no").apply();
                } else {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        lyingButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    } else {
                        lyingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    }
                    lyingButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    lyingOn = true;
                    prefs.edit().putString(lyingKey, "yes").apply();
                }
            }
        });

        // Same toggle pattern for the right button.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOn) {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        rightButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    } else {
                        rightButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    }
                    rightButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    rightOn = false;
                    prefs.edit().putString(rightKey, "no").apply();
                } else {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        rightButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    } else {
                        rightButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    }
                    rightButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    rightOn = true;
                    prefs.edit().putString(rightKey, "yes").apply();
                }
            }
        });

        // Same toggle pattern for the sitting button.
        sittingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sittingOn) {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        sittingButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    } else {
                        sittingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
                    }
                    sittingButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    sittingOn = false;
                    prefs.edit().putString(sittingKey, "no").apply();
                } else {
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        sittingButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    } else {
                        sittingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
                    }
                    sittingButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    sittingOn = true;
                    prefs.edit().putString(sittingKey, "yes").apply();
                }
            }
        });

        // Returned to the fragment manager, which places it in the container.
        return rootView;
    }

    /**
     * Reads each key with a default of "no", so a button whose key was never written starts off,
     * and any stored value other than exactly "no" counts as on. For each button it sets
     * background, text color and flag together so the view and flag agree. Callers must have
     * assigned prefs and the buttons first.
     */
    public void restoreButtonStates() {
        // Example: a stored "yes", or any other non-"no" string, fails this test and falls to the
        // else branch, giving the gradient look and arryOn true.
        if (prefs.getString(arryKey, "no").equals("no")) {
            arryButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
            arryButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            arryOn = false;
        } else {
            arryButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
            arryButton.setTextColor(getResources().getColor(R.color.colorWhite));
            arryOn = true;
        }
        if (prefs.getString(leftKey, "no").equals("no")) {
            leftButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
            leftButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            leftOn = false;
        } else {
            leftButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
            leftButton.setTextColor(getResources().getColor(R.color.colorWhite));
            leftOn = true;
        }
        if (prefs.getString(rightKey, "no").equals("no")) {
            rightButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
            rightButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            rightOn = false;
        } else {
            rightButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
            rightButton.setTextColor(getResources().getColor(R.color.colorWhite));
            rightOn = true;
        }
        if (prefs.getString(lyingKey, "no").equals("no")) {
            lyingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
            lyingButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            lyingOn = false;
        } else {
            lyingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
            lyingButton.setTextColor(getResources().getColor(R.color.colorWhite));
            lyingOn = true;
        }
        // The order of the five blocks has no effect, since each touches only its own key, button
        // and flag.
        if (prefs.getString(sittingKey, "no").equals("no")) {
            sittingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttongrey));
            sittingButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            sittingOn = false;
        } else {
            sittingButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_gradient));
            sittingButton.setTextColor(getResources().getColor(R.color.colorWhite));
            sittingOn = true;
        }
    }
}
