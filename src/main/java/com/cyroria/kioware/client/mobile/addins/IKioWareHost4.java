package com.cyroria.kioware.client.mobile.addins;

/**
 * Lowest level of the host chain; IKioWareHost inherits these content update controls through
 * IKioWareHost3.
 */
public interface IKioWareHost4 {
  /**
   * If any content updates have been requested, a call to this method will start the update process.
   */
  public void doContentUpdate();

  /**
   * Used during contentUpdate.onBeforeUpdate to prevent or delay performing the update currently.
   */
  public void holdContentUpdate();

  /**
   * If the scheduled update has been paused, you may call this method to attempt to resume the update process.
   */
  public void resumeContentUpdate();

  /**
   * Abort the current update process.
   *
   * @param reason If provided, this will be set as the return text from the content update URL.
   */
  public void abortContentUpdate(String reason);
}
