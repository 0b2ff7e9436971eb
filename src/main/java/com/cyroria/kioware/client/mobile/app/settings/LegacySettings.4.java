package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.FileUtils;

/**
 * Legacy settings object for KioWare for Android. Deprecated.
 */
@Deprecated
public class LegacySettings {

    /**
     * Created once when the class loads, so the application context must already be available at
     * that point.
     */
    private static final LegacySettings _currSettings = new LegacySettings(KioWareApplication.getAppContext());

    public static LegacySettings getCurrentSettings()
    {
        return _currSettings;
    }

    //Ensure that the UUID of the XML file download request is available. It can be read to determine download status
    private final AtomicReference<UUID> _xmlDownloadId = new AtomicReference<UUID>(null);
    //This is used to handle when the command XML file is being downloaded. It's a good place to show activity feedback.
    public final AtomicReference<DownloadManager.IDownloadBufferNotify> xmlDownloadBufferCallback = new AtomicReference<DownloadManager.IDownloadBufferNotify>(null);

    //This loads the KioWare Settings from an Apache TarBall file.
    @SuppressWarnings({"ResultOfMethodCallIgnored", "IOResourceOpenedButNotSafelyClosed", "WeakerAccess"})
    private boolean LoadSettingsFromTar(File settingsTar)
    {
        File tmpXml = null;
        File tmpRest = null;
        BufferedInputStream buffer = null;

        try
        {
            //This is so anything that's temp gets returned to here
            File settingsDir = Utils.getStorageDir();
            String settingsDirPath = settingsDir.getAbsolutePath();

            buffer = new BufferedInputStream(new FileInputStream(settingsTar));
            TarArchiveInputStream tarStream = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(settingsTar)));

            //Pull the command file name
            TarArchiveEntry currEntry = tarStream.getNextTarEntry();//When no more entries, this is null
            // The tar must have at least one entry; on an empty tar currEntry is null, this
            // throws, and the catch returns false.
            String xmlFileName = currEntry.getName();

            //First entry in tar is the command XML file
            tmpXml = new File(settingsDirPath + "/" + xmlFileName);
            // Checked before anything is written, so an entry name pointing outside the storage
            // directory aborts the whole load.
            if (!isWithinDir(settingsDir, tmpXml)) {
                throw new Exception("Tar file cannot be extracted outside of the destination directory");
            }
            untarFile(tmpXml, tarStream);
            // The optional zip entry is read only when the command XML loads successfully; if it
            // does not, the method still returns true.
            if (readXmlFromFile(tmpXml, true))
            {
                //second entry in the tar would be rest of zip file
                currEntry = tarStream.getNextTarEntry();//Should be rest of zip file
                //Skip the zip part if it is absent
                if(currEntry != null)
                {
                    //Temp location of zip file.
                    xmlFileName = currEntry.getName();
                    File tmpDir = new File(settingsDirPath + "/" + xmlFileName);
                    if (!isWithinDir(settingsDir, tmpDir)) {
                        throw new Exception("Tar file cannot be extracted outside of the destination directory");
                    }
                    //Remembered for cleanup
                    tmpRest = tmpDir;
                    //Start untaring the zip file
                    untarFile(tmpDir, tarStream);

                    ZipInputStream zipStream = new ZipInputStream(new FileInputStream(tmpDir));

                    ZipEntry tmpEntry;
                    while((tmpEntry = zipStream.getNextEntry()) != null)
                    {
                        xmlFileName = tmpEntry.getName();

                        //Create the new directory
                        File entrySpace = new File(settingsDirPath + xmlFileName);

                        //Refuse entries that would be extracted outside of the destination
                        if (!isWithinDir(settingsDir, entrySpace)) {
                            throw new Exception("Zip file cannot be extracted outside of the destination directory");
                        }

                        // Parent directories are created for nested entry names; a failure here is
                        // not checked, so it surfaces when the output stream is opened.
                        new File(entrySpace.getParent()).mkdirs();

                        //Write out the file
                        FileOutputStream tmpWriter = null;
                        try {
                            byte[] data = new byte[1024 * 4];
                            int len;
                            tmpWriter = new FileOutputStream(entrySpace);
                            // Reads until the current zip entry ends, so each output file receives
                            // exactly one entry's bytes.
                            while ((len = zipStream.read(data)) >= 0) {
                                tmpWriter.write(data, 0, len);
                            }
                        }
                        finally
                        {
                            if(tmpWriter != null) {
                                tmpWriter.close();
                            }
                        }
                    }

                    zipStream.close();
                }
            }

            tarStream.close();
        }
        catch (Exception e)
        {
            // Any failure, including a rejected path, is logged and reported as false rather than
            // thrown to the caller.
            Utils.LogErr(e.toString());
            return false;
        }
        finally
        {
            // The extracted XML and zip temp files are removed on every path, success or failure;
            // files unpacked from the zip are kept.
            FileUtils.deleteQuietly(tmpXml);
            FileUtils.deleteQuietly(tmpRest);
            if(buffer != null)
            {
                try
                {
                    buffer.close();
                }
                catch(Exception ex)
                {
                    //Ignored
                }
            }
        }

        return true;
    }

    private static boolean isWithinDir(File dir, File file) throws IOException
    {
        // Canonical paths resolve ".." and symbolic links, so a name like "../x" is compared by
        // where it really lands, not by its text.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator is added so a sibling such as "settings2" does not pass as inside
        // "settings"; a prefix match on the bare path would accept it.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Schedule the XML/commands file to be downloaded.
     * @param xmlUrl The URL of the XML file to download.
     * @return The UUID of the download.
     */
    private UUID ScheduleXMLDownload(String xmlUrl)
    {
        // Clearing and setting the id inside one lock means readers synchronized on the same
        // object never see a half-finished update.
        synchronized(_xmlDownloadId) //Per the naming, access synchronized only.
        {
            // Cleared first so that, if queueing throws, no stale id from an earlier download
            // remains.
            _xmlDownloadId.set(null);//Set null momentarily
            //ensure valid
            xmlUrl = Utils.appendHTTPIfNeeded(xmlUrl);
            //This is set such that the UI may listen for when the buffer is filling and provide user feedback.
            UUID downloadId = DownloadManager.DEFAULT.queueDownload(xmlUrl, true, xmlDownloadBufferCallback.get());
            _xmlDownloadId.set(downloadId);
            return downloadId;
        }
    }
}
