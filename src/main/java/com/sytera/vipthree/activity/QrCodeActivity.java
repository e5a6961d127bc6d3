/*
 * Shows a QR code image whose URL arrives in the "qrcode" intent extra, and lets the user save
 * that image to the device. When a URL is present, initView shows a save label on the title bar
 * and loads the image into ivQrcode. Tapping the label runs an AsyncTask: it fetches the original
 * file through Glide's cache, copies it into dir under a generated name, registers it with
 * MediaStore and the media scanner, and then shows a success or failure toast. The static
 * saveBitmap writes a Bitmap into the same folder as a JPEG.
 */
package com.sytera.vipthree.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.wallet.core.utils.FileCopyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytera.vipthree.R;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class QrCodeActivity extends BaseActivity {


    /**
     * Shared by the download task and saveBitmap, so saved files from both end up in one folder.
     * It is resolved once when the class loads, and the trailing slash makes new File(dir) name
     * the folder itself.
     */
    private static String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/YiRong/Images/";

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    private String qrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // This is null when the extra is absent. In that case initView keeps the save label hidden
        // and loads nothing, so the download path can't start without a URL.
        qrCode=getIntent().getStringExtra("qrcode");
    }

    @Override
    protected void initView() {
        initToolbarNormal(R.string.str_recomm_qrcode);

        // TextUtils.isEmpty treats null and "" alike, so the save action only appears when there
        // is a URL to fetch.
        if (!TextUtils.isEmpty(qrCode)){
            titleRightTextview.setVisibility(View.VISIBLE);
            titleRightTextview.setText("保存");
            ImageLoaderUtils.load(this,qrCode,ivQrcode);
        }
    }


    @OnClick(R.id.title_right_textview)
    public void onViewClicked() {
        downloadeImage();
    }


    private void  downloadeImage(){

        // Runs the save off the UI thread. onPreExecute shows the progress indicator and
        // onPostExecute hides it, and a null result means failure.
        AsyncTask<Void,Integer,File> asyncTask = new AsyncTask<Void,Integer,File>() {
            @Override
            protected File doInBackground(Void... param) {
                File result = null;
                try {

                    // get() blocks until Glide has the full-size file in its disk cache, which is
                    // why this call must stay inside doInBackground.
                    File source=  Glide.with(MyApplication.getApplication())
                            .load(qrCode)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    File path = new File(dir);

                    if (!path.exists()){
                        path.mkdirs();
                    }
                    String name = Constant.generateFileName() + ".jpg";
                    File desc=new File(path,name);
                    // Assigned before the copy, but the catch resets it to null, so a throw from
                    // the copy, the MediaStore insert or the broadcast is reported as failure.
                    result=desc;

                    FileCopyUtils.copy(source,desc);


                    // Adds the copy to the gallery provider and then asks the media scanner to
                    // index the file, so it shows up without waiting for a rescan.
                    MediaStore.Images.Media.insertImage(
                            getApplication().getContentResolver(),
                            desc.getAbsolutePath(), desc.getName(), null);
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(desc));
                    sendBroadcast(intent);


                }catch (Exception e){
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(File file) {
                hideProgress();

                if (file!=null){
                    ToastUtils.showShortToast("图片图片成功");

                }else {
                    ToastUtils.showShortToast("图片图片失败");

                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                showProgress();
            }
        };
        asyncTask.execute();
    }


    /**
     * Writes bm as a JPEG at quality 100 under a generated name in dir and returns its absolute
     * path. It returns null if any step throws.
     */
    public static String saveBitmap(Context context, Bitmap bm){
        File path = new File(dir);
        if (!path.exists()) {
            path.mkdirs();
        }
        File tragetFile;
        try {
            tragetFile=new File(path, Constant.generateFileName()+".jpg");
            if(!tragetFile.exists()){
                if(!tragetFile.getParentFile().mkdirs()){
                }
                if(!tragetFile.createNewFile()){
                }
            }
            FileOutputStream fos=new FileOutputStream(tragetFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tragetFile.getAbsolutePath();
    }






}
