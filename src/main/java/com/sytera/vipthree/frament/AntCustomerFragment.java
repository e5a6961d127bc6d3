/*
 * Shows a paged list of customer records fetched from the server, with a header that summarizes
 * registered users, income and a two-slice pie chart, plus three filter popups (date range or
 * month, product type and state with a selectable product grid, settlement status) and a keyword
 * search. The fields curPage, proIds, settlementType, time and the keyword box together form the
 * query that getData posts. Each filter change, search or back-to-top tap sets curPage to 1 and
 * calls getData, whose success handler replaces dataList on page 1 and appends to it on later
 * pages. handlerDataList runs from initData and from pull-to-refresh: it starts an async request
 * that fills typeBean with the product tree, then calls getData. initView depends on typeAdapter
 * and loaclMonth, which initParams creates, and it builds the header in initPopView before adding
 * it to the list.
 */
package com.sytera.vipthree.frament;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.MydtKhlbTypeAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseLazyFragment;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.CustomerBean;
import com.sytera.vipthree.model.MydtKhlbTypeBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.pieviewlibrary.LinePieView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseLazyFragment hooks getLayoutId, initParams, initView, initListener and
 * initData. The fields below hold the current query and list state, and every popup and network
 * callback shares them.
 */
public class AntCustomerFragment extends BaseLazyFragment {

