/*
 * Hosts one HappierFragment in R.id.singleFragmentContainer. onCreate adds the result of the
 * subclass's createFragment only when the container is empty, and setFragment later replaces it.
 */
package com.dalvofen.android.utilities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dalvofen.android.R;

/**
 * An activity that shows one HappierFragment, made by createFragment when none is restored.
 */
public abstract class SingleFragmentActivity extends HappierActivity {

    protected abstract HappierFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would put two in the container.
        if (getFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.singleFragmentContainer, createFragment())
                    .commit();
        }
    }

    public HappierFragment getFragment() {
        return (HappierFragment) getSupportFragmentManager().findFragmentById(R.id.singleFragmentContainer);
    }

    public void setFragment(HappierFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.singleFragmentContainer, fragment);
        if (addToBackStack) {
            // With a null entry name, Back pops this entry and brings back the replaced fragment.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
