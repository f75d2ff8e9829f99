/*
 * Fragment base that forwards toasts and loading calls to the host activity when that activity is
 * a BaseView, so one dialog serves the activity and all its fragments.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * A BaseFragment that shows messages and the loading view through its activity.
 */
public abstract class BaseAppFragment extends BaseFragment implements BaseView {

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void showToastMsg(String msg) {
        // When the host is not a BaseView the fragment shows its own toast; when it is detached
        // and has no context, the message is dropped.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showToastMsg(msg);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadV() {
        // Does nothing when the host is not a BaseView or the fragment is detached, since a null
        // activity fails the instanceof test.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoadV();
        }
    }

    @Override
    public void showLoadV(String msg) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoadV(msg);
        }
    }

    @Override
    public void closeLoadV() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).closeLoadV();
        }
    }
}
