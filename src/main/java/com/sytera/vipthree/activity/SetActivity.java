/*
 * Runs a settings screen that shows the size of the app's external cache and empties it when its
 * row is tapped. The same screen opens the about page, logs the user out, and shows a fixed update
 * label. Each time the size is read, DataCleanManager measures the folder and formats the byte
 * count, and the result goes into te_clean_garbage.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.utils.DataCleanManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SetActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.title_left_imageview)
    ImageView titleLeftImg;
    @ViewInject(R.id.re_clean_garbage)
    RelativeLayout re_clean_garbage;
    @ViewInject(R.id.te_clean_garbage)
    TextView te_clean_garbage;
    @ViewInject(R.id.tv_about)
    TextView tvAbout;
    @ViewInject(R.id.title_middle_textview)
    TextView titleMiddle;
    @ViewInject(R.id.btn_user_log_out)
    Button btn_user_log_out;
    @ViewInject(R.id.rl_update)
    RelativeLayout rlUpdate;
    @ViewInject(R.id.tv_update)
    TextView tvUpdate;

    /**
     * Raw size of the external cache folder, as returned by getFolderSize.
     */
    private long catchData;
    /**
     * Formatted form of catchData that is shown in the label.
     */
    private String catchDataNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }


    @Override
    protected void initViews() {
        titleLeftImg.setVisibility(View.VISIBLE);
        titleMiddle.setText(getString(R.string.str_set_title));
        try {
            // getExternalCacheDir can return null when external storage is not available. Any
            // exception is caught, which leaves the label with its layout text.
            catchData = DataCleanManager.getFolderSize(context.getExternalCacheDir());
            catchDataNumber = DataCleanManager.getFormatSize(catchData);
            te_clean_garbage.setText(catchDataNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initEvents() {
        titleLeftImg.setOnClickListener(this);
        re_clean_garbage.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        btn_user_log_out.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        // The update row's label is set from a fixed string literal.
        tvUpdate.setText("2.1.6");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                // The back image in the title bar closes the screen.
                defaultFinish();
                break;
            case R.id.re_clean_garbage:
                try {
                    // The folder is measured again after cleaning so the label shows what is left
                    // rather than the old size.
                    DataCleanManager.cleanExternalCache(context);
                    catchData = DataCleanManager.getFolderSize(context.getExternalCacheDir());
                    catchDataNumber = DataCleanManager.getFormatSize(catchData);
                    te_clean_garbage.setText(catchDataNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_about:
                // Opens the about page; this screen stays on the back stack.
                startActivity(new Intent(this, AboutOurActivity.class));
                break;
            case R.id.btn_user_log_out:
                // Logging out is handled by logOut, inherited from MyActivity.
                logOut(this);
                break;

        }
    }

}
