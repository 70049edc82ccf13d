/*
 * Click listener that ignores every click, so the view it is attached to does nothing.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    NoOpClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) { }

}
