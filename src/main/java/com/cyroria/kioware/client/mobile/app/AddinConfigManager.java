/*
 * Finds .dex files in the Addins folder of the storage directory, loads the ones whose file names
 * are on an allow list, and creates every class in them that directly implements
 * IKioWareConfigAddin. Load first tears down the previous addins through destroyAddins, then fills
 * mConfigAddinList. getSettings looks up an addin in that list by the name of its dex file. Each
 * addin is given its own host proxy that prefixes setting keys with its dex name and forwards
 * everything else to the shared host. Instance work is serialized on mConfigAddinList; the static
 * helpers lock on the class.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.os.Environment;

import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigHost;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * AddinConfigManager handles the config addins of the allowed addins installed in Utils.getStorageDir()+"/Addins".
 */
public class AddinConfigManager {

    private static final String defaultSDRoot = "Addins";
    private static final String defaultDexRoot = "dex";

    /**
     * Real host shared by every addin; each per-addin proxy forwards to it.
     */
    private final IKioWareConfigHost mConfigAddinHost;
    /**
     * Guarded by its own monitor. It is filled only by Load and emptied only by destroyAddins.
     */
    private final List<ConfigAddinInstance> mConfigAddinList;

    public AddinConfigManager(IKioWareConfigHost configAddinHost) {
        mConfigAddinHost = configAddinHost;
        mConfigAddinList = new ArrayList<>();
    }

    /**
     * Static accessor that the inner proxy uses to reach the outer host.
     */
    static IKioWareConfigHost getConfigHost(AddinConfigManager manager)
    {
        return manager.mConfigAddinHost;
    }

