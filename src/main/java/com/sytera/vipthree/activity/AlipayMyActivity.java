/*
 * Shows the member's stored Alipay account with part of it masked, and opens the add screen so a
 * new one can be entered. The member arrives as the serializable "userInfo" extra in initParams,
 * and initView then masks and shows it. A 9999 result from the add screen is passed back to this
 * screen's caller before this screen closes.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.MemberModelData;

public class AlipayMyActivity extends BaseActivity {

    @BindView(R.id.tv_alipay_num)
    TextView tvAlipay;

    private MemberModelData memberModel;
    @Override
    protected void initParams() {
        super.initParams();
        memberModel = (MemberModelData) getIntent().getSerializableExtra("userInfo");
    }

    @Override
    protected void initView() {
        if(memberModel!=null&&!TextUtils.isEmpty(memberModel.zfb)) {
            char[] charArray = memberModel.zfb.toCharArray();
            // Only values longer than six characters are masked, at indexes 2 to 5: "abcdefgh"
            // shows as "ab****gh", while a six-character value is shown unchanged.
            if(charArray.length>6) {
                for(int i = 2; i < 6; i++) {
                    charArray[i]='*';
                }
            }
            tvAlipay.setText(String.valueOf(charArray));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay_my;
    }

    public void addAlipay(View view){
        startActivityForResult(new Intent(this, AlipayAddActivity.class).putExtra("userInfo",memberModel),9002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==9002&&resultCode==9999) {
            setResult(9999, new Intent());
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
