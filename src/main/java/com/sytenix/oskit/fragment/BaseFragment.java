/*
 * Base for fragments that inflate a layout chosen by the subclass and then run a setup hook.
 * onCreateView inflates getLayoutId() without attaching it to the container, and onViewCreated
 * then calls initViews, so subclasses can look up views with requireView() there. The event
 * callbacks resolve string resources and pass the text to onNotice, which shows a toast.
 */
package com.sytenix.oskit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.ToastUtils;
import chat.events.BaseEvents;

public abstract class BaseFragment extends Fragment implements BaseEvents {

    @Override
    public void onNotice(String tip, boolean isLong) {
        // requireContext() throws once the fragment is detached; the catch drops the toast instead
        // of crashing.
        try {
            if (isLong) {
                ToastUtils.showLongToast(requireContext(), tip);
            } else {
                ToastUtils.showShortToast(requireContext(), tip);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();


    @Override
    public void onEvent(int successTip, boolean isLong, Object... args) {
        onNotice(getString(successTip, args), isLong);
    }


    @Override
    public void onStateChanged(int stateTip, boolean isFinish) {
        onNotice(getString(stateTip), isFinish);
    }

}
