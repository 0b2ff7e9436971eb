package com.tellalix.cardeasemobile;

import java.util.Date;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TmsConfigurationErrorCode;

/**
 * Contains TMS state such as system state and required config and status update times.
 * This gets loaded from and saved to the database.
 */
class TmsUpdateState {
    private long lastAttemptedStatusUpdateTime;
    private long lastSuccessfulStatusUpdateTime;
    private String applicationUpdateRequired;
    private boolean configUpdateRequired;
    private boolean requireFullConfigUpdate;
    private String lastConfigUpdateUtc;
    private String lastVersionConfigUpdatePerformed;
    private int maximumDaysBetweenConfigUpdates;
    private int minimumMinutesBetweenStatusChecks;
    private long lastSuccessfulConfigUpdateTime;
    private boolean terminalState;

    private static TmsUpdateState instance;

    //Make private to prevent use of default constructor
    private TmsUpdateState(){
        PropertyDatabase offlineStore = PropertyDatabase.getInstance();
        // These defaults apply on first run: a full config update is required, status checks are
        // 60 minutes apart, and all times are 0.
        lastSuccessfulConfigUpdateTime = offlineStore.getLong("tms_properties", "lastSuccessfulConfigUpdateTime", 0L);
        requireFullConfigUpdate = offlineStore.getBoolean("tms_properties", "requireFullConfigUpdate", true);
        lastConfigUpdateUtc = offlineStore.getString("tms_properties", "lastConfigUpdateUtc", null);
        maximumDaysBetweenConfigUpdates = offlineStore.getInt("tms_properties", "maximumDaysBetweenConfigUpdates", 0);
        applicationUpdateRequired = offlineStore.getString("tms_properties", "applicationUpdateRequired", null);
        configUpdateRequired = offlineStore.getBoolean("tms_properties", "configUpdateRequired", false);
        minimumMinutesBetweenStatusChecks = offlineStore.getInt("tms_properties", "minimumMinutesBetweenStatusChecks", 60);
        lastSuccessfulStatusUpdateTime = offlineStore.getLong("tms_properties", "lastSuccessfulStatusUpdateTime", 0L);
        lastAttemptedStatusUpdateTime = offlineStore.getLong("tms_properties", "lastAttemptedStatusUpdateTime", 0L);
        terminalState = offlineStore.getBoolean("tms_properties", "terminalState", false);
        lastVersionConfigUpdatePerformed = offlineStore.getString("tms_properties", "lastVersionConfigUpdatePerformed", null);
    }

    synchronized static void initialise() { instance = new TmsUpdateState(); }

    synchronized static boolean isInitialised() { return instance != null; }

    /**
     * Throws if initialise() has not been called. Each call returns a new copy.
     */
    synchronized static TmsUpdateState getInstance() {
        if(!isInitialised()) throw new CardEaseMobileInitialisationException("CardEaseMobile hasn't been initialised");
        // Create copy so that if saving the properties fails, the shared instance's properties
        // won't be left in an inconsistent state.
        return new TmsUpdateState(instance);
    }

    synchronized static void clear() {
        instance = null;
    }

    /**
     * Not synchronized: copies into the shared instance, then writes every field in a single store
     * transaction. The in-memory copy is made before the write, so it is already updated even if
     * the write fails.
     */
    void save() throws StorageException {
        copyState(this, instance);
        PropertyDatabase offlineStore = PropertyDatabase.getInstance();
        offlineStore.beginTransaction();
        offlineStore.putLong("tms_properties", "lastSuccessfulConfigUpdateTime", lastSuccessfulConfigUpdateTime);
        offlineStore.putBoolean("tms_properties", "requireFullConfigUpdate", requireFullConfigUpdate);
        offlineStore.putString("tms_properties", "lastConfigUpdateUtc", lastConfigUpdateUtc);
        offlineStore.putInt("tms_properties", "maximumDaysBetweenConfigUpdates", maximumDaysBetweenConfigUpdates);
        offlineStore.putString("tms_properties", "applicationUpdateRequired", applicationUpdateRequired);
        offlineStore.putBoolean("tms_properties", "configUpdateRequired", configUpdateRequired);
        offlineStore.putInt("tms_properties", "minimumMinutesBetweenStatusChecks", minimumMinutesBetweenStatusChecks);
        offlineStore.putLong("tms_properties", "lastSuccessfulStatusUpdateTime", lastSuccessfulStatusUpdateTime);
        offlineStore.putLong("tms_properties", "lastAttemptedStatusUpdateTime", lastAttemptedStatusUpdateTime);
        offlineStore.putBoolean("tms_properties", "terminalState", terminalState);
        offlineStore.putString("tms_properties", "lastVersionConfigUpdatePerformed", lastVersionConfigUpdatePerformed);
        offlineStore.setTransactionSuccessful();
        offlineStore.endTransaction();
    }

