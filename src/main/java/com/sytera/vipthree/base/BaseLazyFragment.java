package com.sytera.vipthree.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytera.vipthree.utils.WaitDialog;

/**
 * Base of the ViewPager pages: inflates getLayoutId(), binds the views, calls initParams, initView
 * and initListener, then initData once, when the page is first shown.
 */
public abstract class BaseLazyFragment extends Fragment {

    private Unbinder unbinder;
    private WaitDialog waitDialog;
    private boolean viewCreated;
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initView(view);
        initListener();
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOnceShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnceShown();
    }

    private void loadOnceShown() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected abstract void initView(View view);

    protected void initListener() {
    }

    /** The page's first requests, made once, when it is first shown. */
    protected abstract void initData();

    public void showProgress() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideProgress() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
        viewCreated = false;
        unbinder.unbind();
    }

    /** The inflater of this page's views (the support library of this build has only the Bundle form). */
    public LayoutInflater getLayoutInflater() {
        return getLayoutInflater(null);
    }
}
