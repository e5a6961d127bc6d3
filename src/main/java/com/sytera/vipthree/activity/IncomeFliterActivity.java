/*
 * A filter screen with four options, each of which opens a detail screen. Two open
 * IncomeListActivity with an int extra "type", and two open CommissionUserDetailsActivity with a
 * String extra "action".
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;

public class IncomeFliterActivity extends BaseActivity {

    @Override
    protected void initView() {
        initToolbarNormal(R.string.str_income_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_fliter;
    }


    /**
     * IncomeFliterActivity_ViewBinding wires these ids to this method. Each case fills the shared
     * Intent and starts it. The extras differ in type, int for "type" and String for "action", so
     * each receiver must read them with the matching getter; reading an int extra with
     * getStringExtra returns null.
     */
    @OnClick({R.id.tv_filter_loan, R.id.tv_filter_net_loan, R.id.tv_filter_shop, R.id.tv_filter_recomm})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_filter_loan:
                intent.setClass(IncomeFliterActivity.this,IncomeListActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_filter_net_loan:
                intent.setClass(IncomeFliterActivity.this,IncomeListActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);

                break;
            case R.id.tv_filter_shop:
                intent.setClass(IncomeFliterActivity.this,CommissionUserDetailsActivity.class);
                intent.putExtra("action","5");
                startActivity(intent);
                break;
            case R.id.tv_filter_recomm:
                intent.setClass(IncomeFliterActivity.this,CommissionUserDetailsActivity.class);
                intent.putExtra("action","4");
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
