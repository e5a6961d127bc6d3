/*
 * Shows either a phone number or a WeChat image, and closes when OK is pressed. The constructor
 * values are applied in onCreate. A non-empty phone wins and the image is then not loaded, and
 * only when the phone is empty is the image URL loaded with a placeholder. If both are empty, this
 * code makes neither view visible.
 */
package com.sytera.vipthree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;

public class WechatPhoneDilaog extends Dialog {

    TextView tvPhone;
    ImageView ivWechat;
    Button btnOk;
    private String phone;
    private String wechatUrl;

    public WechatPhoneDilaog(@NonNull Context context,String phone,String wechatUrl) {
        super(context);
        this.phone = phone;
        this.wechatUrl = wechatUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        btnOk = (Button) findViewById(R.id.btn_ok);

        // Only the chosen view is switched to VISIBLE here, and the other keeps the visibility set
        // by the layout.
        if(!TextUtils.isEmpty(phone)) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(phone);
        }else if(!TextUtils.isEmpty(wechatUrl)){
            ivWechat.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(wechatUrl)
                    .placeholder(R.drawable.defule_load)
                    .into(ivWechat);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
