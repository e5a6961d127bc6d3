/*
 * Entry screen for binding Alipay. It opens the account screen with the member from its own
 * "userInfo" extra and closes itself once that screen reports 9999.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.view.View;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.MemberModelData;

public class BindAlipayActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 9999 result is passed up from the add screen through the account screen, so this
        // screen closes as well.
        if(requestCode==9001&&resultCode==9999) {
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void alipay(View view) {
        MemberModelData memberModel = (MemberModelData) getIntent().getSerializableExtra("userInfo");
        startActivityForResult(new Intent(this, AlipayMyActivity.class).putExtra("userInfo", memberModel), 9001);
    }

}
