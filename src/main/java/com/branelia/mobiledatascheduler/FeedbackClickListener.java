/*
 * Opens a chooser of mail apps with a fixed mailto recipient, a fixed subject and an empty body.
 */
package com.branelia.mobiledatascheduler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    FeedbackClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        // ACTION_SENDTO with a mailto URI matches only apps that handle email.
        final Intent composeEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
        composeEmail.putExtra(Intent.EXTRA_SUBJECT, "About Translation Services");
        composeEmail.putExtra(Intent.EXTRA_TEXT, "");
        // createChooser shows the picker every time instead of going straight to a default app.
        scheduler.startActivity(Intent.createChooser(composeEmail, "About Translation Services"));
    }

}
