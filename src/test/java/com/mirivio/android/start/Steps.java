/*
 * Plays a user's steps file for the start (README, -Dstart.steps=FILE): one step a line, as the user and the
 * host (phone, launcher, system) do them; after each it prints the screen the app settles on and the changes the
 * app made to the store's data in the step, and writes its screenshot (NN.png).
 */
package com.mirivio.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garridex.android_epubviewer.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

final class Steps {

    private final File dir;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Web web = new Web();
    private final Host host = new Host();
    private final Set<Notification> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private android.widget.Toast lastToast;
    private final stub.store.StoreServer store;
    /** The store's changes printed so far. */
    private int changes;
    /** The posts the Facebook stand-ins kept, printed so far. */
    private int posts = com.facebook.GraphRequest.getPosts().size();
    /** The touch listeners a finger's down asked in the step, and their answers; whether one is asked now (not while a finger's point is sought). */
    private static final Map<View, Boolean> asked = new IdentityHashMap<>();
    private static boolean asking;

    Steps(File dir, stub.store.StoreServer store) {
        this.dir = dir;
        this.store = store;
        AppStart.pages = () -> web.poll(roots(AppStart.stack.peek().controller.get()));
    }

    /** Plays the steps of FILE; returns the screen the app settles on after the last. */
    Activity play(File file) throws Exception {
        return play(Files.readAllLines(file.toPath()));
    }

