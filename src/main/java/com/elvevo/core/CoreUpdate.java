/*
 * Carries updates to a transaction named by uniqueRef: contact email and mobile, a tip and a
 * signature. None of the three constructors take the signature, so it can only be attached through
 * setSignature; the other fields can be given up front or set later.
 */
package com.elvevo.core;

public class CoreUpdate {
    private String email;
    private String mobile;
    private CoreSignature signature;
    private CoreTip tip;
    private String uniqueRef;

    public String getEmail() {
        return this.email;
    }

    public String getMobile() {
        return this.mobile;
    }

    public CoreSignature getSignature() {
        return this.signature;
    }

    public CoreTip getTip() {
        return this.tip;
    }

    public String getUniqueRef() {
        return this.uniqueRef;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSignature(CoreSignature signature) {
        this.signature = signature;
    }

    public void setTip(CoreTip tip) {
        this.tip = tip;
    }

    public void setUniqueRef(String uniqueRef) {
        this.uniqueRef = uniqueRef;
    }

    /**
     * Delegates to the four-argument constructor with a null tip, so email and mobile are set and
     * the tip stays empty.
     */
    public CoreUpdate(String uniqueRef, String email, String mobile) {
        this(uniqueRef, email, mobile, null);
    }

    /**
     * Only the reference is set; email, mobile, tip and signature all start null.
     */
    public CoreUpdate(String uniqueRef) {
        this.uniqueRef = uniqueRef;
    }

    public CoreUpdate(String uniqueRef, String email, String mobile, CoreTip tip) {
        this.uniqueRef = uniqueRef;
        this.email = email;
        this.mobile = mobile;
        this.tip = tip;
    }
}