    /**
     * Updates the state to indicate that the next config update must be a full update.
     */
    void markFullConfigUpdateRequired() {
        this.requireFullConfigUpdate = true;
    }

    /**
     * Updates the state to indicate a standard config update has occurred.
     * This ensures none of the standard checks for config updates return true.
     */
    void recordConfigUpdate() {
        this.requireFullConfigUpdate = false;
        this.lastSuccessfulConfigUpdateTime = new Date().getTime();
        this.configUpdateRequired = false;
        this.lastVersionConfigUpdatePerformed = CardEaseMobileProperties.getSoftwareVersion();
    }

    /**
     * Returns true if config update is requested or config is more than 95% old.
     */
    boolean isConfigUpdateNearlyDue() {
        if(requireFullConfigUpdate||configUpdateRequired) return true;

        // A different software version than at the last config update always requires a config update
        if(!CardEaseMobileProperties.getSoftwareVersion().equals(lastVersionConfigUpdatePerformed))
            return true;

        long currentTime = new Date().getTime();
        // The threshold is 95% of the period. For example, 10 days gives 9.5 days, which is
        // 820,800,000 ms. A period of 0 makes it due at once.
        return ((currentTime-lastSuccessfulConfigUpdateTime)>(maximumDaysBetweenConfigUpdates *1000l*60*60*24*0.95));
    }

    /**
     * Returns true if config update is requested or config is out of date.
     */
    boolean isConfigUpdateOverdue() {
        if(requireFullConfigUpdate||configUpdateRequired) return true;

        // A different software version than at the last config update always requires a config update
        if(!CardEaseMobileProperties.getSoftwareVersion().equals(lastVersionConfigUpdatePerformed))
            return true;

        long currentTime = new Date().getTime();
        // Same checks as the method above, with the full period as the threshold.
        return ((currentTime-lastSuccessfulConfigUpdateTime)>(maximumDaysBetweenConfigUpdates *1000l*60*60*24));
    }

    boolean isFullConfigUpdateRequired(){ return requireFullConfigUpdate; }

    String getLastConfigUpdateUtc(){ return lastConfigUpdateUtc; }

    boolean isApplicationUpdateRequired(){
        // True only when the flag was set under the software version that is running now. It is
        // cleared once the version changes.
        return applicationUpdateRequired!=null &&
                applicationUpdateRequired.equals(CardEaseMobileProperties.getSoftwareVersion());
    }

    /**
     * Returns true if 1.5x status update time has elapsed since any attempted update (success or fail)
     */
    boolean isStatusUpdateDue(){
        long currentTime = new Date().getTime();
        // The threshold is 1.5 times the minimum interval. For example, 60 minutes gives 5,400,000
        // ms.
        return ((currentTime-lastAttemptedStatusUpdateTime)>(minimumMinutesBetweenStatusChecks *1000l*60*1.5));
    }

    /**
     * Returns true if status update time has elapsed since last successful update
     */
    boolean isStatusCheckDue(){
        long currentTime = new Date().getTime();
        // Measured from the last successful check. With the default 60 minutes, the threshold is
        // 3,600,000 ms.
        return ((currentTime-lastSuccessfulStatusUpdateTime)>(minimumMinutesBetweenStatusChecks *1000l*60));
    }

    void recordStatusAttempt(){
        long currentTime = new Date().getTime();
        lastAttemptedStatusUpdateTime = currentTime;
    }

    void recordStatusSuccess(){
        long currentTime = new Date().getTime();
        lastSuccessfulStatusUpdateTime = currentTime;
        lastAttemptedStatusUpdateTime = currentTime;
    }

    boolean isTerminalState(){ return terminalState; }

