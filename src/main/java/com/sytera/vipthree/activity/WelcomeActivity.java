package com.sytera.vipthree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sytera.vipthree.MainActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;

/**
 * 启动页. Shows the splash for a moment, then the guide pages on the first start, otherwise the
 * home screen.
 */
public class WelcomeActivity extends BaseActivity {

    /* Set once the guide pages have been opened */
    public static final String GUIDE_SHOWN = "GUIDE_SHOWN";

    /**
     * Milliseconds the splash stays up.
     */
    private static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty flag means the first start. It is saved before the guide opens, so a
                // start left during the guide skips it next time.
                if (SharePreferencesUtil.getStr(WelcomeActivity.this, GUIDE_SHOWN).isEmpty()) {
                    SharePreferencesUtil.saveStr(WelcomeActivity.this, GUIDE_SHOWN, "1");
                    startActivity(new Intent(WelcomeActivity.this, AndyViewPagerActivity.class));
                } else {
                    startActivity(new Intent(WelcomeActivity.this, homeScreen(WelcomeActivity.this)));
                }
                // Finished, so Back from the next screen does not return to the splash.
                finish();
            }
        }, SPLASH_DELAY);
    }

    /**
     * The screen the app opens after the splash and the guide: sign-in while no user is saved.
     */
    public static Class<?> homeScreen(Context context) {
        // Only checks that a USER_ID is saved, not that it is still valid.
        return TextUtils.isEmpty(SharePreferencesUtil.getStr(context, "USER_ID")) ? LoginActivity.class : MainActivity.class;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending runnable, so a splash left within 1.5 s does not start the next screen
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
