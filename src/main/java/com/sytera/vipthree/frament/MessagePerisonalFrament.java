/*
 * Lists the user's personal messages in a swipe-menu RecyclerView, where a row can be opened in a
 * details activity or swiped and deleted. getVip posts the stored user id and curPage as request
 * 38. deleteitme posts the user id and a row id as request 39. One listener tells them apart by
 * that id. A 38 reply replaces the whole list, and a successful 39 reply calls onResume, whose
 * getVip reloads it. The data list is the instance the adapter was built over and is only changed
 * in place. All requests carry the fragment as cancel sign, so onDestroyView can drop them before
 * stopping the queue.
 */
package com.sytera.vipthree.frament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.MessagePersionalDetailsActivity;
import com.sytera.vipthree.adapter.MenuAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.Delate;
import com.sytera.vipthree.model.MessagePersional;
import com.sytera.vipthree.model.MessagePersionalDataResult;
import com.sytera.vipthree.other.ListViewDecoration;
import com.sytera.vipthree.other.OnItemClickListener;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class MessagePerisonalFrament  extends Fragment {
    /**
     * The adapter holds this same instance, so the rows must be changed through clear, addAll and
     * remove, never by reassignment.
     */
    List<MessagePersionalDataResult> data;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    public WaitDialog mWaitDialog;
    private MenuAdapter mMenuAdapter;
    public RequestQueue requestQueue;
    Gson json;
    /**
     * Starts at 1 and is never changed here, so every load asks for page 1.
     */
    private int curPage = 1;
    MessagePersional messagePersional;
    /**
     * The id of the row last chosen for deletion, kept as text.
     */
    String itmeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain recycler_view_other, which initView looks up.
        return inflater.inflate(R.layout.activity_frament_persional,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The queue has to exist before getVip or deleteitme add to it.
        requestQueue = NoHttp.newRequestQueue();
        initView();
        initEvents();
        getVip();
    }

    private void initView() {
        // getView() returns the inflated view only after onCreateView, which is why this runs from
        // onViewCreated.
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) getView().findViewById(R.id.recycler_view_other);
        json = new Gson();

    }

    private void initEvents() {
        // The list is created before the adapter that keeps it.
        data = new ArrayList<>();

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());//添加分割线。
        // The creator and listener fields are set by their initializers when the fragment is
        // constructed, so they are non-null by the time this runs.
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mMenuAdapter = new MenuAdapter(data);
        mMenuAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mMenuAdapter);
    }

    //获取个人动态的服务器数据
    private void getVip() {
        // When offline, the only effect is a toast and no request is queued.
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk),
                    Toast.LENGTH_SHORT).show();
        } else {
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request =
                    NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=getAppSmsListNew", RequestMethod.POST);//查看我的动态接口
            // The user id comes from shared preferences under the key USER_ID and is sent with the
            // page.
            request.add("id", SharePreferencesUtil.getStr(getActivity(), "USER_ID"));
            request.add("page", curPage);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            request.setCancelSign(this);
            // Id 38 routes the reply to the list branch of onSucceed.
            requestQueue.add(38, request, onResponseListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including on return from the details activity
        // and after a successful delete.
        getVip();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment, then stops the queue.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu width is the dimen_60 resource in pixels. The height below is set to
            // MATCH_PARENT so the menu is as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_60);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.drawable.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The right menu holds only this item, so menuPosition 0 in menuItemClickListener
            // always means delete.
            rightMenu.addMenuItem(deleteItem);// 各种文字和图标属性设置
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the row is removed beneath it.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (menuPosition == 0) {
                // The id is looked up by adapter position in the rows shown.
                itmeId=String.valueOf(data.get(adapterPosition).getId());
                // The id goes through itmeId as text and is turned back into an int for
                // deleteitme.
                deleteitme(Integer.parseInt(itmeId));
                Log.d("删除的id是",""+"ssaasasadsad"+itmeId);
                // The row is taken out and its removal animated right away, before the server
                // confirms the delete. A successful delete reloads the list.
                data.remove(adapterPosition);
                mMenuAdapter.notifyItemRemoved(adapterPosition);// Item删除动画
            }
        }
    };


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The details activity receives the row's id under the extra "id".
            Intent intent = new Intent(getActivity(), MessagePersionalDetailsActivity.class);
            // The position indexes the rows shown.
            intent.putExtra("id", data.get(position).getId());
            startActivity(intent);
        }

    };


    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is shown only if one exists, is not already showing, and the host
            // activity is not finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !getActivity().isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Id 38 is the list load. A non-200 code or an error field other than "0" leaves the
            // rows unchanged.
            if (what == 38) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("USER_PERSIONAL_ARTIVLE", response.get().toString());
                    messagePersional = json.fromJson(response.get().toString(), MessagePersional.class);
                    if ("0".equals(messagePersional.getError())) {
                        // An empty result empties the rows and shows the "no more" toast.
                        if (messagePersional.getData().getResult().size() <= 0) {
                            data.clear();
                            mMenuAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        } else {
                            // The old rows are cleared before the new ones are added, because each
                            // load fetches page 1 and stands for the whole list.
                            data.clear();
                            data.addAll(messagePersional.getData().getResult());
                            mMenuAdapter.notifyDataSetChanged();

                        }
                    }
                }
            } else if (what == 39) {//删除个人留言的接口
                // The delete reply is parsed as Delate. Only an error field of "0" triggers a
                // reload, so a failed delete keeps the row that was already removed on screen
                // until the next reload.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("shangchu", response.get().toString());
                    Delate delate = json.fromJson(response.get().toString(), Delate.class);
                    if ("0".equals(delate.getError())) {
                        // Calling onResume re-runs its getVip, reloading page 1 so the rows match
                        // the server.
                        onResume();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure type gets the same reaction, dismissing the dialog if it is showing.
            // The branches only separate the types for future handling.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // This also dismisses the dialog, so it closes after success or failure for both
            // request ids.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    private void deleteitme(int idd) {
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk),
                    Toast.LENGTH_SHORT).show();
        } else {
            // A new dialog replaces the field, and the shared listener shows it when this request
            // starts.
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request =
                    NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=deleteAppsms", RequestMethod.POST);//个人动态删除接口
            // The user id is sent alongside a_id, the id of the row to delete.
            request.add("id", SharePreferencesUtil.getStr(getActivity(), "USER_ID"));
            request.add("a_id", idd);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            request.setCancelSign(this);
            // Id 39 routes the reply to the delete branch of onSucceed.
            requestQueue.add(39, request, onResponseListener);
        }
    }
}
