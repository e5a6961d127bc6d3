package com.sytera.vipthree.customview.picture;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device: a grid of its images, each with a check; up to "pictureNumber"
 * of them (the ones in "list" come checked). Done returns the checked files' paths under "list".
 */
public class ImageGridActivity extends BaseActivity {

    private final List<String> paths = new ArrayList<>();
    private ArrayList<String> checked;
    private int pictureNumber;
    private GridView grid;
    private Button done;
    private CommonAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void initParams() {
        // "pictureNumber" comes as a string; a missing or non-numeric value throws
        // NumberFormatException and the screen does not open.
        pictureNumber = Integer.parseInt(getIntent().getStringExtra("pictureNumber"));
        // A copy: the caller's list stays as it was until the result comes back.
        checked = new ArrayList<>();
        // No "list" extra means nothing starts checked.
        if (getIntent().getStringArrayListExtra("list") != null) {
            checked.addAll(getIntent().getStringArrayListExtra("list"));
        }
    }

    @Override
    protected void initView() {
        initToolbarNormal("选择图片");
        grid = (GridView) findViewById(R.id.grid_images);
        done = (Button) findViewById(R.id.btn_done);
        // Newest first by DATE_ADDED; only the file path column is asked for, so it is at index 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the grid is then empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Rows are reused, so every bind sets the check from checked.
        adapter = new CommonAdapter<String>(this, R.layout.item_image_grid, paths) {
            @Override
            public void convert(CommonViewHolder holder, String path) {
                ImageLoaderUtils.load(mContext, path, holder.getImageView(R.id.iv_image));
                ((CheckBox) holder.getView(R.id.cb_image)).setChecked(checked.contains(path));
            }
        };
        grid.setAdapter(adapter);
        showCount();
    }

    @Override
    public void initListener() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows this same list, so the grid position indexes it directly.
                String path = paths.get(position);
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (checked.size() >= pictureNumber) {
                    ToastUtils.showShortToast("最多只能选择" + pictureNumber + "张图片");
                    return;
                } else {
                    checked.add(path);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing checked: back to the caller as if cancelled.
                if (!checked.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", checked));
                }
                finish();
            }
        });
    }

    /**
     * For example 2 checked of at most 9 shows "完成(2/9)".
     */
    private void showCount() {
        done.setText("完成(" + checked.size() + "/" + pictureNumber + ")");
    }
}
