/*
 * Distinct single-bit int flags, bits 0 through 11, that combine into one mask with | and are
 * tested with &; for example SCREEN_SCHEDULES_ENABLED | HEARTBEATS_ENABLED is 1 + 8 = 9.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models.PermissionInfo;

/**
 * Bit flags used with the exact alarm permission.
 */
public class ExactAlarmPermissionProperties
{
	public static final int SCREEN_SCHEDULES_ENABLED = 1;
	public static final int REBOOT_SCHEDULES_ENABLED = 1 << 1;
	public static final int SERVER_COMMANDS_ENABLED = 1 << 2;
	public static final int HEARTBEATS_ENABLED = 1 << 3;
	public static final int LOG_MONITORING_ENABLED = 1 << 4;
	public static final int STATS_LOGGING_ENABLED = 1 << 5;
	public static final int CONTENT_UPDATING_ENABLED = 1 << 6;
	public static final int CONTENT_AUDIT_ENABLED = 1 << 7;
	public static final int APP_LOGGING_ENABLED = 1 << 8;
	public static final int PUSH_COMM_ENABLED = 1 << 9;
	public static final int AUTO_SETTINGS_IMPORT_ENABLED = 1 << 10;

	/**
	 * Bit 11, value 2048, is the highest flag here, so a new flag would take 1 << 12.
	 */
	public static final int KWLS_ENABLED = 1 << 11;

}
