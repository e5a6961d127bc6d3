/*
 * Builds the home tab screen: a headline marquee, two image carousels, a horizontal hot-article
 * strip, a grid of feature entries and a three-tab article list, all inside a pull-to-refresh
 * scroll view. On first load initRequst fires several independent OkGo POST requests; each JSON
 * callback checks that the "error" field equals "0", parses the payload with Gson and pushes the
 * result into its view. The three article tabs each keep their own cached list and page counter,
 * while mReadList is the one list the ListView adapter shows. mReadList is refilled from the
 * selected tab's cache, or appended to by that tab's request callback when the tab is still
 * current. Pull-down resets a tab to page 1 and clears its lists before refetching, pull-up
 * increments the page and appends, and isPullDown carries that choice from the gesture to the
 * callback. Item clicks open detail, web-view or other screens depending on the item type and the
 * member level stored in shared preferences.
 */
package com.sytera.vipthree.frament;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.MainActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.SearchActivity;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.WebviewBannerActivity;
import com.sytera.vipthree.activity.WebviewNoCooidActivity;
import com.sytera.vipthree.activity.ZuiXinDetailsActivity;
import com.sytera.vipthree.adapter.MainHotAdapter;
import com.sytera.vipthree.adapter.MySyGridAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseFragment;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.customview.MyGridView;
import com.sytera.vipthree.model.Adv2DataList;
import com.sytera.vipthree.model.ArticleBean;
import com.sytera.vipthree.model.DownloadModelContent;
import com.sytera.vipthree.model.MainHotEntity;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.model.ReadListBean;
import com.sytera.vipthree.model.TopLineEntity;
import com.sytera.vipthree.utils.BannerImageLoader;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.ListViewExtend;
import com.sytera.vipthree.widget.MarqueeView;
import com.sytera.vipthree.widget.dialog.ArticleDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickScrollView;
import com.handmark.pulltorefresh.library.StickyScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Fragment
 */

public class TabHomeFragment extends BaseFragment {


    /**
     * Type values shared by two requests: they are sent as "flag" to the article-list request and
     * as "type" to the carousel request. In handlerBanner and MyBannerClickListener,
     * TYPE_NEW_ENTRY also picks adView and TYPE_TECHNOLOGY picks inviteBanner; TYPE_CREDIT is used
     * only as a list flag.
     */
    public static final int TYPE_NEW_ENTRY = 1;
    public static final int TYPE_CREDIT = 3;
    public static final int TYPE_TECHNOLOGY = 4;


