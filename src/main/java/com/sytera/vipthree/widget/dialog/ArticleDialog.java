package com.sytera.vipthree.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.model.ArticleBean;

/**
 * The notice dialog: the article's title and body, closed by its button.
 */
public class ArticleDialog extends Dialog {

    /**
     * This is read only in onCreate, so a null bean fails when the dialog is first shown, not when
     * it is built.
     */
    private final ArticleBean articleBean;

    public ArticleDialog(Activity activity, ArticleBean articleBean) {
        super(activity);
        this.articleBean = articleBean;
        // This must come before any content is set. Android throws if a window feature is
        // requested after setContentView, which runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below exist only once this layout is set. The title is shown as plain text,
        // while the article's data is read as HTML, so its tags become formatting.
        setContentView(R.layout.dialog_article);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(articleBean.getTitle());
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(Html.fromHtml(articleBean.getData()));
        findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
