/*
 * Wraps the ID, Tag and NDEF messages from an NFC discovery intent, and holds at most one open tag
 * technology object at a time. Instances come only from fromIntent. createTheTag closes any
 * previously opened technology before opening the one requested by class name, and callers should
 * call cleanup when finished so the last one is closed too.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

class NFCTagInfo {
    private byte [] mId;
    private Tag mTag;
    private TagTechnology mTheTag;
    private NdefMessage [] mMsgs;

    private NFCTagInfo() {
        mId = null;
        mTag = null;
        mMsgs = null;
        mTheTag = null;
    }

    /**
     * Returns null when the intent lacks either the ID or the Tag extra. NDEF messages are
     * optional and stay null when absent.
     */
    public static NFCTagInfo fromIntent(Intent intent) {
        NdefMessage[] msgs = null;
        byte [] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null)
            return null;

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null)
            return null;

        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null) {
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                // Each parcelable in the NDEF extra is cast to NdefMessage one by one into a new
                // typed array.
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
        }
        NFCTagInfo tagInfo = new NFCTagInfo();
        tagInfo.mId = id;
        tagInfo.mTag = tag;
        tagInfo.mMsgs = msgs;
        return tagInfo;
    }

    /**
     * Close errors are only logged; the reference is cleared either way, so repeated calls are
     * harmless.
     */
    public void cleanup() {
        if (null != mTheTag) {
            try {
                mTheTag.close();
            } catch(IOException e){
                Utils.LogDefault(e);
            }
        }
        mTheTag = null;
    }

    /**
     * typeUID must be a fully qualified technology class name present in the tag's tech list, such
     * as "android.nfc.tech.NfcA"; that class's static get(Tag) is then called reflectively. An
     * empty name or missing tag gives null, a name not in the list throws FormatException, and a
     * reflective failure is logged and gives null.
     */
    public TagTechnology createTheTag(String typeUID) throws FormatException {
        // Cleanup runs first, so any earlier technology is closed even when this call returns
        // early or throws.
        cleanup();
        if (TextUtils.isEmpty(typeUID)) {
            return null;
        }
        if (null == mTag) {
            return null;
        }

        List<String> techList = Arrays.asList(mTag.getTechList());
        int techIndex = techList.indexOf(typeUID);
        if (-1 == techIndex) {
            throw new FormatException("The current tag does not implement the requested technology (" + typeUID + ").");
        }


        try
        {
            Class<?> realClassName = Class.forName(typeUID);
            Method aMethodName = realClassName.getMethod("get", Tag.class);
            mTheTag = (TagTechnology)aMethodName.invoke(null, mTag);
        }
        catch(Exception e)
        {
            Utils.LogDefault(e);
            mTheTag = null;
        }
        return  mTheTag;
    }

    public byte[] getId() {
        return mId;
    }

    public NdefMessage[] getMessages() {
        return mMsgs;
    }

    public Tag getTag() {
        return mTag;
    }

    public TagTechnology getTheTag() {
        return mTheTag;
    }
}
