/*
 * Starts the app as a phone's launcher does (README, mvn -B -Pstart test): the stand-in store server on
 * the port of the app's server address, then the activity the manifest marks MAIN/LAUNCHER, in the
 * manifest's application; follows the activities the app starts in turn until none starts, then prints
 * the visible texts of the screen it settles on and writes its screenshot (target/app-start.png).
 * With -Dstart.steps=FILE it then plays the user's steps of FILE (Steps); -Dstore.data=FILE is the store's data.
 * Not a *Test: only the start profile runs it.
 */
package com.mirivio.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.ralvavan.dp.reader.PlatformSAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stub.store.StoreServer;
import stub.wikipedia.WikipediaServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class AppStart {

    /** The port of the app's store server address (page_settings_onestore_server_options_server_addresses). */
    public static final int STORE_PORT = 7575;
    /** The start has settled when nothing happened on the main thread and no activity started for this long. */
    private static final long QUIET_MS = 3000;
    private static final long BOUND_MS = 60000;
    private static final long STEP_MS = 50;
    /**
     * The app's background threads (RxJava, AsyncTask, OkHttp, executors, plain threads such as a magazine's unzip or parse,
     * named executors, the reader's content server), the stand-in servers (an app thread that waits for an answer looks
     * idle, parked in a socket poll) and the stand-in web view's page and frame loads: the start waits until they idle.
     */
    private static final java.util.regex.Pattern WORKERS = java.util.regex.Pattern.compile(
            "(Rx|AsyncTask #|OkHttp|pool-|glide-|Thread-|SingleThreadExecutor|Worker #|IntentService|HTTP-Dispatcher|WebView).*");

    /** The activities on screen, top first, each with the intent that started it and who asked for its result. */
    static final Deque<Shown> stack = new ArrayDeque<>();
    /** The intents the app sent to other apps of the phone (a browser, an e-mail app, a chooser). */
    public static final List<Intent> outside = new ArrayList<>();
    /** The text of the store page the phone's browser shows last. */
    public static String browser;

    /** The web view's part (Steps' Web): loads a page the app newly asked a web view for, as the app runs; whether one was. */
    static java.util.concurrent.Callable<Boolean> pages;

    /** The request code of each intent an activity started for a result. */
    private static final java.util.Map<Intent, Integer> requests = new java.util.IdentityHashMap<>();

    static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity requester;

        Shown(ActivityController<? extends Activity> controller, Intent intent, Activity requester) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
        }
    }

    private final StoreServer server = System.getProperty("store.data", "").isEmpty() ? new StoreServer(STORE_PORT)
            : new StoreServer(STORE_PORT, new File(System.getProperty("store.data")));

    @Before
    public void startServer() throws IOException {
        phone();
        server.start();
    }

    /**
     * The phone's state before the application is created (the application loads lazily): its shared
     * storage (where the app's files folder lies) is mounted and its file systems have the room of this machine's disk (Robolectric has no
     * shared storage and no room by default); it has its Android id, as every phone does (Robolectric's is unset), and a bind to a service of the app runs the service (Robolectric's hands a null binder).
     */
    public static void phone() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty("javax.xml.parsers.SAXParserFactory", PlatformSAXParserFactory.class.getName());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(PhoneTimers::new);
        File shared = Environment.getExternalStoragePublicDirectory(null);
        ShadowEnvironment.setExternalStorageDirectory(shared.toPath());
        ShadowEnvironment.setExternalStorageState(shared, Environment.MEDIA_MOUNTED);
        File disk = new File(System.getProperty("java.io.tmpdir"));
        ShadowStatFs.registerStats("/", blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        PhoneMedia.install();
        // a view animation runs as its view draws (frame()), as on a phone, not on Robolectric's timer, which ends it
        // without telling its view (a pull-down spinner never told the app to refresh)
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        if (wikipedia == null) {
            // the Wikipedia hosts of the phone's hosts file answer on this machine
            try {
                wikipedia = new WikipediaServer(80, new File("stubs/wikipedia/articles.json"));
                wikipedia.start();
            } catch (Exception e) {
                System.out.println("Wikipedia stand-in not started: " + e);
            }
        }
    }

    private static WikipediaServer wikipedia;

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getComponentName().getClassName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("start.dir", "target"), "app-start.png");
        screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        String steps = System.getProperty("start.steps", "");
        if (!steps.isEmpty()) {
            new Steps(new File(System.getProperty("start.dir", "target"), "start"), server).play(new File(steps));
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity in a new task and returns the screen the app settles on. */
    /** The normal (install-time) permissions among those the manifest asks for. */
    static final List<String> NORMAL_PERMISSIONS = java.util.Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.FOREGROUND_SERVICE");

    public static Activity launch() throws Exception {
        stack.clear();
        Application app = RuntimeEnvironment.getApplication();
        // this phone has no Google Play services: a bind to their advertising-id service fails (Robolectric's would be
        // left unanswered, and the Facebook SDK waits for it forever)
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // the phone grants at install the normal permissions the manifest asks for (the others are asked at run time)
        for (String asked : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (NORMAL_PERMISSIONS.contains(asked)) {
                shadowOf(app).grantPermissions(asked);
            }
        }
        providers(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        app.startActivity(Intent.makeMainActivity(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        return settle();
    }

    /** The manifest's content providers, which Android creates as the app's process starts (Robolectric doesn't). */
    private static void providers(Application app) throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : info.providers == null ? new android.content.pm.ProviderInfo[0] : info.providers) {
            android.content.ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
            if (client == null) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            } else {
                client.close();
            }
        }
    }

    /**
     * Runs the main thread in step with the clock and brings up each activity started, in turn, and hands the
     * result of each activity that finishes to the one below, until neither happens and the app's background
     * threads are idle for QUIET_MS (at most BOUND_MS); returns the activity on top.
     */
    public static Activity settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long begin = System.nanoTime();
        long last = begin;
        long quietSince = begin;
        while (ms(System.nanoTime() - quietSince) < QUIET_MS) {
            if (ms(System.nanoTime() - begin) > BOUND_MS) {
                System.err.println("The app did not settle in " + BOUND_MS / 1000 + " s");
                break;
            }
            // a sound playing (a player's audio track) keeps the phone from being quiet: the user listens to its end
            boolean busy = !main.isIdle() || !workersIdle() || PhoneAudio.sounds();
            if (!stack.isEmpty()) {
                ShadowActivity.IntentForResult forResult;
                while ((forResult = shadowOf(stack.peek().controller.get()).getNextStartedActivityForResult()) != null) {
                    requests.put(forResult.intent, forResult.requestCode);
                }
            }
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                Integer code = requests.get(next);
                start(app, next, code != null && code >= 0 && !stack.isEmpty() ? stack.peek().controller.get() : null);
                busy = true;
            }
            while (started.isEmpty() && !stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
                Shown top = stack.pop();
                focus(top.controller, false).pause();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().controller.get();
                    if (top.requester == below) {
                        ShadowActivity finished = shadowOf(top.controller.get());
                        result(below, top.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                    focus(stack.peek().controller.restart().resume(), true);
                }
                top.controller.stop().destroy();
                busy = true;
            }
            long now = System.nanoTime();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
            last = now;
            busy |= pages();
            PhoneServices.check();
            // one message at a time: an activity that finishes leaves (and its window loses focus) before the next
            // message is delivered (such as a broadcast it sent), as the phone brings activities up and down
            // only a message that is due: behind a view's sync barrier the next (asynchronous) message may be far
            // ahead, and runOneTask would move the clock to it in one jump (an hour of audio played in an instant)
            while (!main.isIdle() && (stack.isEmpty() || !stack.peek().controller.get().isFinishing())
                    && main.getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis()) {
                main.runOneTask();
                // a page the app asked a web view for in that message loads before the next, as a web view's does
                busy |= pages();
                // the clock goes on while the main thread works, as the phone's does (a scroller that posts itself
                // each frame until its time is up comes to its end)
                now = System.nanoTime();
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
                last = now;
            }
            frame();
            if (busy) {
                quietSince = System.nanoTime();
            }
            Thread.sleep(STEP_MS);
        }
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app shows no activity");
        }
        return stack.peek().controller.get();
    }

    /**
     * The phone draws a frame of each window on screen in which a view animation is to run or runs (a fade, a pull-down
     * spinner going to its place), at the clock's time: the animation moves on as its view draws, and ends (its listener is
     * told). One that repeats for good (a turning spinner) is drawn only along with another. Whether a frame was drawn.
     */
    static boolean frame() {
        boolean drew = false;
        for (View root : stack.isEmpty() ? new ArrayList<View>() : Steps.roots(stack.peek().controller.get())) {
            if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0 && animating(root)) {
                Object attached = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
                org.robolectric.util.ReflectionHelpers.setField(attached, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                drew = true;
            }
        }
        return drew;
    }

    /**
     * Whether a view the window draws (a shown one, or one animating out) has a view animation that has yet to end: one that
     * runs (its view told it started, not yet that it ended), or is to start on a view within the screen (not one of a pager's
     * pages off screen, which the window doesn't draw).
     */
    private static boolean animating(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        int flags = org.robolectric.util.ReflectionHelpers.getField(view, "mPrivateFlags");
        if (animation != null && animation.getRepeatCount() != android.view.animation.Animation.INFINITE
                && ((flags & (int) org.robolectric.util.ReflectionHelpers.getStaticField(View.class, "PFLAG_ANIMATION_STARTED")) != 0
                        || !animation.hasEnded() && view.getGlobalVisibleRect(new Rect()))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if ((child.getVisibility() == View.VISIBLE || child.getAnimation() != null) && animating(child)) {
                return true;
            }
        }
        return false;
    }

    private static boolean pages() throws Exception {
        return pages != null && !stack.isEmpty() && pages.call();
    }

    /** Whether each background thread of the app waits for work (parked, waiting, polling or accepting). */
    private static boolean workersIdle() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!WORKERS.matcher(thread.getKey().getName()).matches() || thread.getValue().length == 0) {
                continue;
            }
            String top = thread.getValue()[0].getMethodName().toLowerCase(java.util.Locale.ROOT);
            if (!(top.contains("park") || top.contains("wait") || top.contains("poll") || top.contains("accept"))) {
                return false;
            }
        }
        return true;
    }

    private static void start(Application app, Intent intent, Activity requester) throws Exception {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        ActivityInfo info = resolved != null ? resolved.activityInfo : null;
        if (requester != null && intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".ChooseTypeAndAccountActivity")) {
            // The phone's account chooser: its single account of the allowed type is picked; none, the user cancels.
            String[] types = intent.getStringArrayExtra("allowableAccountTypes");
            android.accounts.Account[] accounts = android.accounts.AccountManager.get(app).getAccountsByType(types == null ? null : types[0]);
            Intent picked = accounts.length == 1 ? new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, accounts[0].name)
                    .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, accounts[0].type) : null;
            shadowOf(requester).receiveResult(intent, picked != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, picked);
            return;
        }
        if (info == null || !info.packageName.equals(app.getPackageName())) {
            System.out.println("Not followed (not an activity of the app's manifest): " + intent);
            outside.add(intent);
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && String.valueOf(intent.getData()).startsWith("http://localhost:" + STORE_PORT + "/")) {
                // The phone's browser: it shows a store page the app sends it to.
                browser = org.jsoup.Jsoup.connect(intent.getDataString()).ignoreHttpErrors(true).get().body().text();
                System.out.println("Browser: " + browser);
            }
            return;
        }
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        // the task as the phone keeps it for an activity already in it: FLAG_ACTIVITY_CLEAR_TOP (or the launch mode singleTask,
        // singleInstance) clears those above it, REORDER_TO_FRONT moves it to the top, SINGLE_TOP (or singleTop) keeps it on top; it
        // gets the new intent, unless CLEAR_TOP found it standard (no SINGLE_TOP): then it is cleared too and a new one starts
        int flags = intent.getFlags();
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        Shown running = null;
        for (Shown shown : stack) {
            if (running == null && shown.controller.get().getClass().getName().equals(name) && !shown.controller.get().isFinishing()) {
                running = shown;
            }
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
                || !(clearTop || (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || singleTop && running == stack.peek())) {
            running = null;
        }
        Shown cleared = running != null && clearTop && !singleTop ? running : null;
        if (running != null && cleared == null) {
            forward(running, intent, name, clearTop);
            return;
        }
        System.out.println("Started: " + name);
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.peek().controller;
        if (top != null) {
            focus(top, false).pause();
        }
        ActivityController<? extends Activity> created = Robolectric.buildActivity(
                Class.forName(name, true, AppStart.class.getClassLoader()).asSubclass(Activity.class), intent).create();
        if (created.get().isFinishing()) {
            created.destroy();
            if (top != null) {
                if (requester == top.get()) {
                    result(top.get(), intent, shadowOf(created.get()).getResultCode(), shadowOf(created.get()).getResultIntent());
                }
                focus(top.resume(), true);
            }
            return;
        }
        focus(created.start().postCreate(null).resume().visible(), true);
        if (top != null) {
            top.stop();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.pop().controller.destroy();
                }
            } else if (cleared != null) {
                for (Shown gone = null; gone != cleared; ) {
                    gone = stack.pop();
                    clear(gone);
                }
            } else if (top.get().isFinishing()) {
                stack.pop().controller.destroy();
            } else if ((stack.peek().intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
                // the phone finishes an activity started without history once the user moves on from it
                org.robolectric.util.ReflectionHelpers.setField(Activity.class, top.get(), "mFinished", true);
                stack.pop().controller.destroy();
            }
        }
        stack.push(new Shown(created, intent, requester));
    }

    /**
     * The activity RUNNING in the task comes to its top with the new INTENT (onNewIntent), as the phone brings it forward: on top
     * already (SINGLE_TOP), it is paused for it; else the activity on top is paused, those above RUNNING are cleared (CLEAR_TOP) or
     * it is moved to the top (REORDER_TO_FRONT; the one it leaves is stopped, or finished if it finishes or has no history).
     */
    private static void forward(Shown running, Intent intent, String name, boolean clearTop) {
        Shown top = stack.peek();
        focus(top.controller, false).pause();
        if (running == top) {
            System.out.println("New intent: " + name);
            running.controller.newIntent(intent);
            focus(running.controller.resume(), true);
            return;
        }
        while (clearTop && stack.peek() != running) {
            Shown gone = stack.pop();
            if (gone == top) {
                gone.controller.stop();
            }
            clear(gone);
        }
        stack.remove(running);
        System.out.println("Brought forward: " + name);
        running.controller.newIntent(intent);
        focus(running.controller.restart().resume(), true);
        if (stack.contains(top)) {
            top.controller.stop();
            if (top.controller.get().isFinishing() || (top.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
                org.robolectric.util.ReflectionHelpers.setField(Activity.class, top.controller.get(), "mFinished", true);
                stack.remove(top);
                top.controller.destroy();
            }
        }
        stack.push(running);
    }

    /** An activity of the task the phone finishes to clear it (CLEAR_TOP): stopped already, it is destroyed. */
    private static void clear(Shown gone) {
        System.out.println("Cleared: " + gone.controller.get().getClass().getName());
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, gone.controller.get(), "mFinished", true);
        gone.controller.destroy();
    }

    /**
     * Hands the activity the result of one it started, as the phone does; when the app changed the intent after
     * starting it, which Robolectric's receiveResult no longer finds, with the request code it was started with.
     */
    private static void result(Activity requester, Intent intent, int code, Intent data) {
        try {
            shadowOf(requester).receiveResult(intent, code, data);
        } catch (RuntimeException changed) {
            if (!String.valueOf(changed.getMessage()).startsWith("No intent matches")) {
                throw changed;
            }
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, requester, "dispatchActivityResult",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requests.get(intent)),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, code),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
        }
    }

    /** The window of the activity gets (or loses) focus at once, as the phone's window manager gives it to the resumed one. */
    private static ActivityController<? extends Activity> focus(ActivityController<? extends Activity> controller, boolean has) {
        android.view.ViewRootImpl root = controller.get().getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(has);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "handleWindowFocusChanged");
        }
        return controller;
    }

    private static long ms(long nanos) {
        return nanos / 1000000;
    }

    /** The texts of the TextViews on screen: the activity's, then those of a dialog it shows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * The dialog on screen over ACTIVITY: the latest shown of those showing that belong to it (a dialog's window is its
     * activity's, shown only while the activity is on top), or null.
     */
    static Dialog dialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof com.mirivio.android.ui.AutofitTextView) { // a view that draws its text itself
            CharSequence text = org.robolectric.util.ReflectionHelpers.getField(view, "text");
            if (text != null && !text.toString().trim().isEmpty()) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
