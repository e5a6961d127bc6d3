/*
 * Shows a contact phone number and a WeChat image, and lets the user dial the number or save the
 * image. onCreate binds the views and sends clicks on the number, the save button and the save
 * panel to onClick. A long press on the image reveals the save panel, and a tap on the panel hides
 * it again. Saving downloads the image URL into a folder on external storage and reports the
 * outcome in a toast.
 */
package com.sytera.vipthree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class RecommPersonDialog extends Dialog implements View.OnClickListener {


    private String phone;
    private String wechatUrl;
    private TextView tvPhone;
    private ImageView ivWechat;
    private FrameLayout saveLayout;
    private Button btnSave;

    public RecommPersonDialog(@NonNull Context context, String phone, String wechatUrl) {
        super(context);
        this.phone = phone;
        this.wechatUrl = wechatUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recomm_person);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        saveLayout = (FrameLayout) findViewById(R.id.fl_save);
        btnSave = (Button) findViewById(R.id.btn_save);

        tvPhone.setText(phone);
        tvPhone.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        Glide.with(getContext()).load(wechatUrl).into(ivWechat);
        ivWechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                getContext().startActivity(intent);
                break;
            case R.id.btn_save:
                saveImage();
                break;
            case R.id.fl_save:
                // A tap on the panel area hides it. btnSave has its own listener, so its clicks
                // reach the save case instead of this one.
                if(saveLayout.getVisibility() == View.VISIBLE) {
                    saveLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the image again from wechatUrl rather than reusing the shown bitmap. The name is
     * Constant.generateFileName() plus ".jpg", so files differ only as far as that method returns
     * different names.
     */
    private void saveImage() {
        File file = new File(Environment.getExternalStorageDirectory(),"YiRong");
        if (!file.exists()) {
            // mkdir creates only this one folder level, directly under the external storage root.
            file.mkdir();
        }

        OkGo.<File>get(wechatUrl).execute(new FileCallback(file.getAbsolutePath(), Constant.generateFileName() + ".jpg") {
            @Override
            public void onSuccess(Response<File> response) {
                // The panel is hidden only on success, so after a failure it stays open and the
                // user can tap save again.
                saveLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast("图片保存成功");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                ToastUtils.showShortToast("图片保存失败");
            }
        });

    }
}
