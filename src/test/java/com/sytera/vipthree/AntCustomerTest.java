package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.frament.AntCustomerFragment;
import com.sytera.vipthree.model.CustomerBean;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AntCustomerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private ListView list;

    @Before
    public void signedIn() throws Exception {
        // The backend is not kept, since no test here changes its data.
        BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Hosts a new customer page in an activity, as the agent tools' pager does, and lets it load. */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AntCustomerFragment()).commitNow();
        answered();
        list = host.findViewById(R.id.swipe_target);
    }

    /** The names of the customers listed (the list's position 0 is the header). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Position 0 is the header, so customers start at 1.
        for (int i = 1; i < list.getCount(); i++) {
            names.add(((CustomerBean) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Waits until the page's list request, if one was sent, is answered (its wait dialog gone). */
    private static void answered() {
        AppStart.settle();
        // Either no wait dialog was shown, or the latest one has closed.
        AppStart.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof WaitDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the view, then waits for the page's answer. */
    private static void click(View view) {
        view.performClick();
        answered();
    }

    private String header(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** The row at the list position, scrolled into view. */
    private View row(int position) {
        // A ListView has children only for visible rows, so the row is scrolled in and indexed
        // from the first visible position.
        list.setSelection(position);
        AppStart.settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The colour of the ring where it is first met going out from the centre by steps (dx, dy). */
    private static int ring(Bitmap drawn, int dx, int dy) {
        int x = drawn.getWidth() / 2;
        int y = drawn.getHeight() / 2;
        while (drawn.getPixel(x, y) == Color.TRANSPARENT) {
            x += dx;
            y += dy;
        }
        // A few pixels further, past the anti-aliased edge.
        return drawn.getPixel(x + 3 * dx, y + 3 * dy);
    }

    /** Picks the date in the date dialog the click opens. */
    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog counts months from 0, so month 11 becomes 10, November.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void customersWithHeaderFiguresAndPieThenDialOne() {
        open();
        assertEquals(Arrays.asList("孙丽", "赵强", "王芳", "李明", "周杰"), names());
        Calendar today = Calendar.getInstance(Locale.CHINA);
        // The default range runs from the first of the current month. The month is expected as a
        // plain, unpadded number.
        assertTrue(header(R.id.tv_date).startsWith(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-01 至 "));
        assertEquals("注册人数：7人   收入：620.00元", header(R.id.tv_text));

        // The pie and its total are shown only after "see more".
        click(list.findViewById(R.id.btn_seemore));
        assertEquals("620.00元", header(R.id.tv_money));
        View pie = list.findViewById(R.id.pieView);
        Bitmap drawn = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(drawn));
        // Clockwise from the top: 77% loan income (on the right), then 23% credit cards (up left).
        assertEquals(Color.parseColor("#FF6A5C"), ring(drawn, 1, 0));
        assertEquals(Color.parseColor("#FFC40F"), ring(drawn, -1, -1));

        View first = row(1);
        assertEquals(Arrays.asList("招商银行信用卡", "已通过", "姓名：孙丽", "电话：136****8901", "放款：一单", "直推贷款佣金",
                "时间：2026-12-05", "+80.00"), AppStart.texts(first));
        first.findViewById(R.id.item_customer_phone).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13645678901", dial.getDataString());
    }

    @Test
    public void filtersByProductSettlementStateDateAndKeyword() {
        open();
        click(host.findViewById(R.id.ll_pro));
        View products = popup();
        click(products.findViewById(R.id.rb_loan));
        click(products.findViewById(R.id.rb_state_up));
        GridView grid = products.findViewById(R.id.rv_gridview);
        assertEquals(Arrays.asList("闪电贷", "信用钱包"), AppStart.texts(grid));
        AppStart.clickItem(grid, 0);
        click(products.findViewById(R.id.tv_ok));
        assertEquals(Arrays.asList("李明", "吴刚"), names());
        assertEquals("注册人数：2人   收入：50.00元", header(R.id.tv_text));

        click(host.findViewById(R.id.ll_pro));
        // Resetting drops the product filter so the settlement filter below acts alone.
        click(popup().findViewById(R.id.tv_reset));
        click(host.findViewById(R.id.ll_settlement));
        View states = popup();
        click(states.findViewById(R.id.rb_settlement_nopass));
        click(states.findViewById(R.id.tv_settlement_ok));
        assertEquals(Arrays.asList("赵强"), names());
        click(host.findViewById(R.id.ll_settlement));
        // This resets the settlement filter before the date checks.
        click(popup().findViewById(R.id.tv_settlement_resets));

        click(list.findViewById(R.id.iv_date));
        View dates = popup();
        // Switching turns the popup to a single month. Switching again (below) turns the same
        // popup back to a begin and end date.
        click(dates.findViewById(R.id.ll_switch));
        pick(dates.findViewById(R.id.tv_date_month), 2026, 11, 1);
        click(dates.findViewById(R.id.tv_ok));
        assertEquals("2026-11", header(R.id.tv_date));
        assertEquals(Arrays.asList("周杰", "吴刚", "郑爽"), names());

        click(list.findViewById(R.id.iv_date));
        click(dates.findViewById(R.id.ll_switch));
        pick(dates.findViewById(R.id.tv_begin), 2026, 12, 1);
        pick(dates.findViewById(R.id.tv_end), 2026, 12, 3);
        click(dates.findViewById(R.id.tv_ok));
        assertEquals("2026-12-01 至 2026-12-03", header(R.id.tv_date));
        assertEquals(Arrays.asList("赵强", "王芳", "李明"), names());

        ((EditText) host.findViewById(R.id.edit_keywords)).setText("信用");
        click(host.findViewById(R.id.iv_search));
        assertEquals(Arrays.asList("赵强", "王芳"), names());
    }

    @Test
    public void nextPagesAppendUntilTheLastAndRefreshStartsOver() {
        open();
        View refresh = host.findViewById(R.id.swipeToLoadLayout);
        // The list must sit at its end for the pull up to load more.
        list.setSelection(list.getCount() - 1);
        AppStart.settle();
        AppStart.drag(refresh, -300);
        answered();
        assertEquals(Arrays.asList("孙丽", "赵强", "王芳", "李明", "周杰", "吴刚", "郑爽"), names());
        View masked = row(6);
        assertEquals("电话：137****3456", text(masked, R.id.item_customer_mobile));
        assertEquals(View.GONE, masked.findViewById(R.id.item_customer_phone).getVisibility());
        assertEquals("放款：8000", text(masked, R.id.item_customer_end_from));
        assertEquals("待确认", text(masked, R.id.item_customer_state));
        assertEquals("+0.00", text(masked, R.id.item_customer_end_money));
        // After the last page, another pull adds nothing.
        AppStart.drag(refresh, -300);
        answered();
        assertEquals(7, names().size());

        list.setSelection(0);
        AppStart.settle();
        // A positive drag at the top refreshes, starting over with the first page of 5.
        AppStart.drag(refresh, 300);
        answered();
        assertEquals(5, names().size());
    }

    @Test
    public void aNewFilterStartsAtPageOneAndUncheckingEveryProductDropsTheFilter() {
        open();
        list.setSelection(list.getCount() - 1);
        AppStart.settle();
        AppStart.drag(host.findViewById(R.id.swipeToLoadLayout), -300);
        answered();
        ((EditText) host.findViewById(R.id.edit_keywords)).setText("信用");
        click(host.findViewById(R.id.iv_search));
        assertEquals(Arrays.asList("孙丽", "赵强", "王芳", "郑爽"), names());

        ((EditText) host.findViewById(R.id.edit_keywords)).setText("");
        click(host.findViewById(R.id.ll_pro));
        View products = popup();
        click(products.findViewById(R.id.rb_loan));
        click(products.findViewById(R.id.rb_state_up));
        GridView grid = products.findViewById(R.id.rv_gridview);
        AppStart.clickItem(grid, 0);
        click(products.findViewById(R.id.tv_ok));
        assertEquals(Arrays.asList("李明", "吴刚"), names());
        click(host.findViewById(R.id.ll_pro));
        // Clicking the same product again unchecks it. With none checked there is no product
        // filter, so all 5 return.
        AppStart.clickItem(grid, 0);
        click(popup().findViewById(R.id.tv_ok));
        assertEquals(5, names().size());
    }

    @Test
    public void noMatchToastsTheAnswerAndEmptiesTheList() {
        open();
        ((EditText) host.findViewById(R.id.edit_keywords)).setText("不存在的客户");
        click(host.findViewById(R.id.iv_search));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无数据，请加油哦！", header(R.id.tv_text));
        // With no customers, "see more" and the pie are hidden.
        assertEquals(View.GONE, list.findViewById(R.id.btn_seemore).getVisibility());
        assertEquals(0, names().size());
    }
}
