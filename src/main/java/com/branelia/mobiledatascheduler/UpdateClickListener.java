/*
 * Click handler that only calls the activity's update method and ignores the clicked view.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    UpdateClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        scheduler.update();
    }

}
