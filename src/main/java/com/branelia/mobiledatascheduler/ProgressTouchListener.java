/*
 * Refreshes the scheduler's progress value and label from the seek bar on every touch event.
 */
package com.branelia.mobiledatascheduler;

import android.view.MotionEvent;
import android.view.View;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

final class ProgressTouchListener implements View.OnTouchListener {

        final MobileDataScheduler scheduler;

        ProgressTouchListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
        }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
       if(scheduler.progressLabel != null) {
            LoggerUtil.logInfoNoMessage();
            // One seek bar step counts as ten and is kept as text: progress 3 gives "30".
            scheduler.progressValue = scheduler.progressSeekBar.getProgress() * 10 + "";
            scheduler.progressLabel.setText(scheduler.getProgressText());
        }
        // Returning false leaves the event unconsumed, so the seek bar still moves.
        return false;
    }
}
