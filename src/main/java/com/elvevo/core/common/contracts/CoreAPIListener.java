package com.elvevo.core.common.contracts;


public interface CoreAPIListener extends CoreAPIDeviceListener, CoreAPIErrorListener, CoreAPIMessageListener, CoreAPIRefundListener, CoreAPIReportingListener, CoreAPIReversalListener, CoreAPISaleListener, CoreAPISecureCardListener, CoreAPISettingsListener, CoreAPIUpdateListener, CoreAPILogsListener
{
}
