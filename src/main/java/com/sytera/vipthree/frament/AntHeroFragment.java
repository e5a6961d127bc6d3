/*
 * Shows a ranking list of people and prices fetched from the server, with the current user's
 * bonus, a scrolling notice line and the top three entries in a header above the list. initParams
 * builds the row adapter over mList, initView attaches it and inflates the header, and initData
 * starts a POST when the device is online. A successful reply goes to setHeadView, which fills and
 * attaches the header, moves the first three entries there and appends the rest to mList. The
 * marquee created there is paused in onStop and resumed in onStart.
 */
package com.sytera.vipthree.frament;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.CreateCodeActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseLazyFragment;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.MydtYxbModel;
import com.sytera.vipthree.model.MydtYxbNoticeBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.MarqueeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AntHeroFragment extends BaseLazyFragment {


    @BindView(R.id.lv_listview)
    ListView lvListview;

    /**
     * Backing list shared with mAdapter; it only gets entries after the first three have been
     * taken out for the header.
     */
    List<MydtYxbModel> mList;
    CommonAdapter<MydtYxbModel> mAdapter;
    View headView;

    @Override
    protected void initParams() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<MydtYxbModel>(getContext(), R.layout.adapter_yxb_list_item, mList) {
            @Override
            public void convert(CommonViewHolder holder, MydtYxbModel itemBean, int position) {
                ImageLoaderUtils.loadCircleWithHeader(mContext, itemBean.getImage(), R.drawable.ico_khlb, holder.getImageView(R.id.iv_head));
                // Rows are numbered from 4 because entries 1 to 3 are shown in the header, so row
                // position 0 reads as rank 4.
                holder.setText(R.id.tv_name, itemBean.getName()).setText(R.id.tv_pos, String.valueOf(position + 4))
                        .setText(R.id.tv_money, itemBean.getPrice() + "元");
            }


            // Left empty; the three-argument overload above does all the row binding.
            @Override
            public void convert(CommonViewHolder holder, MydtYxbModel itemBean) {

            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping stopped in onStop goes on again.
        if (this.marqueeview != null) {
            this.marqueeview.startFlipping();
        }
    }

    /**
     * 停止轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.marqueeview != null&&this.marqueeview.isFlipping()) {
            this.marqueeview.stopFlipping();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ant_hero;
    }

    @Override
    protected void initView(View v) {
        lvListview.setAdapter(mAdapter);
        // Inflated with no parent and not yet shown; setHeadView adds it to the list only once
        // data has arrived.
        headView = getLayoutInflater().inflate(R.layout.layout_mydt_yxb_header, null);
    }

    @Override
    protected void initData() {
        // With no connection only a toast is shown and no request is made.
        if (Constant.isNetworkConnected(getContext())) {
            getData();
        } else {
            ToastUtils.showShortToast(R.string.str_error_networrk);
        }
    }


    private void getData() {
        // The user id saved under "USER_ID" in shared preferences is sent as "id".
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanProduct&a=getHerosList")
                .tag(this)
                .params("id", SharePreferencesUtil.getStr(getContext(), "USER_ID"))
                .execute(new JsonCallback() {
            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog opened here is closed in onFinish, which runs after both
                // success and error.
                showProgress();
            }

            /**
             * 成功时回调
             *
             * @param response
             */
            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject body = response.body();
                try {
                    // An "error" value of "0" means the call worked and "result" holds the entries
                    // as a JSON array; any other value shows the server's "content" text instead.
                    // A missing key throws JSONException, which shows the generic error toast.
                    if (body.getString("error").equals("0")) {
                        ArrayList<MydtYxbModel> dataList = new Gson().fromJson(body.getString("result"), new TypeToken<ArrayList<MydtYxbModel>>() {
                        }.getType());
                        // The whole body is passed on because the header also reads its "user" and
                        // "notice" fields.
                        setHeadView(body, dataList);

                    } else {
                        ToastUtils.showShortToast(body.getString("content"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showShortToast(R.string.network_request_error);
                }

            }


            /**
             * 请求失败的时候回调
             *
             * @param response
             */
            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
                ToastUtils.showShortToast(R.string.network_request_error);
            }

            /**
             * 无论请求成功还是失败，都会响应结束，在里面统一关闭加载弹框
             */
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * Stays null until the first successful reply reaches setHeadView, which is why onStart and
     * onStop check it first.
     */
    private MarqueeView marqueeview;

    private void setHeadView(JSONObject body, ArrayList<MydtYxbModel> dataList) {
        ImageView iv_head = headView.findViewById(R.id.iv_head_head);
        TextView tv_name = headView.findViewById(R.id.tv_head_name);
        TextView tv_money = headView.findViewById(R.id.tv_head_money);
        ImageView iv_nowflushlist = headView.findViewById(R.id.iv_nowflushlist);
        ImageView iv_img1 = headView.findViewById(R.id.iv_img1);
        ImageView iv_img2 = headView.findViewById(R.id.iv_img2);
        ImageView iv_img3 = headView.findViewById(R.id.iv_img3);
        TextView tv_name1 = headView.findViewById(R.id.tv_name1);
        TextView tv_money1 = headView.findViewById(R.id.tv_money1);
        TextView tv_name2 = headView.findViewById(R.id.tv_name2);
        TextView tv_money2 = headView.findViewById(R.id.tv_money2);
        TextView tv_name3 = headView.findViewById(R.id.tv_name3);
        TextView tv_money3 = headView.findViewById(R.id.tv_money3);
        marqueeview = headView.findViewById(R.id.marqueeview);
        // The header is added each time this runs, so it should run once per view.
        lvListview.addHeaderView(headView);
        iv_nowflushlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CreateCodeActivity.class);
                startActivity(intent);
            }
        });

        try {
            ImageLoaderUtils.load(getContext(), body.getJSONObject("user").getString("image"), R.drawable.ico_khlb, iv_head);
            tv_name.setText(body.getJSONObject("user").getString("name"));
            String moneyStr = "我的奖金：" + body.getJSONObject("user").getString("price") + "元";
            SpannableString sp = new SpannableString(moneyStr);
            // Only the price is coloured: the prefix is 5 characters, so the span runs from index
            // 5 up to the final "元". For price "12.5" the text has 10 characters and the span
            // covers indices 5 to 8, which hold "12.5".
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A5C")), 5, moneyStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_money.setText(sp);

            ArrayList<MydtYxbNoticeBean> notices = new Gson().fromJson(body.getString("notice")
                    , new TypeToken<ArrayList<MydtYxbNoticeBean>>() {
            }.getType());
            List<String> list = new ArrayList<>();
            // A missing or empty notice array leaves the marquee with an empty list.
            if (notices != null && notices.size() != 0) {
                for (MydtYxbNoticeBean bean : notices) {
                    list.add(bean.getTitle());
                }
            }

            marqueeview.startWithList(list);
            marqueeview.startFlipping();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 前三名显示在头部，其余的放进列表
        ImageView[] ivImageViews = {iv_img1, iv_img2, iv_img3};
        TextView[] tvNames = {tv_name1, tv_name2, tv_name3};
        TextView[] tvMoneys = {tv_money1, tv_money2, tv_money3};
        // Runs from the last of the top three down to 0 so that remove(i) never shifts an entry
        // not yet read. With fewer than three entries only that many places are filled.
        for (int i = Math.min(dataList.size(), 3) - 1; i >= 0; i--) {
            ImageLoaderUtils.load(getContext(), dataList.get(i).getImage(), R.drawable.ico_khlb, ivImageViews[i]);
            tvNames[i].setText(dataList.get(i).getName());
            tvMoneys[i].setText(dataList.get(i).getPrice() + "元");
            dataList.remove(i);
        }

        // With five entries, two are left after the loop and appear as ranks 4 and 5.
        mList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

}
