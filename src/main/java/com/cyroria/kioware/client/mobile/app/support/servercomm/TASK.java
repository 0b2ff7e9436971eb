/*
 * Lists the server function numbers used by tasks; getTask scans every constant and returns null
 * for an id that has none, such as 5.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public enum TASK {
	VERSION(0),
	HEARTBEAT(1),
	TEST_COMMUNICATION(2),
	SEND_LOG(3),
	CONTENT_UPDATE(14),
	CONTENT_AUDIT(20),
	SERVER_COMMAND(21),
	SEND_SCREENSHOT(22),
	SEND_STATS(30),
	SEND_APP_LOG(40),
	DOWNLOAD_EXECUTABLES(50),
	PUSH_REGISTER(1000),
	PUSH_TEST(1001),
	DOWNLOAD_SETTINGS_FILE(1002)
        ;

    private final int id;
    TASK(int taskId) { id = taskId; }
    public int getId() { return this.id; }
    public static TASK getTask(int id) {
    	for(TASK task : TASK.values()){
    		if(task.getId() == id)
    			return task;
    	}
		return null;
    }
	
}
