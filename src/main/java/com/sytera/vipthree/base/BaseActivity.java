package com.sytera.vipthree.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytera.vipthree.R;
import com.sytera.vipthree.utils.WaitDialog;

/**
 * Base of the ButterKnife screens: sets the layout from getLayoutId(), binds the views, then calls
 * initParams, initView and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views exist only after it.
        unbinder = ButterKnife.bind(this);
        // Params come first, so initView can use the extras.
        initParams();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    /**
     * Reads the intent extras; runs before initView.
     */
    protected void initParams() {
    }

    protected abstract void initView();

    /**
     * Public, unlike the other hooks; subclasses that override it must keep it public.
     */
    public void initListener() {
    }

    /**
     * The title_normal bar: the title in the middle, the back arrow on the left finishing the screen.
     */
    protected void initToolbarNormal(int titleId) {
        initToolbarNormal(getString(titleId));
    }

    protected void initToolbarNormal(String title) {
        ((TextView) findViewById(R.id.title_middle_textview)).setText(title);
        // The layout must include the title bar; without these ids, findViewById returns null and
        // this throws.
        View back = findViewById(R.id.title_left_imageview);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showProgress() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        // show is skipped on a finishing screen, whose window may already be gone.
        if (!waitDialog.isShowing() && !isFinishing()) {
            waitDialog.show();
        }
    }

    public void hideProgress() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, so the dialog's window does not outlive the activity.
        hideProgress();
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields; code run later must not
        // use them.
        unbinder.unbind();
    }

    /**
     * The back view of a layout's own title bar (android:onClick="finish").
     */
    public void finish(View view) {
        // The View parameter is what android:onClick requires; it is not used.
        finish();
    }
}
