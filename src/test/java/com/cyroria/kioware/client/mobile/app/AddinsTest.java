package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.addins.IJavascriptInterface;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigHost;
import com.cyroria.kioware.client.mobile.addins.IKioWareAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareHost;
import com.cyroria.kioware.client.mobile.addins.IKioWareSessionEvents;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AddinSettingsFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import dalvik.system.DexFile;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddinsTest.JvmDexFile.class)
public class AddinsTest {
    /**
     * The device's dex loader: on this JVM an add-in file holds class files (a jar), which DexFile lists and loads as
     * ART would its dex.
     */
    @Implements(DexFile.class)
    public static class JvmDexFile {
        @RealObject private DexFile real;

        @Implementation
        protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
            return ReflectionHelpers.callConstructor(DexFile.class, ReflectionHelpers.ClassParameter.from(String.class, sourcePathName));
        }

        @Implementation
        protected Enumeration<String> entries() throws Exception {
            List<String> names = new ArrayList<>();
            try (JarFile jar = new JarFile(real.getName())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.endsWith(".class"))
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
            return Collections.enumeration(names);
        }

        @Implementation
        protected Class<?> loadClass(String name, ClassLoader loader) throws Exception {
            return new URLClassLoader(new URL[] {new File(real.getName()).toURI().toURL()}, loader).loadClass(name);
        }

        @Implementation
        protected void close() {
        }
    }

    /** An add-in as a vendor would write one: a page object and the session events. */
    public static class GreeterAddin implements IKioWareAddin, IKioWareSessionEvents {
        static final List<String> events = new ArrayList<>();

        public static class Greeter implements IJavascriptInterface {
            @Override
            public String getInterfaceName() {
                return "Greeter";
            }

            @JavascriptInterface
            public String hello(String who) {
                return "Hello " + who;
            }
        }

        @Override public void setKioWareHost(IKioWareHost host) { events.add("host"); }
        @Override public IJavascriptInterface[] getJavascriptInterfaces() { return new IJavascriptInterface[] {new Greeter()}; }
        @Override public void destroy() { events.add("destroy"); }
        @Override public void onSessionStart(UUID id) { events.add("sessionStart"); }
        @Override public void onSessionEnd() { events.add("sessionEnd"); }
        @Override public void onExit() { events.add("exit"); }
        @Override public void onLoad() { events.add("load"); }

        /** Its settings for the configuration tool. */
        public static class Settings implements IKioWareConfigAddin {
            @Override public void setKioWareConfigHost(IKioWareConfigHost host) { }
            @Override public KioWareAddinSettings[] getSettings() {
                KioWareAddinSettings.KWDropdown size = new KioWareAddinSettings.KWDropdown("size", "large")
                        .setValues(new String[] {"Small", "Medium", "Large"}, new String[] {"small", "medium", "large"});
                return new KioWareAddinSettings[] {size, new KioWareAddinSettings.KWButton().setOnClickListener(() -> size.setValue("small"))};
            }
        }
    }

    /** Packs the add-in's classes as an installed add-in file. */
    private static void install(String fileName) throws Exception {
        File dir = new File(Utils.getStorageDir(), "Addins");
        dir.mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            for (Class<?> c : new Class<?>[] {GreeterAddin.class, GreeterAddin.Greeter.class, GreeterAddin.Settings.class}) {
                String entry = c.getName().replace('.', '/') + ".class";
                jar.putNextEntry(new JarEntry(entry));
                try (InputStream in = AddinsTest.class.getClassLoader().getResourceAsStream(entry)) {
                    jar.write(in.readAllBytes());
                }
                jar.closeEntry();
            }
        }
    }

    // An installed add-in the settings allow is loaded at the start: its page object is on the start page and
    // it hears its load once and the session begin. An installed add-in the settings don't name (another file name)
    // stays unloaded.
    @Test
    public void allowedAddinLoadsWithItsPageObjectAndEvents() throws Exception {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        install("greeter.dex");
        KWCSettings s = new KWCSettings(RuntimeEnvironment.getApplication());
        s.setAllowedAddinsList(new String[] {"Greeter.dex"});
        s.saveToFile();
        BrowserMain bm = KioskBoot.start();
        assertNull(shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface("Greeter"));
        assertTrue(GreeterAddin.events.isEmpty());

        bm.getMainAppSettings().setAllowedAddinsList(new String[] {"greeter.dex"});
        bm.getMainAppSettings().saveToFile();
        bm = KioskBoot.start();
        GreeterAddin.Greeter page = (GreeterAddin.Greeter) shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface("Greeter");
        assertEquals("Hello kiosk", page.hello("kiosk"));
        assertEquals(java.util.Arrays.asList("host", "load"), GreeterAddin.events.subList(0, 2));
        assertEquals(1, Collections.frequency(GreeterAddin.events, "load"));
        long t = SystemClock.uptimeMillis();
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));
        KioskBoot.idle(1);
        assertTrue(GreeterAddin.events.contains("sessionStart"));
        assertFalse(GreeterAddin.events.contains("exit"));
    }

    // The configuration tool loads the settings of the add-ins the settings allow; another add-in file in the
    // folder is not loaded.
    @Test
    public void configToolLoadsOnlyAllowedAddins() throws Exception {
        KioskBoot.grantDevice();
        install("greeter.dex");
        install("other.dex");
        IKioWareConfigHost host = (IKioWareConfigHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IKioWareConfigHost.class},
                (proxy, method, args) -> "getContext".equals(method.getName()) ? RuntimeEnvironment.getApplication() : null);
        AddinConfigManager manager = new AddinConfigManager(host);
        manager.Load(new String[] {"greeter.dex"});
        assertNotNull(manager.getSettings("greeter.dex"));
        assertNull(manager.getSettings("other.dex"));
    }

    /** The configuration tool's settings screen of the allowed add-in: its dropdown row. */
    private static KWOptionsPreference addinDropdown(ConfigMain activity) {
        AddinSettingsFragment screen = new AddinSettingsFragment();
        Bundle args = new Bundle();
        args.putString("ADDIN_NAME", "greeter.dex");
        screen.setArguments(args);
        activity.pushFragment(screen, true);
        ConfigToolHost.idle(100);
        return (KWOptionsPreference) ((ViewGroup) screen.getView().findViewById(R.id.addin_list)).getChildAt(0);
    }

    /** The configuration tool with the add-in installed and allowed. */
    private static ConfigMain toolWithAddin() throws Exception {
        ConfigToolHost.grantDevice();
        install("greeter.dex");
        ConfigMain activity = ConfigToolHost.start();
        new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class)
                .setAllowedAddinsList(new String[] {"greeter.dex"});
        return activity;
    }

    // An add-in's dropdown shows its default choice (Large).
    @Test
    public void addinDropdownShowsItsValue() throws Exception {
        assertEquals(2, addinDropdown(toolWithAddin()).selectedValue.get());
    }

    // The user's choice in an add-in's dropdown (Medium) is kept: the screen shows it when opened again.
    @Test
    public void addinDropdownKeepsTheUsersChoice() throws Exception {
        ConfigMain activity = toolWithAddin();
        addinDropdown(activity).selectedValue.set(1);
        assertEquals(1, addinDropdown(activity).selectedValue.get());
    }

    // The add-in sets its dropdown to one of its values (here from its button): the row shows that choice (Small).
    @Test
    public void addinSetsItsDropdownValue() throws Exception {
        KWOptionsPreference size = addinDropdown(toolWithAddin());
        ((ViewGroup) size.getParent()).getChildAt(1).performClick();
        assertEquals(0, size.selectedValue.get());
    }
}
