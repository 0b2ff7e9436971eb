/*
 * Shows the license text from the app asset named EULA in a dialog the user cannot cancel, and
 * reports the choice through OnEulaDecision. Acceptance is stored as a preference flag. A marker
 * file named forceshoweula.txt in the storage directory overrides that flag, and agreeing renames
 * the marker. The dialog never calls setAccepted itself, so recording acceptance is left to the
 * caller or the listener.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EULA
{

  /**
   * True only when the marker file is absent and the stored flag is true. The flag reads as false
   * when it has never been written.
   */
  public static boolean getAccepted() {
    return !(new File(Utils.getStorageDir(),"forceshoweula.txt")).exists() &&
        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
        .getBoolean(SettingEntry.eulaaccepted.getName(),false);
  }

  public static void setAccepted(){
    // commit writes to storage synchronously, not in the background.
    SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext())
                             .edit()
                             .putBoolean(SettingEntry.eulaaccepted.getName(), true)
                             .commit();
  }

  final private Activity mActivity;

  private OnEulaDecision mOnDecision;

  public EULA(Activity activity)
  {
    mActivity = activity;
    mOnDecision = null;
  }

  /**
   * Joins the asset's lines with newline characters, then drops the final newline, so a two-line
   * asset "a","b" yields "a\nb". If the asset cannot be opened or read, it logs the error and
   * returns null.
   */
  private String getEULA()
  {
    InputStream is;
    InputStreamReader isr;
    BufferedReader br;
    StringBuilder sb;
    String line;

    try
    {
      sb = new StringBuilder();
      is = mActivity.getAssets().open("EULA");
      isr = new InputStreamReader(is);
      br = new BufferedReader(isr);

      line = br.readLine();
      while (line != null)
      {
        sb.append(line).append("\n");
        line = br.readLine();
      }
      sb.deleteCharAt(sb.length()-1);

      return sb.toString();
    }
    catch (IOException e)
    {
      Utils.LogDefault(e);
    }

    return null;
  }

  public EULA setOnEulaDecision(OnEulaDecision onDecision)
  {
    mOnDecision = onDecision;
    return this;
  }

  public void show()
  {

    String title = mActivity.getString(com.cyroria.kioware.client.mobile.app.AppResources.string.app_name) + " v" + Utils.getVersionName();
    String message = getEULA();

    ContextThemeWrapper themedContext = new ContextThemeWrapper(mActivity, com.cyroria.kioware.client.mobile.app.AppResources.style.KWTheme_Material_Light);

    new AlertDialog.Builder(themedContext)
        .setCancelable(false)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(com.cyroria.kioware.client.mobile.app.AppResources.string.eula_agree,
            new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                if (mOnDecision != null)
                {
                  mOnDecision.onAccepted();
                }
                // The marker is renamed, not deleted, and getAccepted only checks the original
                // name.
                Utils.tryRenameFile(new File(Utils.getStorageDir(),"forceshoweula.txt"),
                                    new File(Utils.getStorageDir(),"-forceshoweula.txt"));
                dialog.dismiss();
              }
            })
        .setNegativeButton(com.cyroria.kioware.client.mobile.app.AppResources.string.eula_exit,
            new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                // If the listener returns true from onCancelled, the dialog stays up and the app
                // keeps running. With no listener, or a false result, the activity finishes and
                // the process exits.
                if (mOnDecision == null || !mOnDecision.onCancelled())
                {
                  dialog.dismiss();
                  mActivity.finish();
                  System.exit(0);
                }
              }
            }).show();

  }

  /**
   * onAccepted runs before the marker is renamed and the dialog dismissed. onCancelled returns
   * whether it handled the exit choice itself.
   */
  public interface OnEulaDecision
  {
    public void onAccepted();
    public boolean onCancelled();
  }

}
