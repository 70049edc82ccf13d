/*
 * Click listener that ignores every click, so the view it is attached to reacts to nothing.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    EmptyClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {}
}
