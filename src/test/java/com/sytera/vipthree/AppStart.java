package com.sytera.vipthree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytera.vipthree.app.NetWorkAddress;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the app as Android does and follows the screens it opens (shared by Launch and the tests). */
public final class AppStart {

    /** The last intent that left the app (share chooser, dialer, gallery): printed, not opened. */
    public static Intent left;

    /** The activities opened since the last launch, the newest last: the back stack. */
    private static final Deque<Activity> OPENED = new ArrayDeque<>();

    private AppStart() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and returns the screen the app rests on. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        OPENED.clear();
        return follow(open(main));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            loadPages(activity.getWindow().getDecorView());
            OPENED.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The web views of the opened screens, with the address each one has loaded. */
    private static final Map<WebView, String> PAGES = new WeakHashMap<>();

    private static void loadPages(View view) {
        if (view instanceof WebView) {
            PAGES.put((WebView) view, null);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The host has no web engine, so it plays the part for a page on the backend: fetches it,
     * keeps its cookies in the CookieManager and reports its title and the end of the load.
     */
    private static void servePages() {
        for (Map.Entry<WebView, String> page : new ArrayList<>(PAGES.entrySet())) {
            String url = shadowOf(page.getKey()).getLastLoadedUrl();
            if (url == null || url.equals(page.getValue()) || !url.startsWith(NetWorkAddress.HOST)) {
                continue;
            }
            page.setValue(url);
            String html = "";
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = http.getInputStream()) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                        for (String cookie : header.getValue()) {
                            CookieManager.getInstance().setCookie(url, cookie);
                        }
                    }
                }
            } catch (IOException e) {
                System.out.println("  page not loaded: " + url + " " + e);
            }
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
            if (title.find() && shadowOf(page.getKey()).getWebChromeClient() != null) {
                shadowOf(page.getKey()).getWebChromeClient().onReceivedTitle(page.getKey(), title.group(1));
            }
            if (shadowOf(page.getKey()).getWebViewClient() != null) {
                shadowOf(page.getKey()).getWebViewClient().onPageFinished(page.getKey(), url);
            }
        }
    }

    /**
     * Lets time pass and opens each activity that gets started, until the app rests on one; when
     * the shown one finishes, the one under it shows again.
     */
    public static Activity follow(Activity current) {
        while (true) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                current = open(next);
            } else if (next != null) {
                left = next;
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  leaves the app: " + next + " " + next.getExtras()
                        + (inner == null ? "" : " -> " + inner + " " + inner.getExtras()));
            } else if (current.isFinishing() && OPENED.remove(current) && !OPENED.isEmpty()) {
                current = OPENED.getLast();
            } else {
                return current;
            }
        }
    }

    /** Clicks item n of a list, grid, RecyclerView or banner, selects tab n, or turns a ViewPager to page n. */
    public static void clickItem(View view, int n) {
        if (view instanceof Banner) {
            ViewPager pages = (ViewPager) ((Banner) view).getChildAt(0);
            pages.setCurrentItem(n);
            settle();
            pages.getChildAt(n).performClick();
            return;
        }
        if (view instanceof PullToRefreshBase) {
            view = ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(n).select();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(n);
            settle();
            ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view;
            list.setSelection(n);
            settle();
            View item = list.getChildAt(n - list.getFirstVisiblePosition());
            if (item.hasOnClickListeners()) {
                item.performClick();
            } else {
                list.performItemClick(item, n, list.getItemIdAtPosition(n));
            }
        }
    }

    /** Drags the view by dy pixels (a pull-to-refresh view: once its last refresh has ended). */
    public static void drag(View view, int dy) {
        if (view instanceof PullToRefreshBase) {
            waitUntil(() -> !((PullToRefreshBase<?>) view).isRefreshing());
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, dy, 0));
    }

    /** Runs the main looper for a few seconds of app time while worker threads finish. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            servePages();
            pause();
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            servePages();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts the user sees on the screen: every shown text view's text, or its hint. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
