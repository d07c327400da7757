/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places), whose served
 * version (6.x) no longer has the API the app calls, and whose servers are unreachable here.
 * Written from the app's calls; not the library's code.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** Builds the intent of the autocomplete screen and reads its result. */
public final class Autocomplete {
    static final String EXTRA_PLACE = "places/selected_place";
    static final String EXTRA_STATUS = "places/status";
    static final String EXTRA_MODE = "places/mode";
    static final String EXTRA_FIELDS = "places/fields";

    private Autocomplete() {
    }

    /** The place chosen on the autocomplete screen (result RESULT_OK), or null. */
    public static Place getPlaceFromIntent(Intent intent) {
        return intent == null ? null : (Place) intent.getParcelableExtra(EXTRA_PLACE);
    }

    /** Why the autocomplete screen failed (result AutocompleteActivity.RESULT_ERROR). */
    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent == null ? null : (Status) intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : Status.RESULT_INTERNAL_ERROR;
    }

    /** The intent that opens AutocompleteActivity for the given fields. */
    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Activity activity) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            return new Intent(activity, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
