/*
 * Builds HTML for a navigation-blocked page and a general error page by replacing $$ERRCODE$$,
 * $$ERRDESC$$, $$ERRURL$$ and $$ERRMODE$$ tokens in a template. A lazily created singleton loads
 * both templates when it is built. When external storage is mounted and the files exist, it reads
 * default.html and error.html from a NavBlocked folder under Utils.getStorageDir(). Otherwise it
 * reads the bundled naverror.html asset. getDefault reruns both loaders when storage was unmounted
 * at the last load and is mounted now, so storage templates replace the asset once they become
 * reachable. getRoot and getErrorRoot report the URI that each template came from.
 */
package com.cyroria.kioware.client.mobile.app;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

class BlockedPageScreenInfo {
    //region Constants And Definitions
    private static BlockedPageScreenInfo _default;
    private static final String defaultSDRoot = "NavBlocked";
    /**
     * Both loaders overwrite this from the current storage state, and getDefault reloads the
     * templates while it is false.
     */
    private boolean mediaMounted = false;
    private String content;
    private String rootDir;
    /**
     * Recorded as the root whenever a template falls back to the bundled asset.
     */
    private static final String defaultErrAssetRoot = "file:///android_asset/naverror.html";
    private String errContent;
    private String errRootDir;
    //endregion

    public static final int ERRORPAGEMODE_NAVBLOCKED    = 1;
    public static final int ERRORPAGEMODE_ERROR         = 2;

    //region Constructor
    private BlockedPageScreenInfo()
    {
        init();
        initErr();
    }
    //endregion

    //region Private Methods
    private boolean checkMediaMounted()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    //endregion

    //region Singleton Accessor
    public static synchronized BlockedPageScreenInfo getDefault()
    {
        if(_default == null)
        {
            _default = new BlockedPageScreenInfo();
        }

        // A reload only happens on the transition to mounted. Once storage templates are loaded,
        // later files or unmounts are not picked up.
        if(!_default.mediaMounted && _default.checkMediaMounted())
        {
            _default.init();
            _default.initErr();
        }

        return _default;
    }
    //endregion

    //region Private Body Methods
    private String getDefaultErrorPage(){
        String page = null;
        try {
            // The buffer holds 0x2000 = 8192 chars. The loop appends each chunk until read returns
            // -1 at end of stream.
            final char[] buffer = new char[0x2000];
            StringBuilder out = new StringBuilder();
            Reader in = new InputStreamReader(KioWareApplication.getAppContext().getAssets().open("naverror.html"));
            int read;

            read = in.read(buffer);
            while (true) {
                if (read == -1)
                    break;
                out.append(buffer, 0, read);
                read = in.read(buffer);
            }

            in.close();
            page = out.toString();
        }
        catch(IOException ioe){
            // A missing or unreadable asset surfaces as an unchecked exception from the
            // constructor or getDefault, not as a null page.
            throw new RuntimeException(ioe);
        }
        return page;
    }
    private synchronized void init()
    {
        mediaMounted = checkMediaMounted();
        if(!mediaMounted)
        {
            // There are three fallbacks to the asset: storage not mounted, no NavBlocked folder,
            // or no default.html in it.
            content = getDefaultErrorPage();
            rootDir = defaultErrAssetRoot;
            return;
        }

        File storageDir = Utils.getStorageDir();
        File defSd = new File(storageDir, defaultSDRoot);

        if(!defSd.exists())
        {
            content = getDefaultErrorPage();
            rootDir = defaultErrAssetRoot;
            return;
        }

        File html = new File(defSd, "default.html");

        if(!html.exists())
        {
            content = getDefaultErrorPage();
            rootDir = defaultErrAssetRoot;
            return;
        }

        try
        {
            FileInputStream fis = new FileInputStream(html);
            // available() sizes the array, and a single read fills it. new String(bytes) then
            // decodes with the platform default charset.
            byte[] content = new byte[fis.available()];
            fis.read(content);
            fis.close();

            this.content = new String(content);
            // The root becomes the file: URI of default.html itself, not of its folder.
            rootDir = Uri.fromFile(html).toString();
        }
        catch(IOException ioe)
        {
            throw new RuntimeException(ioe);
        }
    }
    private synchronized void initErr()
    {
        mediaMounted = checkMediaMounted();
        if(!mediaMounted)
        {
            errContent = getDefaultErrorPage();
            errRootDir = defaultErrAssetRoot;
            return;
        }

        File storageDir = Utils.getStorageDir();
        File defSd = new File(storageDir, defaultSDRoot);

        if(!defSd.exists())
        {
            errContent = getDefaultErrorPage();
            errRootDir = defaultErrAssetRoot;
            return;
        }

        // This mirrors init with the same three fallbacks, but for error.html and the err fields.
        File html = new File(defSd, "error.html");

        if(!html.exists())
        {
            errContent = getDefaultErrorPage();
            errRootDir = defaultErrAssetRoot;
            return;
        }

        try
        {
            FileInputStream fis = new FileInputStream(html);
            byte[] content = new byte[fis.available()];
            fis.read(content);
            fis.close();

            errContent = new String(content);
            errRootDir = Uri.fromFile(html).toString();
        }
        catch(IOException ioe)
        {
            throw new RuntimeException(ioe);
        }
    }
    //endregion

    //region Public Methods
    String getContent(String url)
    {
        String s = content;

        if(s == null)
        {
            return null;
        }

        // The blocked page always gets code "0" and mode 1. Only the URL is HTML-escaped, and the
        // description comes from the bm_page_blocked_msg string resource.
        s = s.replace("$$ERRCODE$$", "0");
        s = s.replace("$$ERRDESC$$", KioWareApplication.getAppContext().getString(AppResources.string.bm_page_blocked_msg));
        s = s.replace("$$ERRURL$$", TextUtils.htmlEncode(url));
        s = s.replace("$$ERRMODE$$", Integer.toString(ERRORPAGEMODE_NAVBLOCKED));

        return s;
    }
    String getErrorContent(int code, String description, String url)
    {
        // Converts the code to text and delegates, so 404 becomes "404".
        return getErrorContent(Integer.toString(code), description, url);
    }
    String getErrorRoot()
    {
        return errRootDir;
    }
    String getRoot()
    {
        return rootDir;
    }
    String getErrorContent(String code, String description, String url)
    {
        String s = errContent;

        if(s == null)
        {
            return null;
        }

        // Null arguments become empty strings before escaping, so a missing value leaves its token
        // blank.
        if(code == null)
            code = "";

        if(description == null)
            description = "";

        if(url == null)
            url = "";

        // All three values are HTML-escaped. For example, a description "a<b" is inserted as
        // "a&lt;b". Mode is always 2.
        s = s.replace("$$ERRCODE$$", TextUtils.htmlEncode(code));
        s = s.replace("$$ERRDESC$$", TextUtils.htmlEncode(description));
        s = s.replace("$$ERRURL$$", TextUtils.htmlEncode(url));
        s = s.replace("$$ERRMODE$$", Integer.toString(ERRORPAGEMODE_ERROR));

        return s;
    }
    //endregion
}
