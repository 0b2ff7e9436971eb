/*
 * Holds one page-level access rule as a bindable model: a URL, a regex flag and a type code from
 * AclType. It also supplies Gson adapters for that rule. The serializer writes the common fields,
 * and adds errorCodes when the type is the error-page one. The deserializer reads aclType first
 * and hands the object back to Gson as the matching concrete subclass. Setters notify only when
 * the value really changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AclPageEntry extends KWObservable {

    protected String url;
    protected boolean isRegex;
    protected int aclType;

    public AclPageEntry() {
        super();
        url = "";
        isRegex = false;
        aclType = AclType.BROWSING_ACL;
    }

    //* JSON Serialization Start *//

    public static class AclPageEntrySerializer implements JsonSerializer<AclPageEntry> {

        @Override
        public JsonElement serialize(AclPageEntry domainEntry, Type type, JsonSerializationContext context) {

            JsonObject out = new JsonObject();

            // The type code decides the cast, so an entry that reports ERROR_PAGE_ACL must really
            // be an ErrorPagePageEntry, or the cast throws ClassCastException.
            if (domainEntry.getAclType() == AclType.ERROR_PAGE_ACL){
                ErrorPagePageEntry pageEntry = (ErrorPagePageEntry)domainEntry;
                out.addProperty("errorCodes", pageEntry.getErrorCodes());
            }

            out.addProperty("aclType", domainEntry.getAclType());
            out.addProperty("isRegex", domainEntry.getIsRegex());
            out.addProperty("url", domainEntry.getUrl());


            return out;


        }
    }

    public static class AclPageEntryDeserializer implements JsonDeserializer<AclPageEntry> {
        @Override
        public AclPageEntry deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
            JsonObject jobj = jsonElement.getAsJsonObject();
            // aclType must be present; JsonObject.get returns null for a missing key, and getAsInt
            // on that null throws NullPointerException.
            int aclType = jobj.get("aclType").getAsInt();

            // For example, an object with aclType 1 is rebuilt as a ScriptingPageEntry, while an
            // unrecognised code yields null.
            switch(aclType){
                case AclType.BROWSING_ACL:
                    return context.deserialize(jobj, BrowserPageEntry.class);
                case AclType.SCRIPTING_ACL:
                    return context.deserialize(jobj, ScriptingPageEntry.class);
                case AclType.ERROR_PAGE_ACL:
                    return context.deserialize(jobj, ErrorPagePageEntry.class);
                default:
                    return null;
            }


        }
    }

    public AclPageEntry copy(){

        // The copy is always a plain AclPageEntry built from the three base fields, whatever the
        // runtime class of this object.
        AclPageEntry out = new AclPageEntry();
        out.url = url;
        out.isRegex = isRegex;
        out.aclType = aclType;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){
        // instanceof lets any subclass compare equal to a base entry that has the same url, regex
        // flag and type code; fields added by subclasses are not compared here.
        if (!(that instanceof AclPageEntry)){
            return false;
        }
        AclPageEntry b = (AclPageEntry)that;

        if (!b.url.equals(url)){
            return false;
        }
        if (b.isRegex != isRegex){
            return false;
        }


        if (b.aclType != aclType){
            return false;
        }

        return true;
    }


    public int getAclType() {
        return this.aclType;
    }

    @Bindable
    public boolean getIsRegex() {
        return isRegex;
    }

    @Bindable
    public String getUrl() {
        return url;
    }

    public void setAclType(int val) {
        if (val == this.aclType) {
            return;
        }
        this.aclType = val;
        notifyPropertyChanged(BR.aclType);
    }


    public void setIsRegex(boolean val) {
        if (val == this.isRegex) {
            return;
        }
        this.isRegex = val;
        notifyPropertyChanged(BR.isRegex);
    }

    public void setUrl(String val) {
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.url);
    }
}
