package com.sytera.vipthree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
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
    private static final Deque<ActivityController<? extends Activity>> OPENED = new ArrayDeque<>();

    /** The request code of each activity that the one under it started for a result. */
    private static final Map<Activity, Integer> REQUESTS = new WeakHashMap<>();

    private AppStart() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and returns the screen the app rests on. */
    public static Activity launch() {
        // The launcher is looked up in the manifest; get(0) throws if no activity is declared for
        // MAIN/LAUNCHER.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // A launch begins a new back stack, so screens from an earlier launch are dropped.
        OPENED.clear();
        return follow(open(main));
    }

    /** Stops the shown activity (one of this app's), then creates, starts and resumes the one that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        // The gallery provider has to exist before the new activity can query MediaStore while it
        // is created.
        gallery();
        // Robolectric gives each test a new application; controllers of an earlier one are dropped
        // from the stack.
        OPENED.removeIf(shown -> shown.get().getApplication() != RuntimeEnvironment.getApplication());
        if (!OPENED.isEmpty()) {
            // Only the top activity is paused and stopped, as when a new screen covers it; the
            // ones below were stopped already.
            OPENED.getLast().pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Web views are registered here, so servePages only serves views that exist when the
            // screen opens.
            loadPages(controller.get().getWindow().getDecorView());
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The web views of the opened screens, with the address each one has loaded. */
    private static final Map<WebView, String> PAGES = new WeakHashMap<>();

    private static void loadPages(View view) {
        if (view instanceof WebView) {
            // null as the served address means nothing has been served yet, so any URL loaded
            // later counts as new.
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
        // The copied entries are PAGES' own, so setValue below still writes into the map.
        for (Map.Entry<WebView, String> page : new ArrayList<>(PAGES.entrySet())) {
            String url = shadowOf(page.getKey()).getLastLoadedUrl();
            // Each address is served once; addresses outside the backend host are left to the
            // shadow.
            if (url == null || url.equals(page.getValue()) || !url.startsWith(NetWorkAddress.HOST)) {
                continue;
            }
            // Recorded before fetching, so a fetch that fails is not tried again on every settle.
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
                            // Every Set-Cookie goes into CookieManager under the page URL, so
                            // later requests can send the session.
                            CookieManager.getInstance().setCookie(url, cookie);
                        }
                    }
                }
            } catch (IOException e) {
                // A failed fetch still finishes the load, with empty HTML and no title.
                System.out.println("  page not loaded: " + url + " " + e);
            }
            // The lazy match takes the first title, and only one on a single line, since '.' does
            // not match a line break.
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
     * the shown one finishes, the one under it starts again, receives its result where it asked
     * for one, and resumes.
     */
    public static Activity follow(Activity current) {
        // Each turn handles one started activity or one finish; the loop returns once neither is
        // left.
        while (true) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                // A plain start is recorded with request code -1, so it never receives a result.
                int requestCode = shadowOf(current).getNextStartedActivityForResult().requestCode;
                current = open(next);
                REQUESTS.put(current, requestCode);
            } else if (next != null) {
                // Takes out the matching for-result entry, so the next turn cannot pair it with
                // another intent.
                shadowOf(current).getNextStartedActivityForResult();
                left = next;
                // A chooser wraps the real intent in EXTRA_INTENT; both are printed.
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  leaves the app: " + next + " " + next.getExtras()
                        + (inner == null ? "" : " -> " + inner + " " + inner.getExtras()));
            } else if (current.isFinishing() && OPENED.size() > 1 && OPENED.getLast().get() == current) {
                OPENED.removeLast();
                Activity finished = current;
                current = OPENED.getLast().get();
                // One below that is also finishing is not restarted; the next turn pops it in
                // turn.
                if (!current.isFinishing()) {
                    OPENED.getLast().restart();
                    // The result arrives between restart and resume, as Android delivers
                    // onActivityResult before onResume.
                    if (REQUESTS.getOrDefault(finished, -1) >= 0) {
                        shadowOf(current).receiveResult(finished.getIntent(),
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    OPENED.getLast().resume();
                }
            } else {
                return current;
            }
        }
    }

    /**
     * The view of that id name that the user sees: in the dialog that is showing, else on the
     * screen (not on a page turned away), else the first in the window.
     */
    public static View find(Activity screen, String name) {
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog that holds the id wins over the screen behind it.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View seen = seen(screen.getWindow().getDecorView(), id);
        // Falls back to the first view in the window, even one that is hidden.
        return seen != null ? seen : screen.findViewById(id);
    }

    private static View seen(View view, int id) {
        // A view with no visible rect is cut off, which drops a ViewPager page turned away along
        // with everything inside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View seen = seen(((ViewGroup) view).getChildAt(i), id);
            if (seen != null) {
                return seen;
            }
        }
        return null;
    }

    /** The app whose device has the gallery. */
    private static Application galleryOwner;

    /** Gives the app's device its gallery, once. */
    private static void gallery() {
        // Runs once per application, since each test's new application needs the provider
        // registered again.
        if (galleryOwner != RuntimeEnvironment.getApplication()) {
            galleryOwner = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
    }

    /** Puts a picture into the device's gallery, as on a phone with photos; returns its file. */
    public static File photo() {
        gallery();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MediaStore.Images.Media.insertImage(resolver, picture, "photo", null);
        try (Cursor newest = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query lists the newest first, so the first row is the picture just inserted.
            newest.moveToFirst();
            return new File(newest.getString(0));
        }
    }

    /**
     * The device's gallery, MediaStore's images: each picture inserted gets a file in the pictures
     * folder, which openFile writes; a file scanned (MediaStore.scanFile) is put in as it is;
     * queries list them newest first.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Index i holds the row with id i + 1; a deleted row becomes null, so later ids keep their
         * place.
         */
        private final List<ContentValues> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private ContentValues row(Uri uri) {
            // Ids start at 1; an id that was never given out throws IndexOutOfBoundsException.
            return images.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Always newest first; selection, its arguments and the sort order are ignored.
            for (int i = images.size() - 1; i >= 0; i--) {
                if (images.get(i) != null) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        // A column the row lacks comes back as null.
                        row[c] = images.get(i).get(projection[c]);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!row.containsKey(MediaStore.Images.Media.DATA)) {
                // Without a DATA column, the third insert, for example, gets <Pictures>/3.jpg.
                row.put(MediaStore.Images.Media.DATA, new File(pictures, (images.size() + 1) + ".jpg").getAbsolutePath());
            }
            images.add(row);
            // The list size after adding is the new row's id.
            return ContentUris.withAppendedId(uri, images.size());
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            ContentValues row = new ContentValues();
            // The path argument becomes the file as it is; the method name is not checked.
            row.put(MediaStore.Images.Media.DATA, path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(row(uri).getAsString(MediaStore.Images.Media.DATA));
            // The folder is created here so that writing the file can succeed.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            row(uri).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            images.set(Integer.parseInt(uri.getLastPathSegment()) - 1, null);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Clicks item n of a list, grid, RecyclerView or banner, selects tab n, or turns a ViewPager to page n. */
    public static void clickItem(View view, int n) {
        if (view instanceof Banner) {
            ViewPager pages = (ViewPager) ((Banner) view).getChildAt(0);
            pages.setCurrentItem(n);
            settle();
            // Assumes page n is child n of the pager.
            pages.getChildAt(n).performClick();
            return;
        }
        if (view instanceof PullToRefreshBase) {
            // A pull-to-refresh wrapper is swapped for the list inside it.
            view = ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(n).select();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n, false);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(n);
            // Scrolling and settling first give position n a holder to click.
            settle();
            ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view;
            list.setSelection(n);
            settle();
            // Children count from the first visible row: item 7 with row 5 first visible is child
            // 2.
            View item = list.getChildAt(n - list.getFirstVisiblePosition());
            // A row with its own listener gets the tap, as a real touch would; otherwise the
            // list's item click runs.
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
            // Otherwise the drag lands while the previous refresh is still running.
            waitUntil(() -> !((PullToRefreshBase<?>) view).isRefreshing());
        }
        long now = SystemClock.uptimeMillis();
        // Down at y 0, then move and up at dy: a positive dy pulls down (refresh), a negative one
        // pushes up (load more).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, dy, 0));
    }

    /**
     * Runs the main looper for a few seconds of app time while worker threads finish, then for as
     * long as a thread still runs the app's code (up to ten seconds).
     */
    public static void settle() {
        // 10 turns of 500 ms give 5 s of looper time, with 20 ms of real sleep each so worker
        // threads can post.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            servePages();
            pause();
        }
        // Then up to 10 s of real time while app code still runs, polling every 100 ms of looper
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (appWorking() && System.currentTimeMillis() < end) {
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs the tasks due now that the last turn posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether a thread besides this one runs (or sleeps in) the app's own code or one of its
     * requests; an idle pool thread or one waiting on a lock is not working.
     */
    private static boolean appWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] frames = thread.getValue();
            Thread.State state = thread.getKey().getState();
            // Skips this thread, empty stacks and waiting threads; a timed wait counts only inside
            // sleep, as app code that sleeps is still working.
            if (thread.getKey() == Thread.currentThread() || frames.length == 0 || state == Thread.State.WAITING
                    || state == Thread.State.TIMED_WAITING && !frames[0].getMethodName().equals("sleep")) {
                continue;
            }
            for (StackTraceElement frame : frames) {
                // Any frame in the app's package or in one of the HTTP libraries it uses counts.
                if (frame.getClassName().matches("(com\\.sytera\\.vipthree|com\\.yolanda\\.nohttp|com\\.lzy\\.okgo|okhttp3)\\..*")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time; each turn sleeps 20 ms and runs 100 ms of
        // looper.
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
            // Sets the interrupt flag again so callers still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The texts the user sees on the screen: every shown text view's text, or its hint. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown covers the ancestors too, so a hidden subtree gives nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                // An empty EditText shows its hint in brackets, e.g. "[name]" for a hint of name.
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
