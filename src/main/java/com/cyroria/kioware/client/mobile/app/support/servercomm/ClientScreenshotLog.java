package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Metadata for a screenshot file holding a full image and a thumbnail. The Start and Size fields
 * give each image's byte offset and length inside that file.
 */
public class ClientScreenshotLog
{
    /**
     * The starting position in the screenshot file of the full image.
     */
    @SerializedName("FullImageStart")
    long fullImageStart;

    /**
     * The starting position in the screenshot file of the thumb image.
     */
    @SerializedName("ThumbImageStart")
    long thumbImageStart;

    /**
     * What type of image is this
     */
    @SerializedName("ImageType")
    int type;

    /**
     * When this screenshot was taken
     */
    @SerializedName("TimeStamp")
    public String timeStamp;

    /**
     * The screenshot log entry id.
     */
    @GsonIgnore
    public String screenshotLogEntryId;

    /**
     * The length of the full image.
     */
    @SerializedName("FullImageSize")
    long fullImageSize;

    /**
     * The length of the thumb image.
     */
    @SerializedName("ThumbImageSize")
    long thumbImageSize;

    /**
     * The screenshot (thumbnail and full)
     */
    @GsonIgnore
    byte[] image;

    /**
     * Codes stored in type. The constructor defaults to PNG, which is 2.
     */
    public static class ImageType
    {
        static final int Default = 0;
        static final int JPEG = 1;
        static final int PNG = 2;
    }


    /**
     * Every instance gets a fresh random entry id, which is never serialized. The size and
     * thumbnail fields stay 0 until they are filled in.
     */
    public ClientScreenshotLog()
    {
        fullImageStart = 0;
        type = ImageType.PNG;
        screenshotLogEntryId = UUID.randomUUID().toString();
    }
}
