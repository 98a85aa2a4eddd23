/*
 * Stores the chosen-contact list as one JSON array string in the "storage" preferences file. Every
 * read parses the whole string again, so nothing is cached between calls. Every change loads the
 * list, edits it in memory and writes the entire array back. Objects returned by getAll or get are
 * fresh copies, and changing them stores nothing until update is called.
 */
package org.telegram.messenger.core;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.FileLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on's stored lists, kept as JSON in SharedPreferences.
 */
public final class Storage {
    /**
     * Single shared entry point; the nested class keeps no fields of its own.
     */
    public static final SpecificContacts specificContacts = new SpecificContacts();

    private Storage() {
    }

    /**
     * The chosen contacts in the order they were added, one entry per user id.
     */
    public static final class SpecificContacts {
        private static final String KEY = "specific_contacts";

        private static SharedPreferences preferences() {
            return PreferenceStore.open("storage");
        }

        public List<SpecificContactSettings> getAll() {
            List<SpecificContactSettings> list = new ArrayList<>();
            try {
                // A missing key reads as "[]", so a fresh install gives an empty list.
                JSONArray array = new JSONArray(preferences().getString(KEY, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    SpecificContactSettings settings = new SpecificContactSettings();
                    // Each key is required: an object missing one throws JSONException, and the
                    // method then returns only the entries parsed before it.
                    settings.userId = object.getInt("userId");
                    settings.notifyOnline = object.getBoolean("notifyOnline");
                    settings.notifyOffline = object.getBoolean("notifyOffline");
                    settings.notifyUsernameChange = object.getBoolean("notifyUsernameChange");
                    settings.notifyNameChange = object.getBoolean("notifyNameChange");
                    settings.notifyPhoneChange = object.getBoolean("notifyPhoneChange");
                    settings.notifyPhotoChange = object.getBoolean("notifyPhotoChange");
                    settings.notifyReadMessages = object.getBoolean("notifyReadMessages");
                    list.add(settings);
                }
            } catch (JSONException e) {
                FileLog.e(e);
            }
            return list;
        }

        public boolean contains(int userId) {
            return get(userId) != null;
        }

        /**
         * Parses the whole list on every call and returns the first entry with a matching id, or
         * null; contains relies on this.
         */
        public SpecificContactSettings get(int userId) {
            for (SpecificContactSettings settings : getAll()) {
                if (settings.userId == userId) {
                    return settings;
                }
            }
            return null;
        }

        public void add(SpecificContactSettings settings) {
            // Appends after the existing entries, keeping insertion order; existing ids are not
            // checked here.
            List<SpecificContactSettings> list = getAll();
            list.add(settings);
            save(list);
        }

        public void update(int userId, SpecificContactSettings settings) {
            List<SpecificContactSettings> list = getAll();
            // The loop does not stop at the first match, so every entry with the id is replaced;
            // with no match the list is written back unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).userId == userId) {
                    list.set(i, settings);
                }
            }
            save(list);
        }

        public void delete(int userId) {
            List<SpecificContactSettings> list = getAll();
            // Removes every entry with that id; an unknown id still rewrites the same list.
            list.removeIf(settings -> settings.userId == userId);
            save(list);
        }

        private void save(List<SpecificContactSettings> list) {
            JSONArray array = new JSONArray();
            try {
                for (SpecificContactSettings settings : list) {
                    array.put(new JSONObject()
                            .put("userId", settings.userId)
                            .put("notifyOnline", settings.notifyOnline)
                            .put("notifyOffline", settings.notifyOffline)
                            .put("notifyUsernameChange", settings.notifyUsernameChange)
                            .put("notifyNameChange", settings.notifyNameChange)
                            .put("notifyPhoneChange", settings.notifyPhoneChange)
                            .put("notifyPhotoChange", settings.notifyPhotoChange)
                            .put("notifyReadMessages", settings.notifyReadMessages));
                }
            } catch (JSONException e) {
                FileLog.e(e);
            }
            // The whole array string is replaced in one synchronous commit.
            preferences().edit().putString(KEY, array.toString()).commit();
        }
    }
}
