/*
 * Observable model of one browser auto-action: a URL pattern that decides which pages it applies
 * to, plus settings for the action kind chosen by actionType, using codes from
 * BrowserAutoActionType. isMatch tests a page URL against the pattern after variable substitution,
 * and getLoginScript turns the login-form settings into a JavaScript snippet that fills the user
 * name and password fields and then submits. Redirect and script fields are only stored and
 * exposed here. Setters store a value and raise a BR-keyed change event only when it differs, and
 * the user name and password are held encrypted and decrypted by their getters.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class BrowserAutoAction extends KWObservable {

    /**
     * Read as a plain substring, or as a regular expression when isRegex is set; in both cases
     * isMatch first resolves substitution variables in it.
     */
    private String url = "";
    private boolean isRegex = false;

    /**
     * One of the BrowserAutoActionType codes; only LOGIN_FORM makes getLoginScript produce any
     * output.
     */
    private int actionType = BrowserAutoActionType.LOGIN_FORM;

    //Fields for login form action
    private int userNameFieldRef = 0;
    /**
     * The userNameFieldRef, passwordFieldRef and submitRef codes choose how an element is located:
     * 0 by id, 1 by name, and any other value, including negatives, by class name. The matching Id
     * string holds that id, name or class.
     */
    private String userNameFieldId = "";
    /**
     * Holds ciphertext once set through setUserName; getUserName decrypts it on every read.
     */
    private String userName = "";
    private int passwordFieldRef = 0;
    private String passwordFieldId = "";
    /**
     * Like userName, this holds ciphertext after setPassword, and getPassword decrypts it.
     */
    private String password = "";
    /**
     * 0 submits the form at submitIndex directly; any other value clicks the element found through
     * submitRef and submitId.
     */
    private int submitType = 0;
    private int submitIndex = 0;
    private int submitRef = 0;
    private String submitId = "";

    //Field for redirect action
    private String redirectUrl = "";

    //Fields for script action
    private String script = "";
    private int scriptTiming = 1;

    public int getActionType() {
        return actionType;
    }

    public boolean getIsRegex() {
        return isRegex;
    }

    //Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Null passes through unchanged, and StringBuilder.append then writes the four letters
        // null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example O'Neil becomes O\'Neil, and a\b becomes a\\b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public String getLoginScript() {
        // Any action type other than login returns an empty string, not null.
        if (actionType != BrowserAutoActionType.LOGIN_FORM) {
            return "";
        }

        // The snippet has three parts inside one setTimeout callback: fill the user name, fill the
        // password, then submit.
        StringBuilder scriptBuilder = new StringBuilder();

        //Note that we cannot perform the auto-actions until a reasonable amount of time
        // after the page loads has passed, so the script waits before running
        scriptBuilder.append("setTimeout(function () {");

        //Add username to username field
        if (userNameFieldRef == 0) { //by id
            // With ref 0, field id user and user name bob, this branch appends
            // document.getElementById('user').value = 'bob';
            scriptBuilder.append("document.getElementById('");
            scriptBuilder.append(escapeJs(userNameFieldId));
            scriptBuilder.append("').value = '");
            scriptBuilder.append(escapeJs(getUserName()));
            scriptBuilder.append("';");
        } else if (userNameFieldRef == 1) { //by name
            // The by-name and by-class branches take the first match, [0]. If nothing matches, the
            // statement throws in the page and the remaining steps in the callback do not run.
            scriptBuilder.append("document.getElementsByName('");
            scriptBuilder.append(escapeJs(userNameFieldId));
            scriptBuilder.append("')[0].value = '");
            scriptBuilder.append(escapeJs(getUserName()));
            scriptBuilder.append("';");
        } else { //by class name
            scriptBuilder.append("document.getElementsByClassName('");
            scriptBuilder.append(escapeJs(userNameFieldId));
            scriptBuilder.append("')[0].value = '");
            scriptBuilder.append(escapeJs(getUserName()));
            scriptBuilder.append("';");
        }

        //Add password to password field
        if (passwordFieldRef == 0) { //by id
            // Mirrors the user name selection but uses passwordFieldRef, passwordFieldId and the
            // decrypted password.
            scriptBuilder.append("document.getElementById('");
            scriptBuilder.append(escapeJs(passwordFieldId));
            scriptBuilder.append("').value = '");
            scriptBuilder.append(escapeJs(getPassword()));
            scriptBuilder.append("';");
        } else if (passwordFieldRef == 1) { //by name
            scriptBuilder.append("document.getElementsByName('");
            scriptBuilder.append(escapeJs(passwordFieldId));
            scriptBuilder.append("')[0].value = '");
            scriptBuilder.append(escapeJs(getPassword()));
            scriptBuilder.append("';");
        } else { //by class name
            scriptBuilder.append("document.getElementsByClassName('");
            scriptBuilder.append(escapeJs(passwordFieldId));
            scriptBuilder.append("')[0].value = '");
            scriptBuilder.append(escapeJs(getPassword()));
            scriptBuilder.append("';");
        }

        //Perform submit action

        if (submitType == 0) { //implicit submit action
            // submitIndex is written as a bare number, so 0 gives document.forms[0].submit(),
            // which indexes the page's forms in document order.
            scriptBuilder.append("document.forms[");
            scriptBuilder.append(submitIndex);
            scriptBuilder.append("].submit();");
        } else { //explicit submit by clicking an element
            // The click target is located with the same 0, 1 or other code scheme as the field
            // refs.
            if (submitRef == 0) {
                scriptBuilder.append("document.getElementById('");
                scriptBuilder.append(escapeJs(submitId));
                scriptBuilder.append("').click();");
            } else if (submitRef == 1) {
                scriptBuilder.append("document.getElementsByName('");
                scriptBuilder.append(escapeJs(submitId));
                scriptBuilder.append("')[0].click();");
            } else {
                scriptBuilder.append("document.getElementsByClassName('");
                scriptBuilder.append(escapeJs(submitId));
                scriptBuilder.append("')[0].click();");
            }
        }

        // Closes the callback with a 500 millisecond delay, so the full result has the form
        // setTimeout(function () {...}, 500).
        scriptBuilder.append("}, 500)");

        return scriptBuilder.toString();
    }

    public String getPassword() {
        return Utils.decrypt(password);
    }

    public String getPasswordFieldId() {
        return passwordFieldId;
    }

    public int getPasswordFieldRef() {
        return passwordFieldRef;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScript() {
        return script;
    }

    public int getScriptTiming() {
        return scriptTiming;
    }

    public String getSubmitId() {
        return submitId;
    }

    public int getSubmitIndex() {
        return submitIndex;
    }

    public int getSubmitRef() {
        return submitRef;
    }

    public int getSubmitType() {
        return submitType;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return Utils.decrypt(userName);
    }

    public String getUserNameFieldId() {
        return userNameFieldId;
    }

    public int getUserNameFieldRef() {
        return userNameFieldRef;
    }

    public boolean isMatch(String value, ArrayList<MachineSpecificSubstitutionVariable>
                                   url_substitutions) {
        // Substitution runs before either test, so the pattern is checked with the values from
        // url_substitutions in place of its variables.
        String string = Utils.Substitution.substituteAll(url, url_substitutions);

        if (!isRegex) {
            return value.contains(string);
        }

        Pattern regex = Pattern.compile(string, Pattern.CASE_INSENSITIVE);
        return regex.matcher(value).matches();
    }

    public void setActionType(int actionType) {
        if (actionType == this.actionType) {
            return;
        }
        this.actionType = actionType;
        notifyPropertyChanged(BR.actionType);
    }

    public void setIsRegex(boolean isRegex) {
        if (isRegex == this.isRegex) {
            return;
        }
        this.isRegex = isRegex;
        notifyPropertyChanged(BR.isRegex);
    }

    public void setPassword(String password) {
        // Encrypted before the check so it is compared with the stored ciphertext; an unchanged
        // value is skipped only when encrypting equal text gives an equal string.
        password = Utils.encrypt(password);
        if (password.equals(this.password)) {
            return;
        }
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    public void setPasswordFieldId(String passwordFieldId) {
        // Equals is called on the argument, so this and the other string setters need a non-null
        // value.
        if (passwordFieldId.equals(this.passwordFieldId)) {
            return;
        }
        this.passwordFieldId = passwordFieldId;
        notifyPropertyChanged(BR.passwordFieldId);
    }

    public void setPasswordFieldRef(int passwordFieldRef) {
        if (this.passwordFieldRef == passwordFieldRef) {
            return;
        }
        this.passwordFieldRef = passwordFieldRef;
        notifyPropertyChanged(BR.passwordFieldRef);
    }

    public void setRedirectUrl(String redirectUrl) {
        if (redirectUrl.equals(this.redirectUrl)) {
            return;
        }
        this.redirectUrl = redirectUrl;
        notifyPropertyChanged(BR.redirectUrl);
    }

    public void setScript(String script) {
        if (script.equals(this.script)) {
            return;
        }
        this.script = script;
        notifyPropertyChanged(BR.script);
    }

    public void setScriptTiming(int scriptTiming) {
        if (this.scriptTiming == scriptTiming) {
            return;
        }
        this.scriptTiming = scriptTiming;
        notifyPropertyChanged(BR.scriptTiming);
    }

    public void setSubmitId(String submitId) {
        if (submitId.equals(this.submitId)) {
            return;
        }
        this.submitId = submitId;
        notifyPropertyChanged(BR.submitId);
    }

    public void setSubmitIndex(int submitIndex) {
        if (submitIndex == this.submitIndex) {
            return;
        }
        this.submitIndex = submitIndex;
        notifyPropertyChanged(BR.submitIndex);
    }

    public void setSubmitRef(int submitRef) {
        if (submitRef == this.submitRef) {
            return;
        }
        this.submitRef = submitRef;
        notifyPropertyChanged(BR.submitRef);
    }

    public void setSubmitType(int submitType) {
        if (submitType == this.submitType) {
            return;
        }
        this.submitType = submitType;
        notifyPropertyChanged(BR.submitType);
    }

    public void setUrl(String url) {
        if (url.equals(this.url)) {
            return;
        }
        this.url = url;
        notifyPropertyChanged(BR.url);
    }

    public void setUserName(String userName) {
        // As in setPassword, encryption comes before the equality check so both sides are
        // ciphertext.
        userName = Utils.encrypt(userName);
        if (userName.equals(this.userName)) {
            return;
        }
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    public void setUserNameFieldId(String userNameFieldId) {
        if (userNameFieldId.equals(this.userNameFieldId)) {
            return;
        }
        this.userNameFieldId = userNameFieldId;
        notifyPropertyChanged(BR.userNameFieldId);
    }

    public void setUserNameFieldRef(int userNameFieldRef) {
        if (this.userNameFieldRef == userNameFieldRef) {
            return;
        }
        this.userNameFieldRef = userNameFieldRef;
        notifyPropertyChanged(BR.userNameFieldRef);
    }

    /**
     * Copies every field directly, including the encrypted user name and password, without the
     * setters, so the copy raises no change events.
     */
    public BrowserAutoAction copy() {
        BrowserAutoAction other = new BrowserAutoAction();

        other.url = url;
        other.isRegex = isRegex;
        other.actionType = actionType;
        other.userNameFieldRef = userNameFieldRef;
        other.userNameFieldId = userNameFieldId;
        other.userName = userName;
        other.passwordFieldRef = passwordFieldRef;
        other.passwordFieldId = passwordFieldId;
        other.password = password;
        other.submitType = submitType;
        other.submitIndex = submitIndex;
        other.submitRef = submitRef;
        other.submitId = submitId;
        other.redirectUrl = redirectUrl;
        other.script = script;
        other.scriptTiming = scriptTiming;

        return other;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BrowserAutoAction)) {
            return false;
        }
        BrowserAutoAction other = (BrowserAutoAction) obj;

        // All sixteen fields are compared, with the user name and password compared as ciphertext.
        if (!other.url.equals(url)) {
            return false;
        }
        if (other.isRegex != isRegex) {
            return false;
        }
        if (other.actionType != actionType) {
            return false;
        }
        if (other.userNameFieldRef != userNameFieldRef) {
            return false;
        }
        if (!other.userNameFieldId.equals(userNameFieldId)) {
            return false;
        }
        if (!other.userName.equals(userName)) {
            return false;
        }
        if (other.passwordFieldRef != passwordFieldRef) {
            return false;
        }
        if (!other.passwordFieldId.equals(passwordFieldId)) {
            return false;
        }
        if (!other.password.equals(password)) {
            return false;
        }
        if (other.submitType != submitType) {
            return false;
        }
        if (other.submitIndex != submitIndex) {
            return false;
        }
        if (other.submitRef != submitRef) {
            return false;
        }
        if (!other.submitId.equals(submitId)) {
            return false;
        }
        if (!other.redirectUrl.equals(redirectUrl)) {
            return false;
        }
        if (!other.script.equals(script)) {
            return false;
        }
        if (other.scriptTiming != scriptTiming) {
            return false;
        }

        return true;
    }

    /**
     * Delegates to copy rather than Object.clone, so no Cloneable check applies.
     */
    @Override
    protected Object clone() {
        return copy();
    }
}
