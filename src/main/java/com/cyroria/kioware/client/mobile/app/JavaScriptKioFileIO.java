/*
 * Gives JavaScript running in an Android WebView a file-system API: drive listing, creating and
 * deleting files and directories, reading and writing text or bytes, moving, and listing directory
 * contents. Almost every public method follows the same path: authenticate, reject an empty path,
 * run the path through doUrlSubstitution, turn it into a File either as a URI or as a plain path,
 * do one java.io operation, and return a JSResult serialized to JSON. Bool reports success and Str
 * carries either the payload or an error message. The write methods never create files, so
 * CreateFile must run before WriteFileText, WriteFileData or WriteFileDataBase64 can target a new
 * path. toJson and doUrlSubstitution are synchronized on this instance, which serializes those two
 * steps across concurrent JavaScript calls.
 */
package com.cyroria.kioware.client.mobile.app;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

class JavaScriptKioFileIO extends KioJavaScriptInterfaceBase
{
  /**
   * Concrete entry type for every file record this class serializes; GetDirectoryList2 also
   * deserializes into it through a TypeToken.
   */
  class FileInfo extends JSFileInfo
  {
    // No added members
  }

  protected JavaScriptKioFileIO (BrowserMain Parent, KWBrowser Browser)
  {
    super(Parent, Browser);
  }

  @Override public String getJSName()
  {
    return "KioFileIO";
  }

  // Returns a JSON list of the internal storage and the other volumes found under /storage
  @JavascriptInterface
  public String GetAllDrives()
  {
    // On authentication failure this method returns null, not a JSON error object, unlike the
    // JSResult-based methods.
    if (Authenticate(false) == false)
      return null;

    String Prefix = "/storage";

    // File.list() returns null when /storage is missing or unreadable; in that case only the
    // internal-storage entry is returned.
    String[] Devices = new File(Prefix).list();

    ArrayList<DriveBrowserDrive> Drives = new ArrayList<DriveBrowserDrive>();

    // Internal storage
    Drives.add(new DriveBrowserDrive("/storage/emulated/0", "", DriveBrowserDriveType.INTERNAL_STORAGE));

    if (Devices != null)
    {
      for (String Device : Devices)
      {
        // These are the mount names that represent the emulated internal storage or a link to it,
        // so they are skipped to avoid listing internal storage twice.
        if (Device.equals("emulated") || Device.equals("enc_emulated") || Device.equals("self"))
          continue;

        String Path = Prefix + "/" + Device;

        // Removable volumes pass their full path in both constructor arguments, whereas the
        // internal entry above passes an empty string as the second one.
        Drives.add(new DriveBrowserDrive(Path, Path, DriveBrowserDriveType.REMOVABLE_STORAGE));
      }
    }

    return toJson(Drives);
  }

  // Natural-order comparison: runs of digits at the same position are compared by length first, then by their first differing digit
  private static int naturalCompare(String a, String b, boolean ignoreCase)
  {
    // Lower-casing both strings up front means every later comparison, including the final length
    // difference, works on the lowered forms.
    if (ignoreCase)
    {
      a = a.toLowerCase();
      b = b.toLowerCase();
    }
    int aLen = a.length(), bLen = b.length();
    int minLen = Math.min(aLen, bLen);
    // 1 while inside a run of digits
    int result = 0;
    int diff = 0;
    char ca, cb;
    boolean isDigitA, isDigitB;
    for (int i = 0; i < minLen; i++)
    {
      ca = a.charAt(i);
      cb = b.charAt(i);
      isDigitA = (ca >= '0' && ca <= '9');
      isDigitB = (cb >= '0' && cb <= '9');
      // While inside a digit run, diff keeps the first unequal digit pair, so the longer run wins
      // before diff is consulted.
      if (result == 1)
      {
        if (isDigitA && isDigitB)
        {
          // Example: "a12" vs "a13" leaves diff at 0 through the equal '1' digits and then records
          // '2'-'3' = -1, which is returned once the loop ends.
          if (diff == 0)
            diff = ca - cb;
        }
        else
        {
          // One run ended while the other continues, so the string whose run is longer is the
          // larger number; "a12" vs "a1b" returns 1 here.
          if (isDigitA)
            return 1;
          if (isDigitB)
            return -1;
          // Both runs ended together with equal length, so the first differing digit decides.
          if (diff != 0)
            return diff;
          if (ca != cb)
            return ca - cb;
          // Both runs ended at equal length and value and the following characters match, so
          // comparison leaves number mode.
          result = 0;
        }
      }
      else if (isDigitA && isDigitB)
      {
        // A new digit run starts at the same position in both strings; its first digit pair may
        // already decide the order.
        if (diff == 0)
          diff = ca - cb;
        result = 1;
      }
      else if (ca != cb)
      {
        // Outside digit runs, the plain char difference is returned, so ordering is by UTF-16 code
        // unit.
        return ca - cb;
      }
    }
    // The loop stopped inside a digit run. Example: for "a2" vs "a10", diff is '2'-'1' = 1, but b
    // continues with the digit '0', so -1 is returned and "a2" sorts first.
    if (result == 1)
    {
      if (aLen > bLen && a.charAt(bLen) >= '0' && a.charAt(bLen) <= '9')
        return 1;
      if (bLen > aLen && b.charAt(aLen) >= '0' && b.charAt(aLen) <= '9')
        return -1;
      return diff;
    }
    // With no difference found, the shorter string sorts first, e.g. "ab" before "abc".
    return aLen - bLen;
  }

