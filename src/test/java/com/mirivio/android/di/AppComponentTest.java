package com.mirivio.android.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.Application;
import com.mirivio.android.screens.MainNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void graphBuiltByInitHandsOutWhatTheStartNeeds() {
        Application.init(RuntimeEnvironment.getApplication());
        AppComponent component = Application.getAppComponent();

        assertFalse(component.startableModules().isEmpty());
        // a fresh install is signed out, and the user provider is one for the whole app
        assertTrue(component.userProvider().isAnonymousUser());
        assertSame(component.userProvider(), component.userProvider());
        // the store address comes from the server setting, the main screen from the flavour
        assertEquals("http://localhost:7575/", component.settingsHelper().getOneStoreApiServerAddress());
        assertEquals(MainNavActivity.class, component.mainNavClass());
        assertTrue(component.featureConfigurationProvider() != null && component.urlConfigurationProvider() != null);
    }
}
