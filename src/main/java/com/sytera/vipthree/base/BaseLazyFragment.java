package com.sytera.vipthree.base;

import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base of the ViewPager pages: a BaseFragment (layout, bound views, initParams, initView,
 * initListener) that makes its first requests, initData, once, when the page is first shown.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean dataLoaded;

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

    /**
     * Called from both callbacks because either may come first: the hint can be set before the
     * view exists, and the view can exist while hidden. dataLoaded keeps initData to one call per
     * fragment instance.
     */
    private void loadOnceShown() {
        if (getView() != null && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    /** The page's first requests, made once, when it is first shown. */
    protected abstract void initData();

    /**
     * The page's layout inflater (this support library has only getLayoutInflater(Bundle)).
     */
    public LayoutInflater getLayoutInflater() {
        return getLayoutInflater(null);
    }
}
