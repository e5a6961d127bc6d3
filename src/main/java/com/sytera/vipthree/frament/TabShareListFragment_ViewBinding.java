package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

/**
 * Binds the title view and attaches the click handler to the five share cards of
 * TabShareListFragment.
 */
public class TabShareListFragment_ViewBinding implements Unbinder {
    private TabShareListFragment target;

    private View view2131296374;
    private View view2131296371;
    private View view2131296373;
    private View view2131296370;
    private View view2131296372;

    /**
     * All lookups are required, so a layout lacking any of the five card ids throws here rather
     * than when a card is tapped.
     */
    @UiThread
    public TabShareListFragment_ViewBinding(final TabShareListFragment target, View source) {
        this.target = target;

        View view;
        target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_share_qr, "method 'onViewClicked'");
        view2131296374 = view;
        // Each card gets its own debouncing listener, but all of them call the same onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_center, "method 'onViewClicked'");
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_friends, "method 'onViewClicked'");
        view2131296373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_atricle, "method 'onViewClicked'");
        view2131296370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_face, "method 'onViewClicked'");
        view2131296372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabShareListFragment target = this.target;
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleMiddleTextview = null;

        // Detaching the listeners drops the target reference they capture.
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131296372.setOnClickListener(null);
        view2131296372 = null;
    }
}
