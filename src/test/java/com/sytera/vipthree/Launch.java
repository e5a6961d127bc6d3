package com.sytera.vipthree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the backend stand-in, launches the app as Android does
 * (-Dstarts=N launches it N times on the same device), draws each screen it rests on to
 * target/launch/screen-N.png and prints that screen's texts. After the last start,
 * -Dsteps="tv_mobile=13800000001;tv_password=123456;btn_login" types into (id=text) or clicks (id)
 * the views named by id, in turn, as a user would, following the screens they open; the text @sms
 * stands for the SMS code the stand-in sent last (as the user reads it off the phone). "id#N"
 * clicks item N of a list, grid or RecyclerView (selects tab N, turns a ViewPager to page N), "id~DY" drags a
 * view by DY pixels (a pull-to-refresh list: down refreshes, up loads the next page), "back"
 * presses back, "photo" puts a picture into the device's gallery, "id!" sends a text field's keyboard action (search, done), "popup#N" clicks item N
 * of the shown popup list, and "open activity.Class key=value ..." opens a screen with string
 * extras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // Defaults to one start; every start launches on the same device state, so later starts
        // see what earlier ones saved.
        int starts = Integer.getInteger("starts", 1);
        for (int i = 1; i <= starts; i++) {
            Activity screen = AppStart.launch();
            // Steps run only after the last start; earlier starts just draw the screen they rest
            // on. An unset property yields one empty step, which is skipped.
            for (String step : (i == starts ? System.getProperty("steps", "") : "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.equals("back")) {
                    screen.onBackPressed();
                } else if (step.equals("photo")) {
                    AppStart.photo();
                } else if (step.startsWith("open ")) {
                    // Words split on runs of spaces, so extra spaces between pairs do no harm.
                    screen = AppStart.open(extras(step.substring(5).trim().split(" +")));
                } else {
                    // Splitting only at the first of = # ~ ! keeps the rest whole:
                    // "tv_password=a=b" types "a=b" into tv_password.
                    String[] idAndText = step.split("[=#~!]", 2);
                    // "popup" names the shown popup list, not a view id.
                    View view = idAndText[0].equals("popup")
                            ? Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                            : AppStart.find(screen, idAndText[0]);
                    // Checked before the length test, because "id!" splits into the id and an
                    // empty rest, two parts.
                    if (step.endsWith("!")) {
                        ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                    } else if (idAndText.length == 1) {
                        view.performClick();
                    } else if (step.charAt(idAndText[0].length()) == '#') {
                        AppStart.clickItem(view, Integer.parseInt(idAndText[1]));
                    } else if (step.charAt(idAndText[0].length()) == '~') {
                        AppStart.drag(view, Integer.parseInt(idAndText[1]));
                    } else {
                        String text = idAndText[1];
                        // The loop leaves the last code the map yields; with no code sent, "@sms"
                        // is typed as is.
                        if (text.equals("@sms")) {
                            for (String code : backend.smsCodes.values()) {
                                text = code;
                            }
                        }
                        ((TextView) view).setText(text);
                    }
                }
                // Moves to whatever screen the step opened, so the next step's id is looked up
                // there.
                screen = AppStart.follow(screen);
            }
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/launch/screen-" + i + ".png");
            // Creates target/launch on the first run.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start " + i + ": " + screen.getClass().getSimpleName() + " -> " + png);
            System.out.println("  texts: " + AppStart.texts(decor));
            System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The intent of "open Class key=value ...": the screen of the app's class, with string extras. */
    private static Intent extras(String[] words) {
        // The class is relative to the app package: "activity.WelcomeActivity" becomes
        // com.sytera.vipthree.activity.WelcomeActivity.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sytera.vipthree." + words[0]);
        for (int w = 1; w < words.length; w++) {
            // Splits at the first "=", so a value may itself contain "="; a word without one
            // throws.
            String[] keyAndValue = words[w].split("=", 2);
            intent.putExtra(keyAndValue[0], keyAndValue[1]);
        }
        return intent;
    }
}
