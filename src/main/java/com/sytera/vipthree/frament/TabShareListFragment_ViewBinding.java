/*
 * Connects the TabShareListFragment layout to the fragment: it fills the title field and attaches
 * click listeners to five share cards, each forwarding to onViewClicked. The cards are not
 * fragment fields, so their views are held only in this object. unbind uses those references to
 * detach the listeners, and it can run only once.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class TabShareListFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings were already cleared.
     */
    private TabShareListFragment target;

    /**
     * Kept only so unbind can clear the listeners, since the fragment has no fields for these
     * cards.
     */
    private View cvShareQrView;
    private View cvShareCenterView;
    private View cvShareFriendsView;
    private View cvShareAtricleView;
    private View cvShareFaceView;

    /**
     * Runs on the UI thread; a missing id under source throws at bind time, and the quoted text
     * names the failing binding.
     */
    @UiThread
    public TabShareListFragment_ViewBinding(final TabShareListFragment target, View source) {
        this.target = target;

        View view;
        target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
        // Found untyped because only the click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.cv_share_qr, "method 'onViewClicked'");
        cvShareQrView = view;
        // Debounced, so a rapid double tap triggers onViewClicked once. All five listeners call
        // the same method, which tells the cards apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_center, "method 'onViewClicked'");
        cvShareCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_friends, "method 'onViewClicked'");
        cvShareFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_atricle, "method 'onViewClicked'");
        cvShareAtricleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share_face, "method 'onViewClicked'");
        cvShareFaceView = view;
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
        // Copies target to a local so the field can be cleared first, which makes a second call
        // throw before any view is touched.
        TabShareListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleMiddleTextview = null;

        // Detaching each listener drops its captured reference to the fragment, so the card views
        // no longer keep it reachable.
        cvShareQrView.setOnClickListener(null);
        cvShareQrView = null;
        cvShareCenterView.setOnClickListener(null);
        cvShareCenterView = null;
        cvShareFriendsView.setOnClickListener(null);
        cvShareFriendsView = null;
        cvShareAtricleView.setOnClickListener(null);
        cvShareAtricleView = null;
        cvShareFaceView.setOnClickListener(null);
        cvShareFaceView = null;
    }
}
