/*
 * Models the reply to a terminal settings change, with the created, deleted and updated taxes and
 * tips in three separate groups. The outer calcHash appends each group's own hash string, so each
 * nested calcHash runs first and sees only its own lists. The create and update groups hold
 * TerminalTax and TerminalTip arrays, while the delete group holds only uid strings. The nested
 * lists have no setters; callers fill them through the getters, which create an empty list on
 * first use.
 */
package com.elvevo.core.admin.rest;

import java.util.ArrayList;

class TerminalUpdateResponse extends ProtectedMethod {
    protected SettingCreate settingCreate;
    protected SettingDelete settingDelete;
    protected SettingUpdate settingUpdate;

    public TerminalUpdateResponse() {}

    @Override
    public String calcHash() {
        // Each present setting group contributes its nested hash, in create, delete, update order.
        if (settingCreate != null) {
            appendStringToHash(settingCreate.calcHash());
        }
        if (settingDelete != null) {
            appendStringToHash(settingDelete.calcHash());
        }
        if (settingUpdate != null) {
            appendStringToHash(settingUpdate.calcHash());
        }
        return super.calcHash();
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

    public void setSettingCreate( final SettingCreate value ) {
        this.settingCreate = value;
    }

    public void setSettingDelete( final SettingDelete value ) {
        this.settingDelete = value;
    }

    public void setSettingUpdate( final SettingUpdate value ) {
        this.settingUpdate = value;
    }

    /**
     * Same shape and hashing as SettingCreate: the tax array is appended before the tip array, and
     * each is appended only when it is non-null.
     */
    public static class SettingUpdate extends WNObject {
        protected WNArray<TerminalTax> tax;
        protected WNArray<TerminalTip> tip;

        @Override
        public String calcHash() {
            if (tax != null) {
                appendArrayToHash(tax);
            }
            if (tip != null) {
                appendArrayToHash(tip);
            }
            return super.calcHash();
        }

        /**
         * Creating the array here means that one getter call makes the field non-null, so calcHash
         * will then pass it to appendArrayToHash even if nothing is ever added.
         */
        public WNArray<TerminalTax> getTax() {
            if (tax == null) {
                tax = new WNArray<>();
            }
            return tax;
        }

        public WNArray<TerminalTip> getTip() {
            if (tip == null) {
                tip = new WNArray<>();
            }
            return tip;
        }
    }

    public static class SettingDelete extends WNObject {
        protected ArrayList<String> tax;
        protected ArrayList<String> tip;

        @Override
        public String calcHash() {
            // Tax uids and tip uids go in as one run of strings, tax first; with tax [a, b] and
            // tip [c], the appended sequence is a, b, c.
            if (tax != null) {
                for (String uid : tax) {
                    appendStringToHash(uid);
                }
            }
            if (tip != null) {
                for (String uid : tip) {
                    appendStringToHash(uid);
                }
            }
            return super.calcHash();
        }

        /**
         * Returns the live list, so adding to it is how uids are recorded.
         */
        public ArrayList<String> getTax() {
            if (tax == null) {
                tax = new ArrayList<>();
            }
            return tax;
        }

        public ArrayList<String> getTip() {
            if (tip == null) {
                tip = new ArrayList<>();
            }
            return tip;
        }
    }

    public static class SettingCreate extends WNObject {
        protected WNArray<TerminalTax> tax;
        protected WNArray<TerminalTip> tip;

        @Override
        public String calcHash() {
            if (tax != null) {
                appendArrayToHash(tax);
            }
            if (tip != null) {
                appendArrayToHash(tip);
            }
            return super.calcHash();
        }

        public WNArray<TerminalTax> getTax() {
            if (tax == null) {
                tax = new WNArray<>();
            }
            return tax;
        }

        public WNArray<TerminalTip> getTip() {
            if (tip == null) {
                tip = new WNArray<>();
            }
            return tip;
        }
    }

}