    /**
     * Cache lifetime in milliseconds handed to OkGo cacheTime for the top-line and hot-article
     * requests: 8 * 60 * 60 * 1000 = 28,800,000 ms, which is eight hours.
     */
    public static final int TIME_OUT_HOUSE = 8 * 60 * 60 * 1000;
    @BindView(R.id.marqueeview)
    MarqueeView mMarqueeView;
    @BindView(R.id.ad_view)
    Banner adView;
    @BindView(R.id.recyclerview_article)
    RecyclerView recyleviewHotArticle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.listView)
    ListViewExtend listView;
    @BindView(R.id.gridview_sy)
    MyGridView gridviewSy;
    @BindView(R.id.scrollView)
    PullToRefreshStickScrollView scrollView;

    /**
     * Pull-down sets this to true before it starts a list request, so that request's success
     * callback clears the tab's cached list before adding the new page instead of appending to it.
     * Each list request's onFinish sets it back to false, and so does the start of a pull-up.
     */
    public boolean isPullDown;
    /**
     * Index of the tab whose articles mReadList currently holds. It starts at 0, the tab selected
     * in initView. onTabSelected compares against it to skip reloading, and each list callback
     * compares against it to decide whether new items also become visible.
     */
    private int curTabPosition; //当前TabFragment的位置

    /**
     * Each tab has its own page counter, sent as the "page" parameter of its list request. Every
     * counter starts at 1, goes back to 1 on pull-down and is incremented before a pull-up
     * request, so the request reads the new value.
     */
    private int pageEntry = 1;//最新入市
    private int pageCard = 1;     //信用卡
    private int pageTech = 1;      //科技资讯
    @BindView(R.id.banner_invite)
    Banner inviteBanner;
    @BindView(R.id.toolbar_search)
    TextView toolbarSearch;
    @BindView(R.id.toolbar_right_img2)
    ImageView toolbarRightImg2;
    @BindView(R.id.tv_topline_title)
    TextView tvTopLineTitle;
    @BindView(R.id.toolbar_right_img1)
    ImageView toolbarRightImg1;
    /**
     * Adapter for the horizontal hot strip; it is built over mHotEntities, so handlerHotScroll
     * refreshes the strip by editing that same list in place and then notifying.
     */
    private MainHotAdapter mHotAdapter;
    private List<MainHotEntity> mHotEntities;
    private List<ReadListBean> mCardList;     //信用卡
    private List<ReadListBean> mTechList;       //科技资讯
    /**
     * The same list instance is handed to mAdapter. It must therefore be changed in place (clear
     * and addAll, then notifyDataSetChanged); assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<ReadListBean> mReadList;       //当前显示的文章列表
    private CommonAdapter<ReadListBean> mAdapter;
    /**
     * Stays null until handlerTopLine parses a result. The marquee click listener and the top-line
     * title click both read it, and the marquee positions index into its top list.
     */
    private TopLineEntity mTopLineEntity;
    private List<ReadListBean> mNewEntryList; //最新入市列表
    /**
     * Lists given to the two carousels in initView. MyBannerClickListener reads an item from them
     * by the clicked position.
     */
    private List<Adv2DataList> mBannerDatalist; //广告
    private List<Adv2DataList> mInviteDatalist;//邀请注册
    /**
     * Stays null until handlerMemberDetails succeeds. Grid entry 0 opens the VIP screen only once
     * this is set; before that, the tap refetches the member details.
     */
    private MemberModelData memberModel;
    /**
     * Created on the first successful article response and kept afterwards, so later responses
     * only show it again if it is not already showing.
     */
    private ArticleDialog articleDialog;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; every @BindView id above refers to a view in it.
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initParams() {
        // Creates the empty backing lists. The carousels and adapters receive these exact
        // instances in initView and initListener, so the lists have to exist before those methods
        // touch them.
        super.initParams();
        mNewEntryList = new ArrayList<>();
        mCardList = new ArrayList<>();
        mTechList = new ArrayList<>();
        mReadList = new ArrayList<>();
        mBannerDatalist = new ArrayList<>();
        mInviteDatalist = new ArrayList<>();
    }

    @Override
    protected void initView(View v) {

        //创建热门文章
        mHotEntities = new ArrayList<>();
        // The hot adapter keeps a reference to mHotEntities, which starts empty and is filled
        // later by handlerHotScroll.
        mHotAdapter = new MainHotAdapter(getContext(), mHotEntities);
        // A horizontal LinearLayoutManager lays the hot articles out as one side-scrolling row
        // inside the vertical page.
        recyleviewHotArticle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyleviewHotArticle.setAdapter(mHotAdapter);
        //功能入口
        gridviewSy.setAdapter(new MySyGridAdapter(getContext()));


        // The order tabs are added here fixes their indices: 0 is new entry, 1 is credit card and
        // 2 is technology. onTabSelected, both refresh handlers and the curTabPosition checks in
        // the three list callbacks all depend on these indices.
        tablayout.addTab(tablayout.newTab().setText(R.string.str_tab_new_entry));
        tablayout.addTab(tablayout.newTab().setText(R.string.str_tab_credit_card));
        tablayout.addTab(tablayout.newTab().setText(R.string.str_tab_technology));
        // Tab 0 is the starting tab. This matches curTabPosition's default of 0 and the fact that
        // initRequst loads only the new-entry list up front.
        tablayout.getTabAt(0).select();

        // Each carousel starts with its backing list and moves to the next image every 5000 ms;
        // handlerBanner later replaces the images with update().
        adView.setImageLoader(new BannerImageLoader())
                .setImages(mBannerDatalist)
                .setDelayTime(5000)
                .start();
        inviteBanner.setImageLoader(new BannerImageLoader())
                .setImages(mInviteDatalist)
                .setDelayTime(5000)
                .start();

    }

    @Override
    protected void initListener() {
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The try block catches any exception thrown while reading mTopLineEntity's list,
                // such as a null entity or list or a position outside it, and prints the stack
                // trace instead of letting the click crash the screen.
                try {
                    Intent intent = new Intent(getContext(), ZuiXinDetailsActivity.class);
                    intent.putExtra("id", mTopLineEntity.getTop_list().get(position).getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


        mHotAdapter.setOnRecyclerItemClickListener(new MainHotAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onClick(MainHotEntity entity, int position) {
                // Each hot-strip item opens the detail screen, passing the id of the clicked
                // entity.
                Intent intent = new Intent(getContext(), ZuiXinDetailsActivity.class);
                intent.putExtra("id", entity.getId());
                startActivity(intent);
            }
        });

        //广告位
        adView.setOnBannerListener(new MyBannerClickListener(TYPE_NEW_ENTRY));
        // Each carousel gets a listener created with the same type constant that handlerBanner
        // uses to update it, so a click reads the matching list.
        inviteBanner.setOnBannerListener(new MyBannerClickListener(TYPE_TECHNOLOGY));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换到不同的Tab才去执行加载操作，避免重复加载
                if (curTabPosition != tab.getPosition()) {
                    // Runs only when the tab really changes. mReadList is emptied first, then it
                    // is either refilled right away from the tab's cached list or, if that cache
                    // is empty, left empty while a request runs. That request's callback appends
                    // to mReadList because curTabPosition already points at the new tab by the
                    // time the callback arrives.
                    mReadList.clear();
                    if (tab.getPosition() == 0) {
                        if (mNewEntryList.isEmpty()) {
                            showProgress();
                            handlerNewsEntry(); //执行最新入市网络请求
                        } else {
                            mReadList.addAll(mNewEntryList);
                        }
                    } else if (tab.getPosition() == 1) {
                        if (mCardList.isEmpty()) {
                            showProgress();
                            handlerCreditCardList();       //执行信用卡列表网络请求
                        } else {
                            mReadList.addAll(mCardList);
                        }
                    } else if (tab.getPosition() == 2) {
                        if (mTechList.isEmpty()) {
                            showProgress();
                            handlerTechnologyList(); //执行科技资讯网络请求
                        } else {
                            mReadList.addAll(mTechList);
                        }
                    }
                    // curTabPosition is updated after the request has been started, but the
                    // response arrives later on the main thread, so the callback sees the new
                    // value. Example: switching from tab 0 to tab 1 with an empty card cache fires
                    // the request and sets curTabPosition to 1, so the cards that come back land
                    // in both mCardList and mReadList. If the user moves to tab 2 before the
                    // response arrives, the cards fill only mCardList.
                    mAdapter.notifyDataSetChanged();
                    curTabPosition = tab.getPosition();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing here; reloading a tab is done by pulling
            // down.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Binds one row per mReadList entry: logo image, title, read count, update time and a
        // visibility label taken from the item's vip value.
        mAdapter = new CommonAdapter<ReadListBean>(getContext(), R.layout.adapter_home_read_list, mReadList) {
            @Override
            public void convert(CommonViewHolder holder, ReadListBean item) {
                ImageLoaderUtils.loadWithLogo(getContext(), item.getImage(), holder.getImageView(R.id.item_logo));
                holder.setText(R.id.item_title, item.getTitle())
                        .setText(R.id.item_read_num, item.getCishu() + "已读")
                        .setText(R.id.item_date, "更新时间：" + item.getTime());

                // Label rule: an empty vip value gives the all-members label, "1" gives the VIP
                // label, "2" gives the city-manager label, and any other value sets no label text.
                if (TextUtils.isEmpty(item.getVip())) {
                    holder.setText(R.id.item_visiable, "全部会员可见");
                } else if (item.getVip().equals("1")) {
                    holder.setText(R.id.item_visiable, "Vip会员可见");
                } else if (item.getVip().equals("2")) {
                    holder.setText(R.id.item_visiable, "城市经理可见");
                }
            }
        };

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes mReadList directly, because the adapter shows
                // exactly that list in the same order.
                ReadListBean readBean = mReadList.get(position);
                // Access rule by the article's vip value. "0" opens the detail screen straight
                // away. "2" requires the stored member level to parse to 4. Any other value,
                // including null, requires a stored level that is neither empty nor "0". For
                // example, a vip "1" article opens for level "3", shows the no-permission toast
                // for level "0", and does nothing at all when no level has been stored yet.
                if ("0".equals(readBean.getVip())) {//直接进入详情
                    Intent intent = new Intent(getContext(), ZuiXinDetailsActivity.class);
                    intent.putExtra("id", readBean.getId());
                    startActivity(intent);
                } else if ("2".equals(readBean.getVip())) {   //城市经理
                    //等级为4的才能去观看
                    if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(getContext(), "USER_MEMBER_LEVEL")) && Integer.parseInt(SharePreferencesUtil.getStr(getContext(), "USER_MEMBER_LEVEL")) == 4) {
                        Intent intent = new Intent(getContext(), ZuiXinDetailsActivity.class);
                        intent.putExtra("id", readBean.getId());
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("对不起您没有这个权限");
                    }
                } else {    //普通会员
                    //非会员 不能观看
                    if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(getContext(), "USER_MEMBER_LEVEL"))) {
                        if ("0".equals(SharePreferencesUtil.getStr(getContext(), "USER_MEMBER_LEVEL"))) {
                            ToastUtils.showShortToast("对不起您没有这个权限");
                        } else {
                            Intent intent = new Intent(getContext(), ZuiXinDetailsActivity.class);
                            intent.putExtra("id", readBean.getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                // Without a network connection, no request is made for the pull-down.
                if (Constant.isNetworkConnected(getContext())) {
                    //获取广告
                    handlerBanner(TYPE_NEW_ENTRY);
                    //获取邀请好友
                    handlerBanner(TYPE_TECHNOLOGY);
                    // The flag is set before the list request goes out, so that request's success
                    // callback replaces the tab's cache instead of appending to it; its onFinish
                    // then clears the flag.
                    isPullDown = true; //是下拉刷新
                    // For the selected tab, pull-down resets the page to 1 and empties both that
                    // tab's cache and mReadList. The list therefore stays empty until the first
                    // page comes back, and the callback then fills it again.
                    if (tablayout.getSelectedTabPosition() == 0) {
                        //最新入市
                        pageEntry = 1;
                        mNewEntryList.clear();
                        //清空所有的集合，重新添加
                        mReadList.clear();
                        mAdapter.notifyDataSetChanged();
                        handlerNewsEntry(); //执行最新入市网络请求
                    } else if (tablayout.getSelectedTabPosition() == 1) {
                        //信用卡
                        pageCard = 1;
                        mCardList.clear();
                        //清空所有的集合，重新添加
                        mReadList.clear();
                        mAdapter.notifyDataSetChanged();
                        handlerCreditCardList();       //执行信用卡列表网络请求
                    } else if (tablayout.getSelectedTabPosition() == 2) {
                        //科技资讯
                        pageTech = 1;
                        mTechList.clear();
                        //清空所有的集合，重新添加
                        mReadList.clear();
                        mAdapter.notifyDataSetChanged();
                        handlerTechnologyList(); //执行科技资讯网络请求
                    }

                } else {
                    //取消刷新加载
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    // No request was started in this branch, so no onFinish will arrive to end the
                    // refresh; calling onRefreshComplete here stops the spinner.
                    scrollView.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                // Cleared first so the coming list response appends the next page to the current
                // items.
                isPullDown = false; //不是下拉刷新
                if (Constant.isNetworkConnected(getContext())) {
                    // The progress indicator shown here is hidden in the list request's onFinish,
                    // which runs after both success and error.
                    showProgress();
                    // The page counter is incremented before the request reads it. For example,
                    // pageEntry 1 becomes 2, page 2 is fetched and its items are appended after
                    // page 1 in both mNewEntryList and mReadList.
                    if (tablayout.getSelectedTabPosition() == 0) {
                        //最新入市
                        pageEntry++;
                        handlerNewsEntry(); //执行最新入市网络请求
                    } else if (tablayout.getSelectedTabPosition() == 1) {
                        //信用卡
                        pageCard++;
                        handlerCreditCardList();       //执行信用卡列表网络请求
                    } else if (tablayout.getSelectedTabPosition() == 2) {
                        //科技资讯
                        pageTech++;
                        handlerTechnologyList(); //执行科技资讯网络请求
                    }
                } else {
                    //取消刷新加载
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    // Same reason as the pull-down branch: with no request started, the refresh
                    // has to be ended here.
                    scrollView.onRefreshComplete();
                }

            }
        });

        gridviewSy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps are handled by position only. 0 opens the VIP screen, 4 calls into
                // MainActivity, and the other handled positions open UserSessionBanActivity with a
                // fixed id string each; any position not listed does nothing.
                switch (position) {
                    case 0:
                        // If member details have not loaded yet, the first tap only refetches
                        // them. A later tap, after handlerMemberDetails has set memberModel, opens
                        // the VIP screen with the member level.
                        if (memberModel == null) {
                            handlerMemberDetails();
                        } else {
                            Intent intent = new Intent(getActivity(), VipUsersActivity.class);
                            intent.putExtra("member_level", memberModel.getMember_level());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        Intent intent1 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent1.putExtra("id", "381");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent2.putExtra("id", "382");
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent3.putExtra("id", "493");
                        startActivity(intent3);
                        break;
                    // The host activity is cast to MainActivity, so this entry works only while
                    // the fragment is hosted there.
                    case 4:
                        ((MainActivity) getActivity()).changeHomePro();
                        break;
                    case 5:
                        Intent intent5 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent5.putExtra("id", "388");
                        startActivity(intent5);
                        break;
                    case 6:
                        Intent intent6 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent6.putExtra("id", "535");
                        startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(getContext(), UserSessionBanActivity.class);
                        intent7.putExtra("id", "385");
                        startActivity(intent7);
                        break;
                }
            }
        });
    }

    @Override
    protected void initRequst() {
        // Without a network connection, only a toast is shown and none of the initial requests
        // run; they are not retried here, and a later pull-down reloads the banners and the
        // current tab.
        if (!Constant.isNetworkConnected(getContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        // These requests are sent one after another without waiting, and their callbacks may
        // arrive in any order because each one updates only its own views and fields. Only the
        // new-entry list is fetched here, since tab 0 is the starting tab.
        handlerArticle();
        //获取会员详情接口
        handlerMemberDetails();
        //获取广告
        handlerBanner(TYPE_NEW_ENTRY);
        //获取邀请好友
        handlerBanner(TYPE_TECHNOLOGY);
        handlerTopLine();
        handlerHotScroll();
        handlerNewsEntry();
    }


    @OnClick({R.id.toolbar_search, R.id.toolbar_right_img2, R.id.toolbar_right_img1, R.id.tv_topline_title})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on the four listed view ids to this method, and the switch
        // picks the action by the clicked view's id.
        switch (view.getId()) {
            // Like grid entry 4, this casts the host to MainActivity.
            case R.id.toolbar_right_img2:
                ((MainActivity) getActivity()).preferClickTab();
                break;
            case R.id.toolbar_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.toolbar_right_img1:
                // ACTION_DIAL opens the dialer with the number filled in and places no call by
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "4001234567"));
                startActivity(intent);
                break;
            case R.id.tv_topline_title:

                // The title text and mTopLineEntity are both set only after the top-line request
                // succeeds, so before that a tap does nothing.
                if (mTopLineEntity != null && mTopLineEntity.getVideo() != null) {
                    Intent intent1 = new Intent(getActivity(), ZuiXinDetailsActivity.class);
                    intent1.putExtra("id", mTopLineEntity.getVideo().getId());
                    startActivity(intent1);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The marquee scrolls only while the fragment is started; onStop stops it again.
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }


    /**
     * 获取会员详情
     */
    private void handlerMemberDetails() {

        // Sends is_login and the stored USER_ID. tag(this) groups this request with the fragment's
        // other requests so OkGo can cancel them together by tag.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_member_detail")
                .cacheMode(CacheMode.DEFAULT)
                .tag(this)
                .params("is_login" , true)
                .params("id" , SharePreferencesUtil.getStr(getContext() ,
                        "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            // getString throws JSONException when the "error" key is missing. That
                            // is caught below and shown as the network-error toast, just like a
                            // transport failure in onError.
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("data");
                                memberModel = gson.fromJson(contentGson ,
                                        MemberModelData.class);
                                // The member level is saved under "USER_MEMBER_LEVEL", the key the
                                // article list click reads to decide access, so article
                                // permissions follow the most recent successful response.
                                SharePreferencesUtil.saveStr(getContext() ,
                                        "USER_MEMBER_LEVEL" , memberModel.getMember_level());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                });
    }

    /**
     * 获取广告轮播图
     */
    private void handlerBanner(final int type) {

        // One endpoint serves both carousels; the type parameter chooses which set of images the
        // server returns and which carousel receives them.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getHdp")
                .tag(this)
                .params("type", type)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                // The anonymous TypeToken subclass keeps the generic
                                // ArrayList<Adv2DataList> type at runtime, so Gson builds typed
                                // list elements.
                                ArrayList<Adv2DataList> adv2DataLists = gson.fromJson(contentGson,
                                        new TypeToken<ArrayList<Adv2DataList>>() {
                                        }.getType());

                                // Gson returns null when the content is JSON null, and this check
                                // skips the update in that case. A type other than the two handled
                                // constants updates no carousel.
                                if (adv2DataLists != null) {
                                    if (type == TYPE_NEW_ENTRY) {
                                        adView.update(adv2DataLists);
                                    } else if (type == TYPE_TECHNOLOGY) {
                                        inviteBanner.update(adv2DataLists);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                });
    }


    /**
     * 获取推荐
     */
    private void handlerRecommendBanner() {
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getTj")
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                List<DownloadModelContent> downloadModels = gson.fromJson(contentGson,
                                        new TypeToken<ArrayList<DownloadModelContent>>() {
                                        }.getType());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                });
    }


    /**
     * 获取顶部滚动标题
     */
    private void handlerTopLine() {
        // The network is tried first and the cache is used only when the request fails. onSuccess
        // fills the title and marquee, while onCacheSuccess below only restores mTopLineEntity.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Homepage&a=get_topline")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)      //先请求网络，如果请求网络失败，则读取缓存，如果读取缓存失败本次请求失败
                .cacheTime(TIME_OUT_HOUSE)
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                // This endpoint puts its payload under "result", not "content"
                                // like the article endpoints.
                                String contentGson = jsonObject.getString("result");
                                mTopLineEntity = gson.fromJson(contentGson, TopLineEntity.class);
                                if (mTopLineEntity != null) {
                                    if (mTopLineEntity.getVideo() != null) {
                                        tvTopLineTitle.setText(mTopLineEntity.getVideo().getTitle());
                                    }
                                    if (mTopLineEntity.getTop_list() != null) {
                                        // The marquee receives each top item's content in list
                                        // order, so a marquee click position maps back to the same
                                        // index in getTop_list(), which the marquee click listener
                                        // uses to fetch the id.
                                        List<String> list = new ArrayList<>();
                                        for (TopLineEntity.TopListBean bean : mTopLineEntity.getTop_list()) {
                                            list.add(bean.getContent());
                                        }
                                        mMarqueeView.startWithList(list);
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<JSONObject> response) {
                        // A cached result sets mTopLineEntity, so the marquee and title click
                        // handlers can read it, but it does not change the title text or the
                        // marquee items.
                        super.onCacheSuccess(response);
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("result");
                                mTopLineEntity = gson.fromJson(contentGson, TopLineEntity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * 获取顶部热门文章
     */
    private void handlerHotScroll() {

        // Network is tried first, with an eight-hour cache to fall back on. Both the network and
        // cache callbacks rebuild the hot strip the same way.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Homepage&a=get_hot_video")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)      //先请求网络，如果请求网络失败，则读取缓存，如果读取缓存失败本次请求失败
                .cacheTime(TIME_OUT_HOUSE)
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("result");
                                List<MainHotEntity> mainHotEntities = gson.fromJson(contentGson, new TypeToken<List<MainHotEntity>>() {
                                }.getType());
                                if (mainHotEntities != null) {
                                    // Clearing before addAll replaces the strip's items instead of
                                    // appending; the list is changed in place because mHotAdapter
                                    // holds this instance.
                                    mHotEntities.clear();
                                    mHotEntities.addAll(mainHotEntities);
                                    mHotAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("result");
                                List<MainHotEntity> mainHotEntities = gson.fromJson(contentGson, new TypeToken<List<MainHotEntity>>() {
                                }.getType());
                                if (mainHotEntities != null) {
                                    // The cache path replaces the strip exactly like the network
                                    // path above.
                                    mHotEntities.clear();
                                    mHotEntities.addAll(mainHotEntities);
                                    mHotAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    // Unlike most other requests here, an error only runs the base callback and
                    // shows no toast.
                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 获取文章并以弹窗显示
     */
    private void handlerArticle() {

        // Fetches one article and shows it in a dialog over the home screen.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + NetWorkAddress.USER_SE_ZUIXING_2)
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                ArticleBean articleBean = gson.fromJson(contentGson,
                                        ArticleBean.class);
                                if (articleBean != null) {

                                    // The dialog is built with the first article received. Later
                                    // successes reuse that dialog and its article and only call
                                    // show() when it is not already visible, so it never opens
                                    // twice at once.
                                    if (articleDialog == null) {
                                        articleDialog = new ArticleDialog(getActivity(),
                                                articleBean);
                                        // Window.setLayout takes pixels, so the dialog is 300 px
                                        // wide and as tall as its content.
                                        articleDialog.getWindow().setLayout(300, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    if (!articleDialog.isShowing()) {
                                        articleDialog.show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                });
    }


    /**
     * 获取最新入市列表的数据
     */
    private void handlerNewsEntry() {
        // Sends the new-entry flag and the current pageEntry, which is read when the request is
        // built, after any reset or increment by the refresh handlers.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList")
                .tag(this)
                .params("flag", TYPE_NEW_ENTRY)
                .params("page", pageEntry)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                List<ReadListBean> entryList = gson.fromJson(contentGson,
                                        new TypeToken<ArrayList<ReadListBean>>() {
                                        }.getType());
                                if (entryList != null) {
                                    // On a pull-down this clears the cache again before the first
                                    // page is added, so a refresh replaces the list rather than
                                    // stacking pages.
                                    if (isPullDown) {
                                        mNewEntryList.clear();
                                    }
                                    mNewEntryList.addAll(entryList);
                                    // Items reach mReadList only while tab 0 is shown; otherwise
                                    // they only fill the cache, which onTabSelected copies in when
                                    // the user returns to tab 0.
                                    if (curTabPosition == 0) { //只显示当前Tab的文章
                                        mReadList.addAll(entryList);
                                    }
                                    // notifyDataSetChanged is called even when the items went only
                                    // to the cache, because the cleared list from a pull-down also
                                    // has to be redrawn.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    // OkGo calls onFinish after both onSuccess and onError, so the flag reset, the
                    // end of the pull spinner and the hidden progress indicator happen whatever
                    // the outcome.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isPullDown = false;
                        scrollView.onRefreshComplete();
                        hideProgress();

                    }
                });
    }


    /**
     * 获取信用卡列表的数据
     */
    private void handlerCreditCardList() {
        // Same flow as handlerNewsEntry, with the credit flag, pageCard, mCardList and tab index
        // 1.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList")
                .tag(this)
                .params("flag", TYPE_CREDIT)
                .params("page", pageCard)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                List<ReadListBean> cardList = gson.fromJson(contentGson,
                                        new TypeToken<ArrayList<ReadListBean>>() {
                                        }.getType());
                                if (cardList != null) {
                                    if (isPullDown) {
                                        mCardList.clear();
                                    }
                                    mCardList.addAll(cardList);
                                    // Cards become visible only while tab 1 is current; otherwise
                                    // they wait in mCardList for the next switch to that tab.
                                    if (curTabPosition == 1) { //只显示当前Tab的文章
                                        mReadList.addAll(cardList);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    // Runs after both success and error and ends the refresh state for this tab's
                    // request.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isPullDown = false;
                        scrollView.onRefreshComplete();
                        hideProgress();

                    }
                });
    }

    /**
     * 获取科技资讯列表的数据
     */
    private void handlerTechnologyList() {
        // Same flow as handlerNewsEntry, with the technology flag, pageTech, mTechList and tab
        // index 2.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList")
                .tag(this)
                .params("flag", TYPE_TECHNOLOGY)
                .params("page", pageTech)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            String error = jsonObject.getString("error");
                            if ("0".equals(error)) {
                                Gson gson = new Gson();
                                String contentGson = jsonObject.getString("content");
                                List<ReadListBean> techList = gson.fromJson(contentGson,
                                        new TypeToken<ArrayList<ReadListBean>>() {
                                        }.getType());
                                if (techList != null) {
                                    if (isPullDown) {
                                        mTechList.clear();
                                    }
                                    mTechList.addAll(techList);
                                    // Technology items go into mReadList only while tab 2 is the
                                    // current tab.
                                    if (curTabPosition == 2) { //只显示当前Tab的文章
                                        mReadList.addAll(techList);
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);

                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    // Clears isPullDown and ends the progress and pull-to-refresh states after
                    // both success and error.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isPullDown = false;
                        hideProgress();
                        scrollView.onRefreshComplete();

                    }
                });
    }


    /**
     * Click handler for either carousel; type chooses which backing list the clicked position is
     * read from.
     */
    class MyBannerClickListener implements OnBannerListener {
        int type;

        public MyBannerClickListener(int type) {
            this.type = type;
        }

        @Override
        public void OnBannerClick(int position) {
            // adv2DataList stays null when type matches neither constant, and the check below then
            // returns without opening anything.
            Adv2DataList adv2DataList = null;
            if (type == TYPE_NEW_ENTRY) {
                adv2DataList = mBannerDatalist.get(position);
            } else if (type == TYPE_TECHNOLOGY) {
                adv2DataList = mInviteDatalist.get(position);
            }
            if (adv2DataList == null) {
                return;
            }

            // A URL that starts with NetWorkAddress.HOST opens in WebviewBannerActivity; every
            // other URL opens in WebviewNoCooidActivity. Both receive the URL under the "url"
            // extra.
            if (adv2DataList.getUrl().startsWith(NetWorkAddress.HOST)) {
                Intent intent = new Intent(getContext(), WebviewBannerActivity.class);
                intent.putExtra("url", adv2DataList.getUrl());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), WebviewNoCooidActivity.class);
                intent.putExtra("url", adv2DataList.getUrl());
                startActivity(intent);
            }
        }
    }
}