  @JavascriptInterface
  public String CreateDirectory(String filepath, boolean createParents)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      // Settings-based substitution runs before path parsing, so the substituted text decides
      // whether the URI or the plain-path form is used.
      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        // File(URI) accepts only absolute "file:" URIs. A plain path such as
        // "/storage/emulated/0/x" parses as a URI without a scheme, so the constructor throws, and
        // the fallback below treats it as an ordinary path.
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      // mkdirs also creates any missing parents, while mkdir fails when the parent is absent; both
      // return false when the directory already exists.
      if (createParents == true)
        Result.Bool = Src.mkdirs();
      else
        Result.Bool = Src.mkdir();
    }
    catch (Throwable Err)
    {
      // Any exception, including one from the fallback File constructor, is logged and reported as
      // Bool false with the exception text in Str.
      Utils.LogWarn("Error in 'KioFileIO.CreateDirectory'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String DeleteDirectory(String dirpath, boolean removeFiles)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (dirpath == null || dirpath.isEmpty())
      {
        Result.Str = "Invalid dirpath value.";
        return toJson(Result);
      }

      dirpath = doUrlSubstitution(dirpath);

      File Src;

      try
      {
        Src = new File(URI.create(dirpath));
      }
      catch (Throwable Err)
      {
        Src = new File(dirpath);
      }

      // A plain delete fails on a non-empty directory, so removeFiles false only removes empty
      // directories; a path that is a file is deleted either way.
      if (Src.isFile() || removeFiles == false)
        Result.Bool = Src.delete();
      else
        Result.Bool = deleteDirRecursive(Src);
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.DeleteDirectory'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  /**
   * Deletes the children depth-first and then the directory itself. It stops at the first failure
   * and returns false, leaving anything already deleted gone.
   */
  private boolean deleteDirRecursive(File Dir)
  {
    File[] currList = Dir.listFiles();

    // listFiles returns null for a non-directory or an I/O error, which is reported as failure.
    if (currList == null)
      return false;

    for (File curr : currList)
    {
      // Everything that is not a regular file is treated as a directory and recursed into.
      if (curr.isFile())
      {
        if (!curr.delete())
          return false;
      }
      else
      {
        if (!deleteDirRecursive(curr))
          return false;
      }
    }

    return Dir.delete();
  }

  @JavascriptInterface
  public String CreateFile(String filepath)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      // createNewFile returns false without touching the file if the path already exists, and it
      // throws if the parent directory is missing.
      Result.Bool = Src.createNewFile();
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.CreateFile'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String DeleteFile(String filepath)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      // File.delete also removes an empty directory, and it returns false for a missing path.
      Result.Bool = Src.delete();
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.DeleteFile'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  // Return a JSFileInfo instance for the specified file/directory in JSON format in the Str field
  @JavascriptInterface
  public String GetFileDetails(String filepath)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid rootdir value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Root;

      try
      {
        Root = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Root = new File(filepath);
      }

      JSFileInfo Info = new FileInfo();

      Info.Path = Root.getAbsolutePath();
      Info.URI = Root.toURI().toString();
      Info.Name = Root.getName();
      Info.Exists = Root.exists();
      Info.IsFile = Root.isFile();
      Info.IsDirectory = Root.isDirectory();
      Info.IsHidden = Root.isHidden();
      // Directories and missing paths report Length 0. lastModified on the next line yields 0 for
      // a missing path.
      Info.Length = (Info.IsFile && Root.exists()) ? Root.length() : 0;
      Info.Modified = Root.lastModified();

      Result.Str = toJson(Info);
      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.GetFileDetails'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String GetDirectoryList(String rootdir, boolean includeDirectories, String fileExtensions, int orderBy)
  {
    // The JSResult is serialized here; GetDirectoryList2 calls getDirList directly so it can
    // inspect Bool before using Str.
    return toJson(getDirList(rootdir, includeDirectories, fileExtensions, orderBy));
  }

  /**
   * Lists the direct children of rootdir as a JSON array of FileInfo in Str. orderBy is a bit set:
   * 2 puts folders first, 1 sorts by name, and 4 makes that name sort natural. 0 keeps listFiles
   * order.
   */
  private JSResult getDirList(String rootdir, boolean includeDirectories, String fileExtensions, int orderBy)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return Result;
      }

      if (rootdir == null || rootdir.isEmpty())
      {
        Result.Str = "Invalid rootdir value.";
        return Result;
      }

      rootdir = doUrlSubstitution(rootdir);

      File Root;

      try
      {
        Root = new File(URI.create(rootdir));
      }
      catch (Throwable Err)
      {
        Root = new File(rootdir);
      }

      // A missing root or a root that is a file is rejected with the substituted path in the
      // message.
      if (Root.exists() == false || Root.isDirectory() == false)
      {
        Result.Str = "Invalid rootdir value ('" + rootdir + "').";
        return Result;
      }

      final Pattern ExtsPattern;
      File[] Files;

      // Filter content based on extensions, or won't do any filtering if not specified
      if (fileExtensions == null || fileExtensions.isEmpty() == true)
      {
        // Without an extension list, every file is accepted and directories depend only on
        // includeDirectories.
        FileFilter Filter = new FileFilter()
        {
          @Override
          public boolean accept(File Src)
          {
            if (Src.isDirectory() == true)
              return includeDirectories;

            return true;
          }
        };

        Files = Root.listFiles(Filter);
      }
      else
      {
        StringBuilder PatternText = new StringBuilder();

        for (String Ext : fileExtensions.split(","))
        {
          // IsFirst is taken before the skip checks, so a separator is added only after a real
          // alternative has been written.
          boolean IsFirst = PatternText.length() == 0;

          if (Ext == null || Ext.isEmpty() == true)
            continue;

          if (Ext.startsWith("."))
          {
            if (Ext.length() < 2)
              continue;

            Ext = Ext.substring(1);
          }

          if (IsFirst == false)
            PatternText.append("|");

          // Example: "txt,.JPG,,." becomes (\.txt$)|(\.JPG$); empty items and a lone "." are
          // skipped. If every item is skipped, the empty pattern matches every name via find.
          PatternText.append("(\\." + Ext + "$)");
        }

        // CASE_INSENSITIVE lets ".JPG" match "photo.jpg"; anchoring on $ means only the final
        // extension counts.
        ExtsPattern = Pattern.compile(PatternText.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        FileFilter Filter = new FileFilter()
        {
          @Override
          public boolean accept(File Src)
          {
            if (Src.isDirectory() == true)
              return includeDirectories;

            String Name = Src.getName();

            // Directory names are never tested against the extension pattern.
            return ExtsPattern.matcher(Name).find();
          }
        };

        Files = Root.listFiles(Filter);
      }

      // listFiles can return null on an I/O error, so an empty array keeps the loop below valid.
      if (Files == null)
        Files = new File[0];

      if (orderBy != 0)
      {
        final int sort = orderBy;

        Arrays.sort(Files, new Comparator<File>()
        {
          @Override
          public int compare(File f1, File f2)
          {
            int Order = 0;

            // Boolean orders false before true, so negating the comparison puts directories ahead
            // of files. Arrays.sort on objects is stable, so ties keep their listing order.
            if ((sort & 2) == 2)
            {
              // Sort on folders/files

              Order = 0 - Boolean.valueOf(f1.isDirectory()).compareTo(Boolean.valueOf(f2.isDirectory()));

              if (Order != 0)
              {
                // Return folders first

                return Order;
              }
            }

            // Name sorting applies only with bit 1; bit 4 alone has no effect. The plain sort is
            // case-sensitive, and naturalCompare is also called without case folding.
            if ((sort & 1) == 1)
            {
              // Sort on name

              if ((sort & 4) == 4)
              {
                // Sort by number

                Order = naturalCompare(f1.getName(), f2.getName(), false);
              }
              else
              {
                // Sort by string

                Order = f1.getName().compareTo(f2.getName());
              }
            }

            return Order;
          }
        });
      }

      // Each entry is built the same way as in GetFileDetails, so both methods return identical
      // field sets.
      FileInfo[] Res = new FileInfo[Files.length];

      for (int I = 0; I < Files.length; I++)
      {
        File F = Files[I];

        FileInfo Info = new FileInfo();

        Info.Path = F.getAbsolutePath();
        Info.URI = F.toURI().toString();
        Info.Name = F.getName();
        Info.Exists = F.exists();
        Info.IsFile = F.isFile();
        Info.IsDirectory = F.isDirectory();
        Info.IsHidden = F.isHidden();
        Info.Length = (Info.IsFile && F.exists()) ? F.length() : 0;
        Info.Modified = F.lastModified();

        Res[I] = Info;
      }

      Result.Str = toJson(Res);
      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.GetDirectoryList'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return Result;
  }

  @JavascriptInterface
  public String GetDirectoryList2(String rootdir, String filterDirs, String filterFiles)
  {
    // Returns null, not a JSResult, for authentication or listing failure. getDirList
    // authenticates again with the no-argument form.
    if (Authenticate(false) == false)
      return null;

    // 7 sets all three sort bits: folders first, then natural name order, with no extension filter
    // and directories included.
    JSResult dirList = getDirList(rootdir, true, null, 7);
    if(!dirList.Bool)
      return null;

    // Both filters are regular expressions matched with find, so they hit anywhere in the name; ""
    // therefore keeps everything.
    Pattern filterD = Pattern.compile(filterDirs);
    Pattern filterF = Pattern.compile(filterFiles);

    // The listing is read back from its own JSON to obtain typed FileInfo entries.
    ArrayList<FileInfo> data = Utils.getNewGson().fromJson(dirList.Str, new TypeToken<ArrayList<FileInfo>>() { }.getType());

    DirectoryList2 resultList = new DirectoryList2();

    // The index advances only for kept entries, because remove shifts the next entry into position
    // i.
    for (int i = 0; i < data.size(); )
    {
      FileInfo file = data.get(i);

      if((file.IsDirectory == true && filterD.matcher(file.Name).find() == false) ||
         (file.IsFile == true && filterF.matcher(file.Name).find() == false)) {
        data.remove(i);
        continue;
      }

      // Anything not flagged as a directory, including an entry that is neither file nor
      // directory, goes into the files list.
      if(file.IsDirectory)
        resultList.dirs.add(file.getFormat2());
      else
        resultList.files.add(file.getFormat2());

      i++;
    }

    resultList.rootDir = rootdir;

    return toJson(resultList);
  }

  private synchronized String toJson(Object Obj)
  {
    // A null object yields an empty string rather than the JSON literal null.
    if (Obj == null)
      return "";

    return getGson().toJson(Obj);
  }

  @JavascriptInterface
  public String ReadFileText(String filepath, int maxChars)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      if (Src.exists() == false || Src.isFile() == false)
      {
        Result.Str = "Invalid filepath value ('" + filepath + "').";
        return toJson(Result);
      }

      // The count is checked only after the file checks, so a bad path is reported first.
      if (maxChars < 1)
      {
        Result.Str = "Invalid max value.";
        return toJson(Result);
      }

      // FileReader decodes with the platform default charset.
      BufferedReader Reader = new BufferedReader(new FileReader(Src));

      char[] Data = new char[maxChars];

      // A single read call returns up to maxChars characters and may return fewer; it returns -1
      // for an empty file.
      int Bytes = Reader.read(Data);

      Reader.close();

      // For an empty file Str stays unset while Bool is still true.
      if (Bytes > 0)
      {
        Result.Str = new String(Data, 0, Bytes);
      }

      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.ReadFileText'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String ReadFileData(String filepath, long skip, int count, boolean asBase64)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      if (Src.exists() == false || Src.isFile() == false)
      {
        Result.Str = "Invalid filepath value ('" + filepath + "').";
        return toJson(Result);
      }

      // skip may equal the length. Example: a 100-byte file accepts skip 100 only with count 0.
      if (skip < 0 || skip > Src.length())
      {
        Result.Str = "Invalid skip value.";
        return toJson(Result);
      }

      // count + skip is computed as a long. With a 100-byte file, skip 90 and count 10 pass, while
      // count 11 is rejected.
      if (count < 0 || (count + skip) > Src.length())
      {
        Result.Str = "Invalid count value.";
        return toJson(Result);
      }

      BufferedInputStream Reader = new BufferedInputStream(new FileInputStream(Src));

      Reader.skip(skip);

      byte[] Data = new byte[count];

      // Int receives the number of bytes actually read. Data is always encoded at its full count
      // length, with unread trailing bytes left as zero.
      Result.Int = Reader.read(Data);

      Reader.close();

      if (asBase64)
      {
        // NO_WRAP produces a single Base64 line with no line breaks.
        Result.Str = Base64.encodeToString(Data, Base64.NO_WRAP);
      }
      else
      {
        // Str then holds its own JSON array, which is nested as a string inside the outer JSON
        // result.
        Result.Str = toJson(Utils.bytesToUnsigned(Data));
      }

      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.ReadFileData'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String WriteFileText(String filepath, String text, boolean append)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      // Only existing regular files are written; a new path needs CreateFile first.
      if (Src.exists() == false || Src.isFile() == false)
      {
        Result.Str = "Invalid filepath value ('" + filepath + "').";
        return toJson(Result);
      }

      // append true adds to the end, while false truncates the file before writing. Text is
      // encoded with the platform default charset.
      BufferedWriter Writer = new BufferedWriter(new FileWriter(Src, append));

      Writer.write(text);

      Writer.close();

      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.WriteFileText'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String WriteFileData(String filepath, String jsonData, boolean append)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      if (Src.exists() == false || Src.isFile() == false)
      {
        Result.Str = "Invalid filepath value ('" + filepath + "').";
        return toJson(Result);
      }

      // jsonData must be a JSON number array such as [0,255,16]. Utils.unsignedToBytes turns it
      // into the bytes that are written.
      int[] Src2 = getGson().fromJson(jsonData, int[].class);

      byte[] Content = Utils.unsignedToBytes(Src2);

      BufferedOutputStream Writer = new BufferedOutputStream(new FileOutputStream(Src, append));

      Writer.write(Content);

      Writer.close();

      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.WriteFileData'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String WriteFileDataBase64(String filepath, String base64Data, boolean append)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid filepath value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      if (Src.exists() == false || Src.isFile() == false)
      {
        Result.Str = "Invalid filepath value ('" + filepath + "').";
        return toJson(Result);
      }

      // DEFAULT decoding accepts input with line breaks. Malformed Base64 throws
      // IllegalArgumentException, which the catch reports.
      byte[] Content = Base64.decode(base64Data, Base64.DEFAULT);

      BufferedOutputStream Writer = new BufferedOutputStream(new FileOutputStream(Src, append));

      Writer.write(Content);

      Writer.close();

      Result.Bool = true;
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.WriteFileDataBase64'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  @JavascriptInterface
  public String MoveFile(String filepath, String dest)
  {
    JSResult Result = new JSResult();

    try
    {
      if (Authenticate() == false)
      {
        Result.Str = "Authentication failed.";
        return toJson(Result);
      }

      if (filepath == null || filepath.isEmpty())
      {
        Result.Str = "Invalid source path value.";
        return toJson(Result);
      }

      if (dest == null || dest.isEmpty())
      {
        Result.Str = "Invalid destination path value.";
        return toJson(Result);
      }

      filepath = doUrlSubstitution(filepath);

      dest = doUrlSubstitution(dest);

      File Src;

      try
      {
        Src = new File(URI.create(filepath));
      }
      catch (Throwable Err)
      {
        Src = new File(filepath);
      }

      File Dst;

      try
      {
        Dst = new File(URI.create(dest));
      }
      catch (Throwable Err)
      {
        Dst = new File(dest);
      }

      // renameTo reports failure only through its return value, for example when the destination
      // is on another volume. Nothing is copied as a fallback.
      Result.Bool = Src.renameTo(Dst);
    }
    catch (Throwable Err)
    {
      Utils.LogWarn("Error in 'KioFileIO.MoveFile'", Err);
      Result.Bool = false;
      Result.Str = Err.toString();
    }

    return toJson(Result);
  }

  private synchronized String doUrlSubstitution(String Input)
  {
    // Uses both the settings and the local settings from the base class. Every path-taking method
    // calls this before building its File.
    return Utils.Substitution.substituteAll(Input, getSettings(), getLocalSettings());
  }
}
