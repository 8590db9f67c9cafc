/*
 * Shows the welcome page of the onboarding pager and records a welcome-viewed event, noting
 * whether this is the first run. It turns its login and register labels into shortcuts that move
 * the host pager to the matching page.
 */
package com.dalvofen.android.ui.loggedout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import javax.inject.Inject;

public class OnboardFragment extends HappierFragment {

    @InjectView(R.id.login) TextView login;
    @InjectView(R.id.register) TextView register;

    @Inject HappierPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_onboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is read before it is cleared, so the event reports true while the flag is still
        // set and false on every later view.
        boolean firstRun = prefs.firstRun.get();
        if (firstRun) {
            prefs.firstRun.set(false);
        }
        trackEvent(new HappierEvent.WelcomeViewedEvent(firstRun));

        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OnboardActivity) getActivity()).setPage(OnboardActivity.OnboardAdapter.LOGIN);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OnboardActivity) getActivity()).setPage(OnboardActivity.OnboardAdapter.REGISTER);
            }
        });
    }

}