    /**
     * One-based page number sent as "page". Filters, search, refresh and back-to-top set it to 1,
     * and only load-more increments it. When a response arrives for page 1, dataList is cleared
     * before the new rows are added.
     */
    private int curPage = 1;

    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.iv_fresh)
    ImageView ivFreshToTop;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Backs mAdapter. It is changed in place and followed by notifyDataSetChanged, so the adapter
     * always holds this same list object.
     */
    private List<CustomerBean> dataList;
    private CommonAdapter<CustomerBean> mAdapter;
    @BindView(R.id.edit_keywords)
    EditText editKeywords;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Header row created in initPopView and added to the ListView. getData writes the date label,
     * the totals and the pie chart into it.
     */
    private View headView;
    @BindView(R.id.ll_pro)
    LinearLayout llPro;
    @BindView(R.id.ll_settlement)
    LinearLayout llSettlement;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.iv_settlement)
    ImageView ivSettlement;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.iv_pro)
    ImageView ivPro;
    /**
     * Default date label, used whenever time is empty. It runs from the first of the current month
     * to today.
     */
    private String loaclMonth;
    /**
     * Product tree with loan and credit_card branches, each holding online and downline lists. It
     * stays null until handlerDataList's request succeeds. The grid's check marks are stored on
     * its items.
     */
    private MydtKhlbTypeBean typeBean;
    /**
     * List shown by the product grid. It is refilled with references to the items of one of
     * typeBean's four lists, so toggling an item through either list changes the same object.
     */
    private List<MydtKhlbTypeBean.ProItemBean> typeList;
    private MydtKhlbTypeAdapter typeAdapter;
    /**
     * Settlement filter sent as "success": -1 for all, otherwise 0, 1 or 2. These match the
     * is_success values that each row maps to a state label.
     */
    private int settlementType = -1;
    /**
     * Comma-joined ids of checked products, sent as "id". An empty string means no product filter.
     */
    private String proIds = "";
    /**
     * Date filter sent as "time". It is empty for the default range, "begin,end" in day mode, or
     * "year-MM" in month mode.
     */
    private String time = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ant_customer;
    }

    @Override
    protected void initParams() {
        super.initParams();
        dataList = new ArrayList<>();
        typeList = new ArrayList<>();
        typeAdapter = new MydtKhlbTypeAdapter(getContext(), typeList);
        // Calendar.MONTH is zero-based, hence the +1. The month and today's day are not
        // zero-padded while the start day is fixed at "01": in month 3 on day 5 the label reads
        // Y-3-01 至 Y-3-5.
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        loaclMonth=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+"01"+" 至 "+calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initView(final View view) {
        // Only onScroll does work here; state changes are ignored.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the header as 0. The back-to-top button appears once
                // more than three rows have scrolled off.
                ivFreshToTop.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);

            }
        });
        // Jumps to position 0, which is the header, and reloads the first page with the current
        // filters.
        ivFreshToTop.setOnClickListener(v -> {
            listView.setSelection(0);
            curPage = 1;
            getData();

        });
        // Binds each CustomerBean to a row of adapter_customer. The holder's setters return the
        // holder, so they chain.
        mAdapter = new CommonAdapter<CustomerBean>(getContext(), R.layout.adapter_customer, dataList) {
            @Override
            public void convert(CommonViewHolder holder, final CustomerBean item) {
                // Keeps the first three and the last four of eleven characters, so "12345678901"
                // becomes "123****8901". It expects at least 11 characters, and anything after the
                // eleventh is dropped.
                String hideMoble = item.getMobile().substring(0, 3) + "****" + item.getMobile().substring(7, 11);
                // A get_price of "0", "0.0" or "0.00" shows a fixed label instead of an amount;
                // any other string is shown as-is after the prefix.
                holder.setText(R.id.item_customer_product, item.getLoan_name())
                        .setText(R.id.item_customer_name, "姓名：" + item.getName())
                        .setText(R.id.item_customer_mobile, "电话：" + hideMoble)
                        .setText(R.id.item_customer_end_from, (!"0".equals(item.getGet_price()) && !"0.0".equals(item.getGet_price()) && !"0.00".equals(item.getGet_price())) ? "放款：" + item.getGet_price() : "放款：一单")
                        .setText(R.id.item_customer_type, item.getLevel_type())
                        .setVisible(R.id.item_customer_phone, !item.getMobile().contains("*"))
                        .setText(R.id.item_customer_end, "时间：" + item.getCdate());
                // Maps is_success "0", "1" and "2" to three state labels. Any other value leaves
                // the state text unchanged.
                if(item.getIs_success().equals("0")){
                    holder.setText(R.id.item_customer_state,"待确认");
                }else if(item.getIs_success().equals("1")){
                    holder.setText(R.id.item_customer_state,"已通过");
                }else if(item.getIs_success().equals("2")){
                    holder.setText(R.id.item_customer_state,"未通过");
                }
                holder.setText(R.id.item_customer_end_money, "+" + item.getImcome_price());
                ImageLoaderUtils.loadWithLogo(mContext, item.getImage(), holder.getImageView(R.id.iv_logo), R.drawable.user_default);
                // ACTION_DIAL opens the dialer with the unmasked number filled in but does not
                // place the call, so no call permission is involved.
                holder.getView(R.id.item_customer_phone).setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getMobile()));
                    //开启系统拨号器
                    startActivity(intent);
                });
            }
        };
        // Must run before addHeaderView, because headView is only created inside initPopView.
        initPopView(view);
        // The header goes in before setAdapter, as older ListView versions require, so header
        // clicks and positions count it as row 0.
        listView.addHeaderView(headView);
        // Shows the default month range until the first response replaces it.
        TextView textDate = (TextView) headView.findViewById(R.id.tv_date);
        textDate.setText(loaclMonth);
        listView.setAdapter(mAdapter);
    }

    /**
     * Builds the header and the three popups and wires all of their listeners. The lambdas capture
     * the popup views and write to the shared query fields, then reload through getData.
     */
    private void initPopView(final View parentView) {
        headView = getLayoutInflater().inflate(R.layout.layout_mydt_khlb_header, null);
        final RelativeLayout rlContent = (RelativeLayout) headView.findViewById(R.id.rl_content);
        final Button seeMore = (Button) headView.findViewById(R.id.btn_seemore);
        ImageView iv_date = (ImageView) headView.findViewById(R.id.iv_date);
        //按月/日选择
        View view = getLayoutInflater().inflate(R.layout.pop_mydt_khlb_date_layout, null);
        final TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        LinearLayout ll_switch = (LinearLayout) view.findViewById(R.id.ll_switch);
        final TextView text_switch = (TextView) view.findViewById(R.id.tv_switch_label);
        final TextView begin = (TextView) view.findViewById(R.id.tv_begin);
        final TextView end = (TextView) view.findViewById(R.id.tv_end);
        final TextView date_month = (TextView) view.findViewById(R.id.tv_date_month);
        final LinearLayout date_day = (LinearLayout) view.findViewById(R.id.ll_date_day);
        // Covers the whole screen. Focusable lets the back key dismiss it.
        final PopupWindow datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set because PopupWindow on older platforms needs one to dismiss
        // on the back key and on outside touches.
        datePop.setBackgroundDrawable(new BitmapDrawable());
        datePop.setFocusable(true);
        // Runs on every dismissal, whether from OK, cancel or back, so cancel also reloads page 1
        // with the unchanged time.
        datePop.setOnDismissListener(() -> {
            curPage = 1;
            getData();
        });
        // The label text serves as the mode flag: "按日选择" goes with the day views being visible,
        // and the OK handler compares against the same literal. Changing one string without the
        // other breaks mode detection.
        ll_switch.setOnClickListener(v -> {
            if (text_switch.getText().toString().equals("按日选择")) {
                text_switch.setText("按月选择");
                date_month.setVisibility(View.VISIBLE);
                date_day.setVisibility(View.GONE);
            } else {
                text_switch.setText("按日选择");
                date_month.setVisibility(View.GONE);
                date_day.setVisibility(View.VISIBLE);
            }
        });
        // Month picker. The dialog opens on today; hideDay runs after show() so the dialog's views
        // already exist when it searches them.
        date_month.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(parentView.getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The month is zero-based, so month < 9 covers displayed months 1 to 9 and
                    // adds a leading 0: month 2 gives "-03" and month 9 gives "-10".
                    date_month.setText(year + "-" + (month < 9 ? 0 : "") + (month + 1));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            hideDay(dialog);
        });
        // Shows the date popup over the fragment's root view at offset 0,0, and because it matches
        // the parent it fills the screen.
        iv_date.setOnClickListener(v -> datePop.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0));
        cancel.setOnClickListener(v -> datePop.dismiss());
        // Sets time first, then dismisses, because the dismiss listener is what reloads and it
        // must see the new value.
        ok.setOnClickListener(v -> {
            if (text_switch.getText().toString().equals("按日选择")) {
                //选择时间
                time=begin.getText().toString()+","+end.getText().toString();
            } else {
                //按照时间查询
                time=date_month.getText().toString();
            }
            datePop.dismiss();
        });
        begin.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(parentView.getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Pads both parts: month 0 and day 5 give "-01-05", while month 10 and day 12
                    // give "-11-12".
                    begin.setText(year + "-" + (month < 9 ? 0 : "") + (month + 1) + "-" + (day < 10 ? 0 : "") + day);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });
        end.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(parentView.getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Same format as the begin label, so the two halves of time are comparable
                    // strings.
                    end.setText(year + "-" + (month < 9 ? 0 : "") + (month + 1) + "-" + (day < 10 ? 0 : "") + day);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });
        //结算状态
        View settlementView = getLayoutInflater().inflate(R.layout.pop_mydt_khlb_state_layout, null);
        // Wraps its content under the tab. With outside touches turned off, it closes through OK,
        // reset, the tab or back.
        final PopupWindow settlementPop = new PopupWindow(settlementView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setFocusable(true);
        settlementPop.setOutsideTouchable(false);
        RadioGroup rg_type_settlement = (RadioGroup) settlementView.findViewById(R.id.rg_settlement_state);
        TextView settlement_reset = (TextView) settlementView.findViewById(R.id.tv_settlement_resets);
        TextView settlement_ok = (TextView) settlementView.findViewById(R.id.tv_settlement_ok);
        RadioButton rbSettlementAll = (RadioButton) settlementView.findViewById(R.id.rb_settlement_all);
        // Maps the checked radio to settlementType. If no radio is checked, which happens after
        // the product reset clears this group, none of the branches match and settlementType keeps
        // its previous value.
        settlement_ok.setOnClickListener(v -> {
            settlementPop.dismiss();
            if (rg_type_settlement.getCheckedRadioButtonId() == R.id.rb_settlement_all) {
                settlementType = -1;
            } else if (rg_type_settlement.getCheckedRadioButtonId() == R.id.rb_settlement_no) {
                settlementType = 0;
            } else if (rg_type_settlement.getCheckedRadioButtonId() == R.id.rb_settlement_success) {
                settlementType = 1;
            } else if (rg_type_settlement.getCheckedRadioButtonId() == R.id.rb_settlement_nopass) {
                settlementType = 2;
            }
            curPage = 1;
            getData();
        });
        // Rechecks "all", sets -1 and reloads before closing.
        settlement_reset.setOnClickListener(v -> {
            rbSettlementAll.setChecked(true);
            settlementType = -1;
            curPage = 1;
            getData();
            settlementPop.dismiss();
        });
        // Restores the tab's default text colour and down arrow on any dismissal, including back
        // and the OK and reset buttons.
        settlementPop.setOnDismissListener(() -> {
            tvSettlement.setTextColor(Color.parseColor("#666666"));
            ivSettlement.setImageResource(R.drawable.ico_arrow_down_black);
        });
        //贷款/信用卡
        View proView = getLayoutInflater().inflate(R.layout.pop_mydt_khlb_layout, null);
        final PopupWindow popupWindow = new PopupWindow(proView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Unlike the settlement popup, this one closes on outside touches, and its dismiss
        // listener resets the tab.
        popupWindow.setOutsideTouchable(true);
        RadioGroup rg_type = (RadioGroup) proView.findViewById(R.id.rg_type);
        final RadioButton rbLoan = (RadioButton) proView.findViewById(R.id.rb_loan);
        RadioButton rbCreditCard = (RadioButton) proView.findViewById(R.id.rb_creditcard);
        final RadioGroup rg_state = (RadioGroup) proView.findViewById(R.id.rg_state);
        RadioButton rbStateAll = (RadioButton) proView.findViewById(R.id.rb_state_all);
        final RadioButton rbStateUp = (RadioButton) proView.findViewById(R.id.rb_state_up);
        final RadioButton rbStateDown = (RadioButton) proView.findViewById(R.id.rb_state_down);
        final GridView gridView = (GridView) proView.findViewById(R.id.rv_gridview);
        TextView reset = (TextView) proView.findViewById(R.id.tv_reset);
        TextView tvProOk = (TextView) proView.findViewById(R.id.tv_ok);
        popupWindow.setOnDismissListener(() -> {
            tvPro.setTextColor(Color.parseColor("#666666"));
            ivPro.setImageResource(R.drawable.ico_arrow_down_black);
        });
        // The position indexes the list currently shown in the grid, chosen by the same type and
        // state radios that filled typeList. The toggle is stored on the bean item itself. Because
        // typeList holds the same item objects, the mark survives switching between loan and card
        // or online and offline. The grid only becomes visible after typeBean has loaded.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (rbLoan.isChecked()) {
                if (rbStateDown.isChecked()) {
                    typeBean.getLoan().getDownline().get(position).setCheck(!typeBean.getLoan().getDownline().get(position).isCheck());
                } else if (rbStateUp.isChecked()) {
                    typeBean.getLoan().getOnline().get(position).setCheck(!typeBean.getLoan().getOnline().get(position).isCheck());
                }
            } else {
                if (rbStateDown.isChecked()) {
                    typeBean.getCredit_card().getDownline().get(position).setCheck(!typeBean.getCredit_card().getDownline().get(position).isCheck());
                } else if (rbStateUp.isChecked()) {
                    typeBean.getCredit_card().getOnline().get(position).setCheck(!typeBean.getCredit_card().getOnline().get(position).isCheck());
                }
            }
            // After the toggle, typeList is refilled from the list matching the radios, so the
            // grid redraws with the new check state.
            if (rbStateUp.isChecked()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getOnline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getOnline());
                }
                typeAdapter.notifyDataSetChanged();
            } else if (rbStateDown.isChecked()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getDownline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getDownline());
                }
                typeAdapter.notifyDataSetChanged();
            }
            typeAdapter.notifyDataSetChanged();
        });
        // Loan shows 4 grid columns and credit card shows 3. A cleared group reports an id
        // matching neither and hides both the state group and the grid. When the type switches,
        // the grid is hidden and then shown again for the current state radio.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbLoan.getId()) {
                gridView.setNumColumns(4);
            } else if (checkedId == rbCreditCard.getId()) {
                gridView.setNumColumns(3);
            } else {
                rg_state.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                return;
            }
            rg_state.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // Before typeBean loads, the state group is visible but the grid stays hidden, since
            // there is nothing to fill it.
            if (typeBean == null) return;
            if (rg_state.getCheckedRadioButtonId() == rbStateUp.getId()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getOnline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getOnline());
                }
                typeAdapter.notifyDataSetChanged();
            } else if (rg_state.getCheckedRadioButtonId() == rbStateDown.getId()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getDownline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getDownline());
                }
                typeAdapter.notifyDataSetChanged();
            } else {
                gridView.setVisibility(View.GONE);
            }
        });
        // Online fills the grid from the online list of the chosen type and offline from the
        // downline list. "All" hides the grid. A cleared group, as after reset, hides both the
        // grid and the state group.
        rg_state.setOnCheckedChangeListener((group, checkedId) -> {
            if (typeBean == null) return;
            if (checkedId == rbStateUp.getId()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getOnline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getOnline());
                }
                typeAdapter.notifyDataSetChanged();
            } else if (checkedId == rbStateDown.getId()) {
                gridView.setVisibility(View.VISIBLE);
                typeList.clear();
                if (rbLoan.isChecked()) {
                    typeList.addAll(typeBean.getLoan().getDownline());
                } else {
                    typeList.addAll(typeBean.getCredit_card().getDownline());
                }
                typeAdapter.notifyDataSetChanged();
            } else if (checkedId == rbStateAll.getId()) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                rg_state.setVisibility(View.GONE);
            }
        });
        gridView.setAdapter(typeAdapter);
        // Builds a comma-joined id list from the checked items in all four lists, not only the one
        // currently shown. For example, checked ids 3 and 7 give "3,7". When nothing is checked,
        // or "all" is chosen, an empty string is sent.
        tvProOk.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The "all" state wins over any check marks still stored on items, which are kept for
            // later.
            if (rbStateAll.isChecked()) {
                proIds = "";
            } else {
                // While typeBean is null, proIds keeps whatever value it held before.
                if (typeBean != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (MydtKhlbTypeBean.ProItemBean item : typeBean.getLoan().getOnline()) {
                        if (item.isCheck()) {
                            stringBuilder.append(item.getId()).append(",");
                        }
                    }
                    for (MydtKhlbTypeBean.ProItemBean item : typeBean.getLoan().getDownline()) {
                        if (item.isCheck()) {
                            stringBuilder.append(item.getId()).append(",");
                        }
                    }
                    for (MydtKhlbTypeBean.ProItemBean item : typeBean.getCredit_card().getOnline()) {
                        if (item.isCheck()) {
                            stringBuilder.append(item.getId()).append(",");
                        }
                    }
                    for (MydtKhlbTypeBean.ProItemBean item : typeBean.getCredit_card().getDownline()) {
                        if (item.isCheck()) {
                            stringBuilder.append(item.getId()).append(",");
                        }
                    }
                    if (stringBuilder.length() != 0) {
                        // Removes the trailing comma that each append leaves.
                        proIds = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                    } else {
                        proIds = "";
                    }
                }
            }
            curPage = 1;
            getData();
        });
        // Clears the radio groups in both the product and settlement popups, hides the state group
        // and grid, removes every check mark in all four lists, empties proIds and reloads page 1.
        reset.setOnClickListener(v -> {
            rg_type_settlement.clearCheck();
            rg_type.clearCheck();
            rg_state.clearCheck();
            // These lookups return the same views as rg_state and gridView.
            proView.findViewById(R.id.rg_state).setVisibility(View.GONE);
            proView.findViewById(R.id.rv_gridview).setVisibility(View.GONE);
            popupWindow.dismiss();
            if (typeBean != null) {
                for (MydtKhlbTypeBean.ProItemBean item : typeBean.getLoan().getOnline()) {
                    item.setCheck(false);
                }
                for (MydtKhlbTypeBean.ProItemBean item : typeBean.getLoan().getDownline()) {
                    item.setCheck(false);
                }
                for (MydtKhlbTypeBean.ProItemBean item : typeBean.getCredit_card().getOnline()) {
                    item.setCheck(false);
                }
                for (MydtKhlbTypeBean.ProItemBean item : typeBean.getCredit_card().getDownline()) {
                    item.setCheck(false);
                }
            }
            proIds="";
            curPage = 1;
            getData();
        });
        // Closes the settlement popup first so only one dropdown is open. It then toggles the
        // product popup below the tab and switches the tab between its highlight and default look.
        llPro.setOnClickListener(v -> {
            if (settlementPop.isShowing()) {
                settlementPop.dismiss();
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                // The dismiss listener does the same restore; doing it here keeps the look right
                // even if the listener runs later.
                tvPro.setTextColor(Color.parseColor("#666666"));
                ivPro.setImageResource(R.drawable.ico_arrow_down_black);
            } else {
                popupWindow.showAsDropDown(llPro, 0, 0);
                tvPro.setTextColor(Color.parseColor("#ff6a5c"));
                ivPro.setImageResource(R.drawable.ico_arrow_up_red);
            }
        });
        // Mirror of the product tab: it closes the product popup, then toggles the settlement
        // popup and its tab look.
        llSettlement.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (settlementPop.isShowing()) {
                settlementPop.dismiss();
                tvSettlement.setTextColor(Color.parseColor("#666666"));
                ivSettlement.setImageResource(R.drawable.ico_arrow_down_black);
            } else {
                settlementPop.showAsDropDown(llSettlement, 0, 0);
                tvSettlement.setTextColor(Color.parseColor("#ff6a5c"));
                ivSettlement.setImageResource(R.drawable.ico_arrow_up_red);
            }
        });
        // Toggles the header's detail area and swaps the arrow. setCompoundDrawables draws with
        // the drawable's bounds, so bounds are set first or the icon would not show.
        seeMore.setOnClickListener(v -> {
            if (rlContent.getVisibility() == View.GONE) {
                rlContent.setVisibility(View.VISIBLE);
                seeMore.setTextColor(Color.parseColor("#ff7260"));
                Drawable drawable = getResources().getDrawable(R.drawable.ico_arrow_up_red);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                seeMore.setCompoundDrawables(null, null, drawable, null);
            } else {
                rlContent.setVisibility(View.GONE);
                seeMore.setTextColor(Color.parseColor("#666666"));
                Drawable drawable = getResources().getDrawable(R.drawable.ico_arrow_down_black);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                seeMore.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard using the clicked view's window token before searching. The
                // keyword is read from editKeywords inside getData.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                curPage = 1;
                getData();
            }
        });
        // Offline, it only stops the spinner. Otherwise it empties the list at once and calls
        // handlerDataList, which fetches the product tree again as well as page 1.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Constant.isNetworkConnected(getContext())) {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    curPage = 1;
                    dataList.clear();
                    mAdapter.notifyDataSetChanged();
                    handlerDataList();
                }
            }
        });
        // Advances the page before requesting, so the response is appended. Offline, it stops the
        // load-more indicator and leaves curPage unchanged.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!Constant.isNetworkConnected(getContext())) {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    curPage++;
                    getData();
                }
            }
        });
    }


    @Override
    protected void initData() {
        // First load: product tree plus page 1.
        handlerDataList();
    }

    /**
     * After the network check, it issues the product-tree request and then calls getData right
     * away without waiting, so the two requests run side by side and typeBean may arrive after the
     * list. Offline, neither request is made.
     */
    public void handlerDataList() {
        if (!Constant.isNetworkConnected(getContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Loan&a=getListLoanByCustomer")
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject responObject = response.body();
                        try {
                            // An "error" of "0" marks success, and "content" is parsed into
                            // typeBean. Any other value leaves typeBean as it was. The grid is not
                            // refreshed here; it fills on the next radio change.
                            if (responObject.getString("error").equals("0")) {
                                typeBean = new Gson().fromJson(responObject.getString("content"), MydtKhlbTypeBean.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        getData();
    }

    /**
     * Posts the current query: the user id from preferences, page, product ids, settlement type,
     * time and the trimmed keyword. It is used both for new queries and for load-more, told apart
     * only by curPage.
     */
    private void getData() {
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanProduct&a=getLoanDetails")
                .tag(this)
                .params("uid", SharePreferencesUtil.getStr(getContext(), "USER_ID"))
                .params("page", curPage)
                .params("id", proIds)
                .params("success", settlementType)
                .params("time", time)
                .params("wd", editKeywords.getText().toString().trim())
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the progress indicator, which onFinish hides after success or
                        // error.
                        showProgress();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject responObject = response.body();
                        try {
                            Button seeMore = (Button) headView.findViewById(R.id.btn_seemore);
                            // An "error" of "0" reads the "result" array. On page 1 the old rows
                            // are dropped; on later pages the rows are appended. A null result
                            // leaves dataList untouched.
                            if (responObject.getString("error").equals("0")) {
                                List<CustomerBean> tempList = new Gson().fromJson(responObject.getString("result"), new TypeToken<ArrayList<CustomerBean>>() {
                                }.getType());
                                if (tempList != null) {
                                    if (curPage == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(tempList);
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (headView != null) {
                                    TextView textDate = (TextView) headView.findViewById(R.id.tv_date);
                                    TextView textContent = (TextView) headView.findViewById(R.id.tv_text);
                                    LinePieView pieView = (LinePieView) headView.findViewById(R.id.pieView);
                                    TextView textMoney = (TextView) headView.findViewById(R.id.tv_money);
                                    // Empty time shows the default month range. Otherwise the
                                    // comma in a day range becomes " 至 ", and a month value shows
                                    // unchanged.
                                    if(TextUtils.isEmpty(time)){
                                        textDate.setText(loaclMonth);
                                    }else{
                                        textDate.setText(time.replace(",", " 至 "));
                                    }
                                    // getString throws JSONException when a key is missing, so the
                                    // catch below handles an incomplete summary with a toast.
                                    textContent.setText("注册人数：" + responObject.getString("user_count") + "人   收入：" + responObject.getString("price") + "元");
                                    // An empty price hides the details button. Otherwise it shows
                                    // the formatted amount and the pie data.
                                    if (TextUtils.isEmpty(responObject.optString("price"))) {
                                        headView.findViewById(R.id.btn_seemore).setVisibility(View.GONE);
                                    } else {
                                        headView.findViewById(R.id.btn_seemore).setVisibility(View.VISIBLE);
                                        String s = responObject.getString("price") + "元";
                                        SpannableString ss = new SpannableString(s);
                                        // Resizes only the final character, the unit, to 24
                                        // pixels: for price "120", s is "120元" and the span covers
                                        // index 3 to 4.
                                        ss.setSpan(new AbsoluteSizeSpan(24), s.length() - 1, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        textMoney.setText(ss);
                                        // The two integer shares from "percent" pair with the two
                                        // labels and two colours by position.
                                        pieView.setData(new int[]{responObject.getJSONObject("percent").getInt("loan_percent"), responObject.getJSONObject("percent").getInt("card_percent")},
                                                new String[]{"贷款收入", "信用卡收入"},
                                                new int[]{Color.parseColor("#FF6A5C"), Color.parseColor("#FFC40F")});
                                        // Collapses the detail area after each successful load and
                                        // resets the button to its collapsed look, so it matches
                                        // the state seeMore's toggle expects.
                                        headView.findViewById(R.id.rl_content).setVisibility(View.GONE);
                                        seeMore.setTextColor(Color.parseColor("#666666"));
                                        Drawable drawable = getResources().getDrawable(R.drawable.ico_arrow_down_black);
                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                        seeMore.setCompoundDrawables(null, null, drawable, null);
                                    }
                                }
                            } else {
                                // The error path collapses the details, still updates the date
                                // label, shows the server's "content" message, and empties the
                                // list whatever the page was.
                                headView.findViewById(R.id.rl_content).setVisibility(View.GONE);
                                TextView textDate = (TextView) headView.findViewById(R.id.tv_date);
                                if(TextUtils.isEmpty(time)){
                                    textDate.setText(loaclMonth);
                                }else{
                                    textDate.setText(time.replace(",", " 至 "));
                                }
                                ToastUtils.showShortToast(responObject.getString("content"));
                                headView.findViewById(R.id.btn_seemore).setVisibility(View.GONE);
                                TextView textContent = (TextView) headView.findViewById(R.id.tv_text);
                                textContent.setText("暂无数据，请加油哦！");
                                dataList.clear();
                                mAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // Also covers a missing key inside the summary block after rows were
                            // already added.
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                        // Ends whichever swipe indicator started this request, on success and
                        // failure alike.
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker found, or null when
     * there is none or the group is null.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }

            }
        }
        return null;
    }

    /**
     * Hides the day column of a date dialog so only year and month can be picked. Any failure is
     * caught and the dialog keeps its day column.
     */
    private void hideDay(DatePickerDialog dialog) {
        DatePicker datePicker = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());

        try {
            //for android 5.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Looks up the framework's "day" view id by name. A result of 0 means no such id,
                // and then nothing is hidden.
                @SuppressLint("DiscouragedApi") int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else { //for android below 5.0
                // Below that SDK level, it reads the private day field of the picker's own class
                // by reflection. getDeclaredFields does not include superclass fields.
                for (Field datePickerField : datePicker.getClass().getDeclaredFields()) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Catches anything thrown while hiding, so the month dialog still works with the day
            // column left visible.
            e.printStackTrace();
        }
    }
}
