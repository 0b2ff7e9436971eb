/*
 * File filter that accepts a file only when its path ends in ".dex", matched case-sensitively.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import java.io.File;
import java.io.FileFilter;

class KWCSettings$5
  implements FileFilter
{
  KWCSettings$5(KWCSettings settings) {}
  
  public boolean accept(File file)
  {
    return file.getPath().endsWith(".dex");
  }
}