    private static synchronized boolean checkMediaMounted()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Deletes the dex subfolder under storageDir/Addins when external storage is mounted. It
     * returns quietly if the Addins folder or the dex folder is absent, and any error is only
     * logged.
     */
    private void cleanupDexFiles()
    {
        try {
            synchronized (mConfigAddinList) {
                if (!checkMediaMounted())
                    return;

                File storageDir = Utils.getStorageDir();

                File addinsDir = new File(storageDir, defaultSDRoot);
                if (!addinsDir.exists() || !addinsDir.isDirectory())
                    return;

                File addinsDexDir = new File(addinsDir, defaultDexRoot);
                if (!addinsDexDir.exists())
                    return;

                Utils.DeleteRecursive(addinsDexDir);
            }
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
    }

    /**
     * Returns the .dex files directly inside storageDir/Addins, matching the extension
     * case-insensitively (for example "Foo.DEX" is included). It returns an empty array when
     * storage is unmounted, the folder is missing or an error occurs, and otherwise whatever
     * listFiles yields.
     */
    protected static synchronized File[] getInstalledAddins() {
        try {

            if (!checkMediaMounted()) {
                return new File[0];
            }

            File storageDir = Utils.getStorageDir();

            File addinsDir = new File(storageDir, defaultSDRoot);
            if (!addinsDir.exists() || !addinsDir.isDirectory())
                return new File[0];

            return addinsDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.toLowerCase(Locale.getDefault()).endsWith(".dex");
                }
            });
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
        return new File[0];
    }

    /**
     * Replaces the current addins with those in allowedAddins. Entries are compared with exact,
     * case-sensitive file names, so "Foo.dex" does not match "foo.dex". A null list, no installed
     * files or an unusable cache folder leaves the manager empty after the teardown.
     */
    public void Load(String[] allowedAddins)
    {
        try {
            synchronized (mConfigAddinList) {
                // Teardown runs before any check, so even an early return leaves no old addins
                // loaded.
                destroyAddins();

                File[] hosts = getInstalledAddins();
                if (allowedAddins == null || hosts == null || hosts.length < 1)
                    return;
                List<String> allowed = Arrays.asList(allowedAddins);

                File appCacheDir = mConfigAddinHost.getContext().getCacheDir();
                if (!appCacheDir.exists() || !appCacheDir.isDirectory())
                    return;

                File appCacheDexDir = new File(appCacheDir, defaultDexRoot);
                // mkdir returns false when the folder already exists, so the isDirectory test
                // accepts an existing folder.
                if (!appCacheDexDir.mkdir() && !appCacheDexDir.isDirectory())
                    return;

                for (File dexFile : hosts) {
                    if (!allowed.contains(dexFile.getName()))
                        continue;
                    DexFile df = null;
                    try {
                        File dexCache = new File(appCacheDexDir, dexFile.getName());
                        // The optimized output from an earlier load is removed first. If it cannot
                        // be deleted, that dex is skipped instead of loading against stale output.
                        if (dexCache.exists() && !dexCache.delete())
                            continue;
                        df = DexFile.loadDex(dexFile.getPath(), dexCache.getPath(), 0);
                        Enumeration<String> eClassNames = df.entries();
                        while(eClassNames.hasMoreElements()) {
                            try {
                                String className = eClassNames.nextElement();
                                // Classes are resolved with the host context's class loader as
                                // parent, so the addin interfaces match the host's own
                                // IKioWareConfigAddin type in the equals test below.
                                Class<?> clazz = df.loadClass(className, mConfigAddinHost.getContext().getClassLoader());
                                if (clazz.isAnnotation() || clazz.isAnonymousClass() || clazz.isArray() || clazz.isEnum())
                                    continue;
                                // getInterfaces lists only directly declared interfaces, so a
                                // class that inherits the addin interface from a superclass is not
                                // picked up.
                                Class<?>[] interfaces = clazz.getInterfaces();
                                for(Class<?> interfaze : interfaces)
                                {
                                    if(!interfaze.isInterface())
                                        continue;
                                    if(interfaze.equals(IKioWareConfigAddin.class))
                                    {
                                        // Needs an accessible no-argument constructor. A failure
                                        // here is caught by the per-class handler, so the
                                        // remaining classes are still tried.
                                        IKioWareConfigAddin addin = (IKioWareConfigAddin) clazz.newInstance();
                                        if (addin != null)
                                            mConfigAddinList.add(new ConfigAddinInstance(addin, dexCache.getName()));
                                        break;
                                    }
                                }

                            } catch (Throwable t) {
                                Utils.LogDefault(t);
                            }
                        }
                    } catch (Throwable t) {
                        Utils.LogDefault(t);
                    } finally {
                        if (df != null)
                            df.close();
                    }
                }
            }
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
    }

    /**
     * Destroys each instance's executor, empties the list and then deletes the dex folder under
     * storage. Errors are logged and not rethrown.
     */
    protected void destroyAddins() {
        try {
            synchronized (mConfigAddinList) {
                for (ConfigAddinInstance configAddin : mConfigAddinList) {
                    ConfigAddinInstance.destroyInstance(configAddin);
                }
                mConfigAddinList.clear();
                cleanupDexFiles();
            }
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
    }

    /**
     * Returns the settings of the first addin whose dex file name equals addinName. If that addin
     * throws, later addins with the same name are tried. The result is null when nothing matches
     * or addinName is null, because the resulting exception is caught and logged for every entry.
     */
    public KioWareAddinSettings[] getSettings(String addinName)
    {
        try {
            synchronized (mConfigAddinList) {
                for (ConfigAddinInstance cai : mConfigAddinList) {
                    try {
                        if (!addinName.equals(ConfigAddinInstance.getConfigAddinName(cai)))
                            continue;
                        return ConfigAddinInstance.getConfigAddin(cai).getSettings();
                    } catch (Throwable t) {
                        Utils.LogDefault(t);
                    }
                }
            }
        } catch (Throwable t) {
            Utils.LogDefault(t);
        }
        return null;//Absolutely No settings
    }


    /**
     * Pairs a loaded addin with its dex name, a private single-thread scheduler and a host proxy
     * bound to that name.
     */
    private class ConfigAddinInstance {

        private final IKioWareConfigAddin mConfigAddin;
        private final String mConfigAddinName;
        private final ScheduledExecutorService mConfigAddinThread;
        /**
         * Proxy given to the addin. Calls with a key go through getKey; context, version info and
         * the busy indicator pass straight to the real host.
         */
        private final IKioWareConfigHost mConfigHost = new IKioWareConfigHost() {

            // Builds the key as addin/<name with dots replaced by underscores>/<key>. For example,
            // name "Foo.dex" and key "enabled" give "addin/Foo_dex/enabled", so addins cannot read
            // or overwrite each other's keys.
            private String getKey(String key)
            {
                return "addin" + "/" +ConfigAddinInstance.getConfigAddinName(ConfigAddinInstance.this).replace('.','_') + "/" + key;
            }

            @Override
            public Boolean getBoolean(String key) {
                return getConfigHost(AddinConfigManager.this).getBoolean(getKey(key));
            }

            @Override
            public synchronized Context getContext() {
                return getConfigHost(AddinConfigManager.this).getContext();
            }

            @Override
            public Integer getInt(String key) {
                return getConfigHost(AddinConfigManager.this).getInt(getKey(key));
            }

            @Override
            public Boolean getNonExportedBoolean(String key) {
                return getConfigHost(AddinConfigManager.this).getNonExportedBoolean(getKey(key));
            }

            @Override
            public Integer getNonExportedInt(String key) {
                return getConfigHost(AddinConfigManager.this).getNonExportedInt(getKey(key));
            }

            @Override
            public String getNonExportedString(String key) {
                return getConfigHost(AddinConfigManager.this).getNonExportedString(getKey(key));
            }

            @Override
            public String getString(String key) {
                return getConfigHost(AddinConfigManager.this).getString(getKey(key));
            }

            @Override
            public IHostVersionInfo getVersionInfo() {
                return getConfigHost(AddinConfigManager.this).getVersionInfo();
            }

            @Override
            public void hideBusyIndicator() {
                getConfigHost(AddinConfigManager.this).hideBusyIndicator();
            }

            @Override
            public void setNonExportedSetting(String key, Boolean value) {
                getConfigHost(AddinConfigManager.this).setNonExportedSetting(getKey(key), value);
            }

            @Override
            public void setSetting(String key, Boolean value) {
                getConfigHost(AddinConfigManager.this).setSetting(getKey(key), value);
            }

            @Override
            public void showBusyIndicator(String msg) {
                getConfigHost(AddinConfigManager.this).showBusyIndicator(msg);
            }

            @Override
            public void setNonExportedSetting(String key, String value) {
                getConfigHost(AddinConfigManager.this).setNonExportedSetting(getKey(key), value);
            }

            @Override
            public void setSetting(String key, String value) {
                getConfigHost(AddinConfigManager.this).setSetting(getKey(key), value);
            }

            @Override
            public void setNonExportedSetting(String key, Integer value) {
                getConfigHost(AddinConfigManager.this).setNonExportedSetting(getKey(key),value);
            }

            @Override
            public void setSetting(String key, Integer value) {
                getConfigHost(AddinConfigManager.this).setSetting(getKey(key),value);
            }
        };

        static IKioWareConfigAddin getConfigAddin(ConfigAddinInstance instance)
        {
            return instance.mConfigAddin;
        }

        static String getConfigAddinName(ConfigAddinInstance instance)
        {
            return instance.mConfigAddinName;
        }

        static void destroyInstance(ConfigAddinInstance instance)
        {
            instance.destroy();
        }

        /**
         * Shuts the scheduler down, waits up to five seconds for running tasks and then forces
         * termination. An interrupt while waiting also forces termination.
         */
        private synchronized void destroy() {
            try{
                mConfigAddinThread.shutdown();
            }
            catch(Throwable t)
            {
                Utils.LogDefault(t);
            }
            try {
                if (!mConfigAddinThread.awaitTermination(5, TimeUnit.SECONDS))
                    mConfigAddinThread.shutdownNow();
            }
            catch (InterruptedException ie)
            {
                mConfigAddinThread.shutdownNow();
            }
            catch (Throwable t)
            {
                Utils.LogDefault(t);
            }
        }

        /**
         * The name is assigned before setKioWareConfigHost, so the proxy's getKey already works if
         * the addin calls back from inside that setter. The scheduler is created only afterwards.
         */
        private ConfigAddinInstance(IKioWareConfigAddin addin, String configAddinName) {
            mConfigAddinName = configAddinName;
            mConfigAddin = addin;
            mConfigAddin.setKioWareConfigHost(mConfigHost);
            mConfigAddinThread = Executors.newSingleThreadScheduledExecutor();
        }
    }
}
