/*
 * Stand-in for Firebase Remote Config, which no registry here serves. See README, "Stand-ins".
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Remote Config client. No config server is reachable here, so nothing is ever fetched:
 * getString answers an activated value if one is held, else the default from the XML given to
 * setDefaultsAsync, else "".
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** Values a fetch would have activated; none arrive without a server. */
    final Map<String, String> activated = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads a defaults map resource: entry elements, each with a key and a value.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser =
                     ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String element = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    element = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(element)) {
                    key = parser.getText();
                } else if (event == XmlResourceParser.TEXT && "value".equals(element)) {
                    read.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("no Remote Config server is reachable"));
    }

    public String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
