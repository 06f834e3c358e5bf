/*
 * The phone's host parts for the start's steps (README): the launcher's widget host (adds a widget, opens its
 * configuration activity, sends the update, shows the widget's views and taps them), the push service (hands the
 * app a token or a data message) and what the stand-ins log (printed per step).
 */
package com.mirivio.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

final class Host {

    /** The log tags of the stand-ins whose calls the start prints (analytics, attribution, crash reporting). */
    static final Pattern STAND_INS = Pattern.compile("GAv4|Tune|Crashlytics|Fabric|AppEvents|FirebaseCrash");

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    /** The widgets the launcher shows: id to provider. */
    private final Map<Integer, ComponentName> shown = new LinkedHashMap<>();
    /** What each shown widget offers to tap: a label to the intent it sends. */
    private final Map<String, Runnable> taps = new LinkedHashMap<>();
    private int logs;

    /** The launcher adds a widget of PROVIDER: binds a new id, sends the update, opens the configuration activity. */
    void widget(String provider) throws Exception {
        ComponentName name = new ComponentName(app, provider.startsWith(".") ? "com.mirivio.android" + provider : provider);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = name;
        int xml = app.getPackageManager().getReceiverInfo(name, PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        try (XmlResourceParser parser = app.getResources().getXml(xml)) {
            while (parser.next() != XmlResourceParser.START_TAG) { }
            String ns = "http://schemas.android.com/apk/res/android";
            info.initialLayout = parser.getAttributeResourceValue(ns, "initialLayout", 0);
            String configure = parser.getAttributeValue(ns, "configure");
            info.configure = configure == null ? null : new ComponentName(app, configure);
        }
        ShadowAppWidgetManager shadow = shadowOf(widgets);
        shadow.addInstalledProvider(info);
        int id = shown.size() + 1;
        shadow.bindAppWidgetId(id, name);
        shown.put(id, name);
        // to that provider only (Robolectric's sendBroadcast would hand it to every receiver of the action)
        type(name.getClassName(), android.content.BroadcastReceiver.class).getConstructor().newInstance().onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(name).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        if (info.configure != null) {
            app.startActivity(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The user taps the widget view (or collection item) whose text or content description is TEXT. */
    void tap(String text) {
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<String, Runnable> tap : taps.entrySet()) {
                for (String label : tap.getKey().split("\n")) {
                    if (pass == 0 ? label.equals(text) : label.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                        tap.getValue().run();
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no widget view named " + text + " (" + taps.keySet() + ")");
    }

    /** The push service hands the app's messaging service a new token (TOKEN) or a data message (KEY=VALUE...). */
    void push(List<String> words, boolean token) {
        ComponentName name = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).getComponentInfo().getComponentName();
        FirebaseMessagingService service = Robolectric.buildService(type(name.getClassName(), FirebaseMessagingService.class)).create().get();
        if (token) {
            service.onNewToken(words.get(0));
            return;
        }
        RemoteMessage.Builder message = new RemoteMessage.Builder("push@fcm.googleapis.com");
        for (String pair : words) {
            message.addData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        service.onMessageReceived(message.build());
    }

    /** Prints each shown widget's views (and its collection's items) and the stand-ins' log since the last step. */
    void print() {
        taps.clear();
        for (Map.Entry<Integer, ComponentName> widget : shown.entrySet()) {
            RemoteViews views = ReflectionHelpers.getField(
                    ReflectionHelpers.<Map<Integer, Object>>getField(shadowOf(widgets), "widgetInfos").get(widget.getKey()), "lastRemoteViews");
            System.out.println("Widget " + widget.getKey() + " (" + widget.getValue().getShortClassName() + "):"
                    + (views == null ? " no views" : ""));
            if (views != null) {
                show(views, null, "  ");
            }
        }
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : all.subList(Math.min(logs, all.size()), all.size())) {
            if (STAND_INS.matcher(item.tag).matches()) {
                System.out.println("Log " + item.tag + ": " + item.msg);
            }
        }
        logs = all.size();
    }

    /** Prints the texts of VIEWS applied, records its taps (an item's fill-in goes with TEMPLATE) and shows its collections' items. */
    private void show(RemoteViews views, PendingIntent template, String indent) {
        View root = views.apply(app, new FrameLayout(app));
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        texts.forEach(t -> System.out.println(indent + t));
        Map<Integer, PendingIntent> templates = new LinkedHashMap<>();
        for (Object action : ReflectionHelpers.<List<Object>>getField(views, "mActions")) {
            int viewId = ReflectionHelpers.getField(action, "mViewId");
            String kind = action.getClass().getSimpleName();
            if (kind.equals("SetPendingIntentTemplate")) {
                templates.put(viewId, ReflectionHelpers.getField(action, "mPendingIntentTemplate"));
            } else if (kind.equals("SetOnClickResponse")) {
                Object response = ReflectionHelpers.getField(action, "mResponse");
                PendingIntent direct = ReflectionHelpers.getField(response, "mPendingIntent");
                Intent fillIn = ReflectionHelpers.getField(response, "mFillIntent");
                View target = root.getId() == viewId ? root : root.findViewById(viewId);
                List<String> labels = new ArrayList<>();
                texts(target, labels);
                taps.put(String.join("\n", labels) + "\n#" + app.getResources().getResourceEntryName(viewId), () -> {
                    try {
                        if (direct != null) {
                            direct.send();
                        } else if (template != null) {
                            template.send(app, 0, fillIn);
                        }
                    } catch (PendingIntent.CanceledException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        for (Object action : ReflectionHelpers.<List<Object>>getField(views, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                Intent intent = ReflectionHelpers.getField(action, "mIntent");
                int viewId = ReflectionHelpers.getField(action, "mViewId");
                RemoteViewsService service = Robolectric.buildService(type(intent.getComponent().getClassName(), RemoteViewsService.class), intent).create().get();
                RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
                factory.onCreate();
                // the host asks the factory on a thread of its own (a binder thread), while the app's main thread runs on
                List<RemoteViews> items = new ArrayList<>();
                java.util.concurrent.FutureTask<Void> asked = new java.util.concurrent.FutureTask<>(() -> {
                    factory.onDataSetChanged();
                    for (int i = 0; i < factory.getCount(); i++) {
                        items.add(factory.getViewAt(i));
                    }
                }, null);
                new Thread(asked).start();
                try {
                    while (!asked.isDone()) {
                        shadowOf(android.os.Looper.getMainLooper()).idle();
                        Thread.sleep(5);
                    }
                    asked.get();
                } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println(indent + "items of #" + app.getResources().getResourceEntryName(viewId) + ": " + items.size());
                for (int i = 0; i < items.size(); i++) {
                    RemoteViews item = items.get(i);
                    if (item != null) {
                        System.out.println(indent + "- item " + (i + 1) + ":");
                        show(item, templates.get(viewId), indent + "    ");
                    }
                }
            }
        }
    }

    private static <T> Class<? extends T> type(String name, Class<T> kind) {
        try {
            return Class.forName(name, true, Host.class.getClassLoader()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts (and content descriptions, in brackets) of the views shown under VIEW. */
    private static void texts(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
