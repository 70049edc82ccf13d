/*
 * Fragment whose view is the main scheduler layout. It inflates with attachToRoot false because
 * the fragment manager adds the view to the container itself.
 */
package com.branelia.mobiledatascheduler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.mobiledataschedulerroot.R;

public final class MobileDataSchedulerFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mobile_data_scheduler, container, false);
    }
}