    void setMaximumDaysBetweenConfigUpdates(String value) throws TmsConfigurationException{
        try{
            maximumDaysBetweenConfigUpdates = Integer.parseInt(value);
        }catch(NumberFormatException ex){
            throw new TmsConfigurationException(TmsConfigurationErrorCode.MaximumDaysBetweenConfigurationUpdates);
        }
    }

    void parseTerminalState(String terminalStateStr) throws TmsConfigurationException{
        // The expected form is d|d|d, five characters long. State is true only if none of the
        // three positions is '0'.
        if(terminalStateStr.length()!=5) throw new TmsConfigurationException(TmsConfigurationErrorCode.TerminalState2);
        if(terminalStateStr.charAt(1)!='|'||terminalStateStr.charAt(3)!='|')
            throw new TmsConfigurationException(TmsConfigurationErrorCode.TerminalState2);
        if(terminalStateStr.charAt(0)=='0'||terminalStateStr.charAt(2)=='0'||terminalStateStr.charAt(4)=='0')
            terminalState = false;
        else
            terminalState = true;
    }

    /**
     * Does a shallow copy of all fields
     */
    private static void copyState(TmsUpdateState source, TmsUpdateState dest){
        dest.lastSuccessfulConfigUpdateTime = source.lastSuccessfulConfigUpdateTime;
        dest.requireFullConfigUpdate = source.requireFullConfigUpdate;
        dest.lastConfigUpdateUtc = source.lastConfigUpdateUtc;
        dest.maximumDaysBetweenConfigUpdates = source.maximumDaysBetweenConfigUpdates;
        dest.applicationUpdateRequired = source.applicationUpdateRequired;
        dest.configUpdateRequired = source.configUpdateRequired;
        dest.minimumMinutesBetweenStatusChecks = source.minimumMinutesBetweenStatusChecks;
        dest.lastSuccessfulStatusUpdateTime = source.lastSuccessfulStatusUpdateTime;
        dest.lastAttemptedStatusUpdateTime = source.lastAttemptedStatusUpdateTime;
        dest.terminalState = source.terminalState;
        dest.lastVersionConfigUpdatePerformed = source.lastVersionConfigUpdatePerformed;
    }

    void setConfigUpdateRequired(String value) {
        // Any non-empty value means an update is required. A null value throws a
        // NullPointerException.
        if(value.length()>0)
            this.configUpdateRequired = true;
        else
            this.configUpdateRequired = false;
    }

    void setApplicationUpdateRequired(String value) throws TmsConfigurationException{
        // Accepts only an empty string or one character. Only "0" marks an update as required for
        // the version that is running now.
        if(value.length()>1) throw new TmsConfigurationException(TmsConfigurationErrorCode.ApplicationState);
        if(value.length()==1&&value.charAt(0)=='0')
            applicationUpdateRequired = CardEaseMobileProperties.getSoftwareVersion();
        else
            applicationUpdateRequired = null;
    }

    void setLastConfigUpdateUtc(String value){
        lastConfigUpdateUtc = value;
    }

    // Copy constructor; changes reach the shared instance only through save()
    private TmsUpdateState(TmsUpdateState source){
        copyState(source, this);
    }

    void setMinimumMinutesBetweenStatusChecks(String value) throws TmsConfigurationException {
        int intValue;
        try{
            intValue = Integer.parseInt(value);
        }catch(NumberFormatException ex){
            throw new TmsConfigurationException(TmsConfigurationErrorCode.MinimumMinutesBetweenStatusUpdates);
        }

        // Zero is rejected. Negative values pass.
        if(intValue==0) throw new TmsConfigurationException(TmsConfigurationErrorCode.MinimumMinutesBetweenStatusUpdates);

        minimumMinutesBetweenStatusChecks = intValue;
    }

    void setTerminalState(boolean value){ terminalState = value; }

    /**
     * Returns true if more than the given multiple of the configuration period has passed
     * since the last successful config update.
     */
    boolean isConfigUpdateDueWithin(double maxOverdue) {
        long currentTime = new Date().getTime();
        // For example, with maxOverdue 2 and 10 days, the threshold is 20 days, which is
        // 1,728,000,000 ms.
        return ((currentTime-lastSuccessfulConfigUpdateTime)>(maxOverdue*(maximumDaysBetweenConfigUpdates*1000l*60*60*24)));
    }
}