    Activity play(List<String> lines) throws Exception {
        seen.addAll(shadowOf(notifications()).getAllNotifications());
        lastToast = ShadowToast.getLatestToast();
        Activity screen = AppStart.stack.isEmpty() ? null : AppStart.stack.peek().controller.get();
        int n = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("Step " + ++n + ": " + line);
            asked.clear();
            step(words(line));
            screen = AppStart.settle();
            // the screen as the phone has drawn it (the start draws no frames while it settles): a view that moves on as
            // it draws (the drawer opening) is at its end when its texts print
            File png = new File(dir, String.format(Locale.ROOT, "%02d.png", n));
            screenshot(screen, png);
            print(screen);
            System.out.println("Screenshot: " + png.getPath());
        }
        return screen;
    }

    /** The text of the web page on SCREEN, "" if none. */
    String page(Activity screen) {
        return web.text(roots(screen));
    }

    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                word = word == null ? new StringBuilder() : word;
            } else if (c == ' ' && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                }
                word = null;
            } else {
                word = (word == null ? new StringBuilder() : word).append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    private void step(List<String> w) throws Exception {
        Activity top = AppStart.stack.peek().controller.get();
        String arg = w.size() > 1 ? w.get(1) : "";
        switch (w.get(0)) {
            case "tap": {
                View view = shown(arg, v -> true);
                if (!beneath(view)) {
                    click(reach(view, arg, -1));
                }
                break;
            }
            case "long-press": {
                // the user presses and holds the view: it, or its nearest long-clickable ancestor, is long-clicked
                View pressed = shown(arg, view -> true);
                if (beneath(pressed)) {
                    break;
                }
                pressed = reach(pressed, arg, -1);
                for (View v = pressed; v != null; v = (View) v.getParent()) {
                    if (v.isLongClickable() || !(v.getParent() instanceof View)) {
                        if (v.isEnabled()) {
                            v.performLongClick();
                        }
                        break;
                    }
                }
                break;
            }
            case "touch": {
                // a finger touches the view (down, then up) at X of its width (0 to 1, default the middle)
                View view = shown(arg, v -> true);
                if (beneath(view)) {
                    break;
                }
                float x = view.getWidth() * (w.size() > 2 ? Float.parseFloat(w.get(2)) : 0.5f);
                if (reach(view, arg, x) == null) {
                    break;
                }
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
                    // a listener of the view that let the down through (reach asked it) hears it once
                    if (action == android.view.MotionEvent.ACTION_DOWN && asked.containsKey(view)) {
                        view.onTouchEvent(event);
                    } else {
                        view.dispatchTouchEvent(event);
                    }
                }
                break;
            }
            case "type": {
                // the user taps the field and types: beneath a dialog the tap lands on the dialog, and the text goes to the
                // focused view of the top window then (the dialog's, or the activity's if the tap closed it)
                View field = shown(arg, v -> v instanceof EditText);
                if (beneath(field)) {
                    field = (AppStart.dialog(top) != null ? AppStart.dialog(top).getWindow() : top.getWindow()).getCurrentFocus();
                } else {
                    reach(field, arg, -1);
                }
                if (field instanceof EditText) {
                    field.requestFocus();
                    ((EditText) field).setText(String.join(" ", w.subList(2, w.size())));
                    ((EditText) field).setSelection(((EditText) field).length());
                }
                break;
            }
            case "back":
                Dialog dialog = AppStart.dialog(top);
                List<View> shownPopups = popups();
                if (!shownPopups.isEmpty()) {
                    // the pop-up window on top takes the key, as on a phone, and closes
                    View popup = shownPopups.get(0);
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    if (popup.isShown()) {
                        ((android.widget.PopupWindow) ReflectionHelpers.getField(popup, "this$0")).dismiss();
                    }
                } else if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "menu":
                menu(top, arg);
                break;
            case "drawer":
                DrawerLayout drawer = (DrawerLayout) find(roots(top), null, v -> v instanceof DrawerLayout);
                drawer.openDrawer(GravityCompat.START);
                break;
            case "launch":
                app.startActivity(intent(w.subList(1, w.size())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "broadcast":
                app.sendBroadcast(intent(w.subList(1, w.size())));
                break;
            case "notification":
                for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                    if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(arg)
                            || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(arg)) {
                        n.contentIntent.send();
                        return;
                    }
                }
                throw new IllegalStateException("no notification with " + arg);
            case "dismiss":
                for (android.service.notification.StatusBarNotification posted : notifications().getActiveNotifications()) {
                    Notification n = posted.getNotification();
                    if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(arg)
                            || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(arg)) {
                        notifications().cancel(posted.getTag(), posted.getId());
                        if (n.deleteIntent != null) {
                            n.deleteIntent.send();
                        }
                        return;
                    }
                }
                throw new IllegalStateException("no notification with " + arg);
            case "home":
                AppStart.stack.peek().controller.userLeaving().pause().stop();
                break;
            case "widget":
                host.widget(arg);
                break;
            case "widget-tap":
                host.tap(arg);
                break;
            case "push":
            case "push-token":
                host.push(w.subList(1, w.size()), w.get(0).equals("push-token"));
                break;
            case "put": {
                File to = new File(Environment.getExternalStorageDirectory(), w.get(2));
                to.getParentFile().mkdirs();
                Files.copy(new File(arg).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                break;
            }
            case "wait":
                pass(Long.parseLong(arg));
                break;
            case "account": {
                Account account = new Account(w.get(2), arg);
                shadowOf(AccountManager.get(app)).addAccount(account);
                for (String pair : w.subList(3, w.size())) {
                    AccountManager.get(app).setUserData(account, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                break;
            }
            case "web-link":
                web.link(roots(top), arg);
                break;
            case "web-submit": {
                Map<String, String> values = new LinkedHashMap<>();
                for (String pair : w.subList(1, w.size())) {
                    values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                web.submit(roots(top), values);
                break;
            }
            case "key": {
                // a key of the phone (KeyEvent name less KEYCODE_, e.g. DPAD_RIGHT), pressed and let go, to the top window: a
                // focusable pop-up window's shown on top (a menu's list), else a shown dialog's, else the activity's
                int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                List<View> shown = popups();
                Window.Callback window = AppStart.dialog(top) != null ? AppStart.dialog(top) : top;
                boolean popup = !shown.isEmpty() && (((android.view.WindowManager.LayoutParams) shown.get(0).getLayoutParams()).flags
                        & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
                for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                    if (popup) {
                        shown.get(0).dispatchKeyEvent(new android.view.KeyEvent(action, code));
                    } else {
                        window.dispatchKeyEvent(new android.view.KeyEvent(action, code));
                    }
                }
                break;
            }
            case "tap-at": {
                // a finger taps the screen at X Y (pixels of the window): down, then up
                float x = Float.parseFloat(arg), y = Float.parseFloat(w.get(2));
                finger(top, null, 50, x, y, x, y);
                break;
            }
            case "swipe": {
                // a finger slides from X1 Y1 to X2 Y2 (pixels of the window) in 70 ms and lets go, on the screen as the phone has
                // drawn it: a view that moves on as it draws (a drawer opening, a pager turning) is at its end and has run what that posts
                View screen = top.getWindow().getDecorView();
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
                shadowOf(Looper.getMainLooper()).idle();
                float x = Float.parseFloat(arg), y = Float.parseFloat(w.get(2)), dx = Float.parseFloat(w.get(3)) - x, dy = Float.parseFloat(w.get(4)) - y;
                float[] xy = new float[16];
                for (int i = 0; i < 8; i++) {
                    xy[2 * i] = x + dx * Math.min(i, 6) / 6;
                    xy[2 * i + 1] = y + dy * Math.min(i, 6) / 6;
                }
                finger(top, null, 10, xy);
                break;
            }
            case "wifi": {
                // the phone joins a Wi-Fi network, which becomes its active network
                android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
                shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
                shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(wifi);
                app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            case "select": {
                // the user long-presses and drags over the text ARG of the reader's page
                WebView view = (WebView) find(roots(top), null, v -> v instanceof WebView);
                if (!beneath(view) && !view.select(arg)) {
                    throw new IllegalStateException("no " + arg + " on the page");
                }
                break;
            }
            case "page": {
                // the reader page's script calls the app's interface NAME.METHOD(args), on the web view's bridge thread
                WebView view = (WebView) find(roots(top), null, v -> v instanceof WebView);
                Object[] result = new Object[1];
                Thread bridge = new Thread(() -> {
                    try {
                        result[0] = view.callFromPage(arg.substring(0, arg.indexOf('.')), arg.substring(arg.indexOf('.') + 1), w.subList(2, w.size()).toArray(new String[0]));
                    } catch (Exception e) {
                        result[0] = e;
                    }
                }, "JavaBridge");
                bridge.start();
                while (bridge.isAlive()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    bridge.join(10);
                }
                System.out.println("Page call: " + arg + " -> " + result[0]);
                break;
            }
            case "frame": {
                // the reader page's script loads into its frame ARG the page the app's last call into the script that names one ending in PAGE asked for
                WebView view = (WebView) find(roots(top), null, v -> v instanceof WebView);
                String url = null;
                for (String script : view.getScripts()) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*" + java.util.regex.Pattern.quote(w.get(2)) + ")'").matcher(script);
                    url = m.find() ? m.group(1) : url;
                }
                if (url == null || !view.loadFrame(arg, url)) {
                    throw new IllegalStateException("the app didn't ask the page for " + w.get(2) + " (or took its frame's navigation over)");
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + w.get(0));
        }
    }

    /** The windows on screen, top first: a shown dialog's, then the activity's. */
    static List<View> roots(Activity activity) {
        List<View> roots = popups();
        Dialog dialog = AppStart.dialog(activity);
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /**
     * The shown pop-up windows (a popup menu's, a list pop-up's) of the activity on top, top first: a pop-up's window is its
     * activity's (of its window or its dialog's), gone when the activity finishes, behind one started over it.
     */
    static List<View> popups() {
        List<View> popups = new ArrayList<>();
        if (AppStart.stack.isEmpty()) {
            return popups;
        }
        Activity top = AppStart.stack.peek().controller.get();
        Dialog dialog = AppStart.dialog(top);
        try {
            List<View> views = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
            views.stream().filter(v -> v.getClass().getName().contains("Popup") && v.isShown() && (v.getApplicationWindowToken() == top.getWindow().getDecorView().getWindowToken()
                    || dialog != null && v.getApplicationWindowToken() == dialog.getWindow().getDecorView().getWindowToken())).forEach(v -> popups.add(0, v));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return popups;
    }

    /**
     * The view NAME on screen, one a finger can touch: of some width and height, and within its window as drawn (a view beyond
     * a list's edge is reached by a swipe first); not there yet, the user waits for the app to show it (it settles again, a few times).
     */
    private static View shown(String name, Predicate<View> kind) throws Exception {
        Predicate<View> touchable = v -> v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
        for (int tries = 1; ; tries++) {
            try {
                return find(roots(AppStart.stack.peek().controller.get()), name, kind.and(touchable));
            } catch (IllegalStateException e) {
                if (tries == 10) {
                    throw e;
                }
                AppStart.settle();
            }
        }
    }

    /** The shown view matching NAME (#id_name, text, content description or hint: exact, then ignoring case, then contained). */
    static View find(List<View> roots, String name, Predicate<View> kind) {
        for (int pass = 0; pass < 3; pass++) {
            for (View root : roots) {
                View found = find(root, name, kind, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new IllegalStateException("nothing on screen named " + name);
    }

    private static View find(View view, String name, Predicate<View> kind, int pass) {
        if (!view.isShown()) {
            return null;
        }
        if (kind.test(view) && (name == null || matches(view, name, pass))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name, kind, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown views of a kind under VIEW. */
    static void all(View view, Predicate<View> kind, List<View> found) {
        all(view, kind, found, true);
    }

    /** The views of a kind under VIEW, only the shown ones if SHOWN. */
    static void all(View view, Predicate<View> kind, List<View> found, boolean shown) {
        if ((view.isShown() || !shown) && kind.test(view)) {
            found.add(view);
        }
        if ((view.isShown() || !shown) && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), kind, found, shown);
            }
        }
    }

    private static boolean matches(View view, String name, int pass) {
        if (name.startsWith("#")) {
            return view.getId() > 0 && pass == 0 && name.substring(1).equals(entryName(view));
        }
        List<CharSequence> labels = new ArrayList<>();
        labels.add(view.getContentDescription());
        if (view instanceof TextView) {
            labels.add(((TextView) view).getText());
            labels.add(((TextView) view).getHint());
        }
        for (CharSequence label : labels) {
            String s = label == null ? "" : label.toString().trim();
            if (pass == 0 ? s.equals(name) : pass == 1 ? s.equalsIgnoreCase(name)
                    : !s.isEmpty() && s.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether VIEW lies beneath a focusable pop-up window shown on top (a menu's list), or in the window of the activity on top
     * beneath a modal dialog of it, which takes the finger's touch there, as on a phone: that window gets a tap where VIEW's middle
     * is (finger); a touch outside the pop-up closes it and reaches nothing (VIEW's middle under the pop-up: the step fails).
     */
    private static boolean beneath(View view) {
        Activity top = AppStart.stack.peek().controller.get();
        View popup = modalPopup();
        if ((popup == null || view.getRootView() == popup) && (modal(top) == null || view.getRootView() != top.getWindow().getDecorView())) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        android.view.WindowManager.LayoutParams window = popup == null ? null : (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
        if (popup != null && x >= window.x && y >= window.y && x < window.x + popup.getWidth() && y < window.y + popup.getHeight()) {
            throw new IllegalStateException("a finger can't reach " + describe(view) + ": covered by the pop-up window " + popup.getClass().getSimpleName());
        }
        finger(top, describe(view), 50, x, y, x, y);
        return true;
    }

    /** The pop-up window on top if it is focusable and touch-modal (takes every touch, as a menu's list), else null. */
    private static View modalPopup() {
        List<View> shown = popups();
        return shown.isEmpty() || (((android.view.WindowManager.LayoutParams) shown.get(0).getLayoutParams()).flags
                & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) != 0 ? null : shown.get(0);
    }

    /**
     * Where a finger reaches VIEW (named NAME) as on a phone: at a point of its visible part (its middle first; at X pixels of its
     * width if X >= 0) where no other view that takes touches covers it, in its window or in a pop-up window shown over it, nor
     * within a finger's tip of it: the touch there goes to VIEW, to a view within it (returned: that one takes the touch) or to its
     * nearest ancestor that takes touches (or to none). Touch listeners are asked only where the finger lands, by its down as the
     * phone dispatches it: while the point is sought a view with one counts as taking the touch (a point where only such views,
     * which may let it through, cover VIEW is taken if there is no clear one); one whose listener consumes the down is the touch's
     * target: it gets the finger's up too (if its window is still shown) and the tap does nothing else (null returned). There is no
     * such point: the step fails, naming what covers VIEW.
     */
    private static View reach(View view, String name, float x) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                float px = x >= 0 ? at[0] + Math.min(x, view.getWidth() - 0.5f) : shown.left + (i + 0.5f) * shown.width() / 9, py = shown.top + (j + 0.5f) * shown.height() / 9;
                if (shown.contains((int) px, (int) py)) {
                    points.add(new float[] {px, py});
                }
            }
        }
        float mx = x >= 0 ? at[0] + Math.min(x, view.getWidth() - 0.5f) : shown.exactCenterX(), my = shown.exactCenterY();
        points.sort(java.util.Comparator.comparingDouble(p -> Math.hypot(p[0] - mx, p[1] - my)));
        // a finger's tip: where it lands, the view's part within this reach of the point is clear too (no sliver beside a control over it)
        float tip = 4 * view.getResources().getDisplayMetrics().density;
        Object covering = null;
        float[] landed = null, maybe = null;
        for (float[] p : points) {
            boolean clear = true, sure = false;
            for (int d = 0; d < 9; d++) {
                float qx = p[0] + (d % 3 - 1) * tip, qy = p[1] + (d / 3 - 1) * tip;
                Object there = d == 4 || shown.contains((int) qx, (int) qy) ? touched(view.getRootView(), qx, qy) : null;
                if (!(there == null || there == view || there instanceof View && (ancestor((View) there, view) || ancestor(view, (View) there)))) {
                    covering = covering == null ? there : covering;
                    clear = false;
                    sure |= !(there instanceof View && listener((View) there) != null && ((View) there).isEnabled() && !touchable((View) there));
                }
            }
            maybe = maybe == null && !clear && !sure ? p : maybe;
            if (clear) {
                landed = p;
                break;
            }
        }
        landed = landed == null ? maybe : landed;
        if (landed != null) {
            asking = true;
            Object touched = touched(view.getRootView(), landed[0], landed[1]);
            asking = false;
            if (touched instanceof View && Boolean.TRUE.equals(asked.get(touched)) && ((View) touched).isAttachedToWindow()) {
                int[] in = new int[2];
                ((View) touched).getLocationInWindow(in);
                long now = SystemClock.uptimeMillis();
                listener((View) touched).onTouch((View) touched, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, landed[0] - in[0], landed[1] - in[1], 0));
            }
            if (touched == null || touched == view || touched instanceof View && (ancestor((View) touched, view) || ancestor(view, (View) touched))) {
                return touched instanceof View && Boolean.TRUE.equals(asked.get(touched)) ? null : touched instanceof View && ancestor(view, (View) touched) ? (View) touched : view;
            }
            covering = touched;
        }
        throw new IllegalStateException("a finger can't reach " + name + ": " + (covering == null ? "no part of it is on screen"
                : "covered by " + (covering instanceof View ? describe((View) covering) : covering)));
    }

    /**
     * What a touch at X Y (pixels of ROOT's window) goes to, as the phone dispatches it: a pop-up window shown over ROOT's there
     * (its name), else the topmost view of ROOT there that takes touches, else null.
     */
    private static Object touched(View root, float x, float y) {
        for (View popup : popups()) {
            if (popup == root) {
                break;
            }
            android.view.ViewGroup.LayoutParams params = popup.getLayoutParams();
            if (params instanceof android.view.WindowManager.LayoutParams && root == AppStart.stack.peek().controller.get().getWindow().getDecorView()
                    && (((android.view.WindowManager.LayoutParams) params).gravity & ~(android.view.Gravity.TOP | android.view.Gravity.START | android.view.Gravity.LEFT)) == 0) {
                android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) params;
                if (x >= window.x && y >= window.y && x < window.x + popup.getWidth() && y < window.y + popup.getHeight()) {
                    return "the pop-up window " + popup.getClass().getSimpleName();
                }
            }
        }
        return touched(root, x, y, 0, 0);
    }

    /** The topmost view at X Y under VIEW, at LEFT TOP of its window, that takes the touch, as ViewGroup dispatches it; else null. */
    private static View touched(View view, float x, float y, float left, float top) {
        if (view.getVisibility() != View.VISIBLE && view.getAnimation() == null) {
            return null;
        }
        left += view.getLeft() + view.getTranslationX();
        top += view.getTop() + view.getTranslationY();
        if (x < left || y < top || x >= left + view.getWidth() || y >= top + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> order = new ArrayList<>();
            List<View> sorted = ReflectionHelpers.callInstanceMethod(ViewGroup.class, group, "buildTouchDispatchChildList");
            if (sorted != null) {
                order.addAll(sorted);
                sorted.clear();
            } else {
                for (int i = 0; i < group.getChildCount(); i++) {
                    order.add(group.getChildAt(i));
                }
            }
            for (int i = order.size() - 1; i >= 0; i--) {
                View found = touched(order.get(i), x, y, left - group.getScrollX(), top - group.getScrollY());
                if (found != null) {
                    return found;
                }
            }
        }
        return takes(view, x - left, y - top) ? view : null;
    }

    /**
     * Whether VIEW takes a touch at X Y (of the view): the touch listener of an enabled one consumes the finger's down there (asked
     * as the phone asks it, once a step; not while a finger's point is sought: it may take it then), or its onTouchEvent does: a clickable,
     * long-clickable or context-clickable view (a disabled one too), one with a tooltip or a touch delegate, a list, a scroller, a
     * pager, a drawer or a web view.
     */
    private static boolean takes(View view, float x, float y) {
        View.OnTouchListener listener = listener(view);
        if (listener != null && view.isEnabled()) {
            if (!asking) {
                return true;
            }
            if (!asked.containsKey(view)) {
                long now = SystemClock.uptimeMillis();
                asked.put(view, listener.onTouch(view, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0)));
            }
            if (asked.get(view)) {
                return true;
            }
        }
        return touchable(view);
    }

    private static View.OnTouchListener listener(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
    }

    private static boolean touchable(View view) {
        return view.isClickable() || view.isLongClickable() || view.isContextClickable() || view.getTooltipText() != null
                || view.getTouchDelegate() != null
                || view instanceof android.widget.AbsListView && view.isEnabled() || view instanceof android.webkit.WebView
                || (view instanceof android.widget.ScrollView || view instanceof android.widget.HorizontalScrollView
                        || view instanceof android.support.v4.widget.NestedScrollView) && ((ViewGroup) view).getChildCount() > 0
                || view instanceof android.support.v7.widget.RecyclerView && (view.canScrollVertically(1) || view.canScrollVertically(-1)
                        || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1))
                || view instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) view).getAdapter() != null
                        && ((android.support.v4.view.ViewPager) view).getAdapter().getCount() > 0
                || view instanceof DrawerLayout;
    }

    private static boolean ancestor(View above, View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p == above) {
                return true;
            }
        }
        return false;
    }

    /** A view as the step's failure names it: its class, #id, text or content description. */
    static String describe(View view) {
        String id = view.getId() > 0 ? entryName(view) : null;
        CharSequence label = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : view.getContentDescription();
        return view.getClass().getSimpleName() + (id != null ? " #" + id : "") + (label != null ? " \"" + label + "\"" : "");
    }

    /** The dialog shown over ACTIVITY if it is modal (takes every touch; one not touch-modal lets those outside it through), else null. */
    private static Dialog modal(Activity activity) {
        Dialog dialog = AppStart.dialog(activity);
        return dialog == null || (dialog.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0 ? null : dialog;
    }

    /**
     * A finger down at the first of the points X Y (pixels of the activity's window), moving through the next, STEP ms apart, up
     * at the last; to the top window, as on a phone: a focusable pop-up window shown on top (modalPopup: a down outside it closes
     * it, as its PopupWindow does), else a modal dialog over the activity TOP, its window in the middle of the screen as the
     * screenshot draws it (one closed by a touch outside it is cancelled), else the activity's window. A pop-up it closes, it
     * says so (and that the view AIM is not reached).
     */
    private static void finger(Activity top, String aim, long step, float... xy) {
        View popup = modalPopup();
        Dialog dialog = modal(top);
        View screen = top.getWindow().getDecorView(), window = dialog == null ? screen : dialog.getWindow().getDecorView();
        Window.Callback to = dialog == null ? top : dialog;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == xy.length - 2 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            if (popup != null) {
                android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
                popup.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * i / 2, action, xy[i] - at.x, xy[i + 1] - at.y, 0));
                continue;
            }
            to.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * i / 2, action,
                    xy[i] - (screen.getWidth() - window.getWidth()) / 2f, xy[i + 1] - (screen.getHeight() - window.getHeight()) / 2f, 0));
        }
        if (popup != null && !((android.widget.PopupWindow) ReflectionHelpers.getField(popup, "this$0")).isShowing()) {
            System.out.println("Touched outside the pop-up window, which closes" + (aim == null ? "" : ": " + aim + " not reached"));
        }
    }

    /** A finger's tap: the view or its nearest clickable ancestor is clicked (a disabled one takes the tap and does nothing), an adapter view's item is picked. */
    private static void click(View view) {
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.isClickable() || !(parent instanceof View)) {
                if (v.isEnabled()) {
                    v.performClick();
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) parent;
        }
    }

    /** Picks an options-menu item: from a toolbar's menu on screen, else from the menu the window builds through the activity. */
    private static void menu(Activity activity, String title) {
        List<View> bars = new ArrayList<>();
        roots(activity).forEach(root -> all(root, v -> v instanceof android.support.v7.widget.Toolbar || v instanceof android.widget.Toolbar, bars));
        for (View bar : bars) {
            Menu menu = bar instanceof android.widget.Toolbar ? ((android.widget.Toolbar) bar).getMenu() : ((android.support.v7.widget.Toolbar) bar).getMenu();
            MenuItem item = item(menu, title);
            if (item != null) {
                menu.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = item(menu, title);
        if (item == null) {
            throw new IllegalStateException("no menu item " + title);
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && String.valueOf(item.getTitle()).equalsIgnoreCase(title)) {
                return item;
            }
            MenuItem sub = item.hasSubMenu() ? item(item.getSubMenu(), title) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** An intent from words: ACTION data=URI component=CLASS category=C extra:N=V int:N=I bool:N=B. */
    private Intent intent(List<String> words) {
        Intent intent = new Intent();
        for (String word : words) {
            int eq = word.indexOf('=');
            String key = eq < 0 ? "" : word.substring(0, eq);
            String value = word.substring(eq + 1);
            if (eq < 0) {
                intent.setAction(word);
            } else if (key.equals("data")) {
                intent.setData(Uri.parse(value));
            } else if (key.equals("component")) {
                intent.setComponent(new ComponentName(app.getPackageName(), value));
            } else if (key.equals("category")) {
                intent.addCategory(value);
            } else if (key.startsWith("extra:")) {
                intent.putExtra(key.substring(6), value);
            } else if (key.startsWith("int:")) {
                intent.putExtra(key.substring(4), Integer.parseInt(value));
            } else if (key.startsWith("bool:")) {
                intent.putExtra(key.substring(5), Boolean.parseBoolean(value));
            } else {
                throw new IllegalArgumentException(word);
            }
        }
        return intent;
    }

    /** Time passes: the clock moves on a second at a time, due alarms fire and due scheduled jobs run. */
    private void pass(long seconds) throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (long s = 1; s <= seconds; s++) {
            // a frame each 16 ms while a view animation runs
            for (long ms = 0; ms < 1000; ) {
                long frame = AppStart.frame() ? Math.min(16, 1000 - ms) : 1000 - ms;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
                ms += frame;
            }
            ShadowAlarmManager shadow = shadowOf(alarms);
            for (int i = 0; i < 100; i++) {
                ShadowAlarmManager.ScheduledAlarm due = null;
                for (ShadowAlarmManager.ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
                    long now = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
                            ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
                    due = alarm.triggerAtTime <= now ? alarm : due;
                }
                if (due == null) {
                    break;
                }
                System.out.println("Alarm: " + due.operation);
                shadow.fireAlarm(due);
                shadowOf(Looper.getMainLooper()).idle();
            }
            PhoneServices.check();
            for (JobInfo job : jobs.getAllPendingJobs()) {
                if (job.getMinLatencyMillis() <= s * 1000 && (!job.isPeriodic() || s % Math.max(1, job.getIntervalMillis() / 1000) == 0)) {
                    run(jobs, job);
                }
            }
        }
    }

    private void run(JobScheduler jobs, JobInfo job) throws Exception {
        Class<?> type = Class.forName(job.getService().getClassName(), true, Steps.class.getClassLoader());
        boolean work = android.support.v4.app.JobIntentService.class.isAssignableFrom(type);
        System.out.println("Job: " + job.getId() + " " + type.getName() + (JobService.class.isAssignableFrom(type) || work ? "" : " (not a JobService: not run)"));
        if (!job.isPeriodic()) {
            jobs.cancel(job.getId());
        }
        if (work) {
            // a JobIntentService: the system hands its work (the enqueued intent, which the scheduler keeps not) to onHandleWork
            android.app.Service service = Robolectric.buildService(type.asSubclass(android.app.Service.class)).create().get();
            ReflectionHelpers.callInstanceMethod(android.support.v4.app.JobIntentService.class, service, "onHandleWork", ClassParameter.from(Intent.class, new Intent()));
            return;
        }
        if (!JobService.class.isAssignableFrom(type)) {
            return;
        }
        JobService service = Robolectric.buildService(type.asSubclass(JobService.class)).create().get();
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null), ClassParameter.from(int.class, job.getId()),
                ClassParameter.from(PersistableBundle.class, job.getExtras()), ClassParameter.from(Bundle.class, job.getTransientExtras()),
                ClassParameter.from(ClipData.class, null), ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false), ClassParameter.from(Uri[].class, null),
                ClassParameter.from(String[].class, null), ClassParameter.from(Network.class, null));
        service.onStartJob(params);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void print(Activity screen) {
        System.out.println("Screen: " + screen.getComponentName().getClassName());
        List<String> texts = new ArrayList<>();
        AppStart.collect(screen.getWindow().getDecorView(), texts);
        texts.forEach(t -> System.out.println("  " + t));
        Dialog dialog = AppStart.dialog(screen);
        if (dialog != null) {
            System.out.println("Dialog:");
            texts.clear();
            AppStart.collect(dialog.getWindow().getDecorView(), texts);
            texts.forEach(t -> System.out.println("  " + t));
        }
        for (View popup : popups()) {
            System.out.println("Pop-up:");
            texts.clear();
            AppStart.collect(popup, texts);
            texts.forEach(t -> System.out.println("  " + t));
        }
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (seen.add(n)) {
                System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        web.print(roots(screen));
        List<View> readers = new ArrayList<>();
        roots(screen).forEach(root -> all(root, v -> v instanceof WebView, readers));
        for (View reader : readers) {
            if (((WebView) reader).getPageHtml() == null) {
                continue;
            }
            System.out.println("Reader page: " + ((WebView) reader).getPageUrl() + "\n  " + ((WebView) reader).getPageText());
        }
        PhoneMedia.print();
        host.print();
        List<String> all = store.getChanges();
        all.subList(Math.min(changes, all.size()), all.size()).forEach(change -> System.out.println("Store: " + change));
        changes = all.size();
        List<String> kept = com.facebook.GraphRequest.getPosts();
        kept.subList(Math.min(posts, kept.size()), kept.size()).forEach(post -> System.out.println("Facebook: " + post));
        posts = kept.size();
    }


    /** The activity's window, with a shown dialog's window drawn over its middle. */
    private static void screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = AppStart.dialog(activity);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
