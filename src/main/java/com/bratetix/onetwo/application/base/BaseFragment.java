/*
 * Fragments often reach onCreateView again after a ViewPager detaches them. The view is kept
 * across these calls, so the build steps run only once per instance. The first-visible hook is
 * checked from two places: from onActivityCreated, and from every change of setUserVisibleHint.
 * This way it fires whichever comes last, the view or the visibility. The progress dialog and the
 * toast helpers use the host activity.
 */
package com.bratetix.onetwo.application.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bratetix.onetwo.widget.dialog.AnimateProgressDialog;

/**
 * Base of the app's fragments: the view is made once, by onSetContentView, onFindView, onInitViews,
 * onSetListener and afterOnCreate in that order; afterOnCreateAndFirstVisible runs once, when the view
 * exists and the page is first shown to the user.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the subclass calls setContentView from onSetContentView.
     */
    private View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Stays true for the fragment's life, so afterOnCreateAndFirstVisible runs at most once.
     */
    private boolean mFirstVisibleDone;
    private AnimateProgressDialog mProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the view outlives a ViewPager's detach, so its lists and adapters stay
        if (mContentView == null) {
            // Stored before onSetContentView, because setContentView inflates with them.
            mInflater = inflater;
            mContainer = container;
            onSetContentView(savedInstanceState);
            onFindView(savedInstanceState);
            onInitViews(savedInstanceState);
            onSetListener(savedInstanceState);
            afterOnCreate(savedInstanceState);
        } else if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // If the subclass never calls setContentView, this is null and the fragment has no view.
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can set the hint before the view exists, and then the check waits for
        // onActivityCreated.
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // All three must hold. Example: the hint turns true while the view is still null, so
        // nothing runs until onActivityCreated calls this again.
        if (!mFirstVisibleDone && mContentView != null && getUserVisibleHint()) {
            mFirstVisibleDone = true;
            afterOnCreateAndFirstVisible();
        }
    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void setContentView(int layoutResID) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
    }

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected abstract void onFindView(Bundle savedInstanceState);

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    public void afterOnCreateAndFirstVisible() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void showProgress() {
        if (mProgress == null) {
            // Made on first use with the current activity and reused afterwards.
            mProgress = new AnimateProgressDialog(getActivity());
        }
        mProgress.show();
    }

    protected void dismissProgress() {
        // Does nothing when no dialog has been shown or it is already hidden.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    protected void showToastShort(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
