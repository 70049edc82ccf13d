/*
 * Watches the language selector. When the selected entry's label differs from the saved language,
 * it shows a toast with the text built by languageChangeMessage. It does not save the choice.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.branelia.mobiledatascheduler.common.LabeledValue;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final MobileDataScheduler scheduler;

    ItemSelectedListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final LabeledValue language = (LabeledValue) parent.getItemAtPosition(position);
        // Reselecting the current language shows nothing, because labels are compared. getLanguage
        // must return a non-null value, or equals throws.
        if (null != language && !SchedulerSettings.getLanguage().equals(language.getLabel())) {
            final String langStr = scheduler.languageChangeMessage(language.getLabel());
            Toast.makeText(scheduler, langStr, 10).show();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }

}
