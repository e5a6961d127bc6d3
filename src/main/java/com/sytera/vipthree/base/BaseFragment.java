package com.sytera.vipthree.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytera.vipthree.R;
import com.sytera.vipthree.utils.WaitDialog;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds the views, then calls initParams,
 * initView, initListener and initRequst in that order.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private WaitDialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before the init hooks so initView and the rest can use the bound fields;
        // onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initView(view);
        initListener();
        initRequst();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected abstract void initView(View view);

    protected void initListener() {
    }

    /**
     * The first requests of the page.
     */
    protected void initRequst() {
    }

    /**
     * One dialog per fragment, made on first use; a second call while it is up shows nothing new.
     */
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

    /**
     * The page's title bar: the title in the middle, the picture on the right shown and clickable.
     */
    protected void initToolbarWithRightImg(View view, int titleRes, int rightImgRes, View.OnClickListener listener) {
        ((TextView) view.findViewById(R.id.title_middle_textview)).setText(titleRes);
        ImageView right = (ImageView) view.findViewById(R.id.title_right_imageview);
        right.setImageResource(rightImgRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
        // Dismissed first, so a dialog left showing does not stay up after the page's view is
        // gone.
        hideProgress();
        super.onDestroyView();
        // Clears the bound fields, so none of them may be used after this; onCreateView must have
        // run first.
        unbinder.unbind();
    }
}
