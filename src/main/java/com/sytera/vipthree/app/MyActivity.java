package com.sytera.vipthree.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * Base of the xUtils/NoHttp screens. The subclass sets its layout, injects its views and calls
 * initViews and initEvents itself; this class provides the context, the Gson parser, the request
 * queue and a wait dialog they share (screens may replace it with their own).
 */
public abstract class MyActivity extends AppCompatActivity {

    public Context context;
    public Gson json;
    public RequestQueue requestQueue;
    public WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the activity itself, valid only while the screen lives.
        context = this;
        json = new Gson();
        // Each screen creates its own request queue in onCreate.
        requestQueue = NoHttp.newRequestQueue();
        // The default wait dialog; a screen may replace it with its own.
        mWaitDialog = new WaitDialog(this);
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The back button of the title bar.
     */
    public void defaultFinish() {
        finish();
    }

    /**
     * Signs out: the saved user is cleared and sign-in opens in place of the app's screens.
     */
    public void logOut(Context context) {
        // Only these keys are overwritten. A user value saved under any other key survives
        // sign-out unless it is added here.
        for (String key : new String[]{"USER_ID", "USER_JSON", "USER_PHONE", "LID", "LNAME", "USER_MEMBER_LEVEL"}) {
            SharePreferencesUtil.saveStr(context, key, "");
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK takes effect only with NEW_TASK: the task's screens are finished and sign-in
        // is left alone, so back cannot return to them. NEW_TASK also lets a non-activity context
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
