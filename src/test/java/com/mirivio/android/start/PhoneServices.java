package com.mirivio.android.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's services for the app (Robolectric's only keep the intent of a start): a service the app starts gets its
 * start command at once, on the main thread, on the instance that runs (the one a bind runs, else one created for it),
 * which the phone keeps while it is started or bound; stopped (stopSelf, or stopSelf of its last start command) it ends
 * (onDestroy) once no client is bound; its clients all gone while it is started, it is told (onUnbind). The start holds a
 * started service as a client of Robolectric's binds, which end a service once its last client leaves.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PhoneServices extends ShadowContextImpl {

    /** The start's hold on each started service: the id of its last start command. */
    private static final Map<ComponentName, Hold> started = new HashMap<>();

    private static final class Hold implements ServiceConnection {
        int id;

        public void onServiceConnected(ComponentName name, IBinder binder) {}

        public void onServiceDisconnected(ComponentName name) {}
    }

    @Implementation
    protected ComponentName startService(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> start(intent));
        return super.startService(intent);
    }

    private static void start(Intent intent) {
        try {
            System.out.println("Service: " + intent.getComponent().getClassName() + " " + intent.getAction());
            Map<ComponentName, Object> records = ReflectionHelpers.getField(services(), "records");
            if (!records.containsKey(intent.getComponent())) {
                Object record = ReflectionHelpers.callConstructor(Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord"),
                        ClassParameter.from(ComponentName.class, intent.getComponent()));
                ReflectionHelpers.callInstanceMethod(record, "create");
                records.put(intent.getComponent(), record);
            }
            Object record = records.get(intent.getComponent());
            Hold hold = started.computeIfAbsent(intent.getComponent(), name -> new Hold());
            ReflectionHelpers.<Set<ServiceConnection>>getField(record, "connections").add(hold);
            ReflectionHelpers.<Map<ServiceConnection, Object>>getField(services(), "recordsByConnection").put(hold, record);
            Service service = ReflectionHelpers.getField(record, "service");
            stopAsked(service);
            service.onStartCommand(intent, 0, ++hold.id);
        } catch (Exception | LinkageError e) {
            System.out.println("Service: " + intent + " failed: " + e);
        }
    }

    /** Lets go each started service that stopped, and tells one whose clients all left; the phone does it as the app goes on. */
    static void check() {
        for (Iterator<Map.Entry<ComponentName, Hold>> i = started.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<ComponentName, Hold> held = i.next();
            Object record = ReflectionHelpers.<Map<ComponentName, Object>>getField(services(), "records").get(held.getKey());
            Service service = ReflectionHelpers.getField(record, "service");
            Map<Intent.FilterComparison, IBinder> binders = ReflectionHelpers.getField(record, "binders");
            if (ReflectionHelpers.<Set<?>>getField(record, "connections").size() == 1 && !binders.isEmpty()) {
                binders.keySet().forEach(bind -> service.onUnbind(bind.getIntent()));
                binders.clear();
            }
            Integer asked = stopAsked(service);
            if (asked != null && (asked == 0 || asked == held.getValue().id)) {
                i.remove();
                ReflectionHelpers.callInstanceMethod(services(), "unbind", ClassParameter.from(ServiceConnection.class, held.getValue()));
            }
        }
    }

    /** The start id the service asked to stop at since last asked (0: stopSelf() or any), null if none; then forgotten. */
    private static Integer stopAsked(Service service) {
        ShadowService shadow = Shadow.extract(service);
        Integer asked = shadow.isStoppedBySelf() ? Math.max(0, Math.max(ReflectionHelpers.<Integer>getField(shadow, "stopSelfId"),
                ReflectionHelpers.<Integer>getField(shadow, "stopSelfResultId"))) : null;
        ReflectionHelpers.setField(shadow, "selfStopped", false);
        ReflectionHelpers.setField(shadow, "stopSelfId", 0);
        ReflectionHelpers.setField(shadow, "stopSelfResultId", 0);
        return asked;
    }

    private static Object services() {
        return ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(ShadowContextWrapper.class, "getShadowInstrumentation"), "realBoundServices");
    }

    @Resetter
    public static void reset() {
        started.clear();
    }
}
