/*
 * Carries a terminal settings change request: an account plus three optional groups of tax-or-tip
 * entries. The create and update groups hold full TaxOrTip entries, and the delete group holds
 * TaxOrTipUid entries. calcHash appends the account, then the create, delete and update groups in
 * that order, then defers to ProtectedMethod, so the setters must be called before hashing.
 */
package com.elvevo.core.admin.rest;

class TerminalUpdate extends ProtectedMethod
{
    protected Account account;
    protected SettingCreate settingCreate;
    protected SettingDelete settingDelete;
    protected SettingUpdate settingUpdate;

    public TerminalUpdate() {}

    /**
     * Unlike TerminalUpdateResponse, this method null-checks no group before appending it.
     */
    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendArrayToHash(settingCreate);
        appendArrayToHash(settingDelete);
        appendArrayToHash(settingUpdate);
        return super.calcHash();
    }

    public Account getAccount() {
        return account;
    }

    public SettingCreate getSettingCreate() {
        return settingCreate;
    }

    public SettingDelete getSettingDelete() {
        return settingDelete;
    }

    public SettingUpdate getSettingUpdate() {
        return settingUpdate;
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setSettingCreate( final SettingCreate value ) {
        this.settingCreate = value;
    }

    public void setSettingDelete( final SettingDelete value ) {
        this.settingDelete = value;
    }

    public void setSettingUpdate( final SettingUpdate value ) {
        this.settingUpdate = value;
    }

    public static class SettingUpdate extends WNArray<TaxOrTip>
    {
    }

    public static class SettingDelete extends WNArray<TaxOrTipUid>
    {
    }

    public static class SettingCreate extends WNArray<TaxOrTip>
    {
    }

}
