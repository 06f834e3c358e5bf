package com.mirivio.android.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.RemoteException;
import android.util.MergedConfiguration;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A window as the phone's window manager lays it out: Robolectric's, except that each relayout reports the window's
 * configuration, as the phone's does (Robolectric's reported none, so the first resize it sent a window, as the status
 * bar hid or showed, looked like a configuration change and reached each of its views' onConfigurationChanged).
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class PhoneWindows extends ShadowViewRootImpl {

    @RealObject
    private ViewRootImpl root;

    @Implementation
    protected int relayoutWindow(WindowManager.LayoutParams params, int visibility, boolean insetsPending) throws RemoteException {
        int result = reflector(Relayout.class, root).relayoutWindow(params, visibility, insetsPending);
        // the configuration Robolectric's resize sends too
        ((MergedConfiguration) ReflectionHelpers.getField(root, "mPendingMergedConfiguration"))
                .setGlobalConfiguration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        return result;
    }

    @ForType(ViewRootImpl.class)
    interface Relayout {
        @Direct
        int relayoutWindow(WindowManager.LayoutParams params, int visibility, boolean insetsPending);
    }
}
