/*
 * Holds file details in public fields and converts them to the compact directory-list entry form.
 */
package com.cyroria.kioware.client.mobile.app;

class JSFileInfo {
    public String Path = "";
    public String URI = "";
    public String Name = "";
    public boolean Exists = false;
    public boolean IsFile = false;
    public boolean IsDirectory = false;
    public boolean IsHidden = false;
    public long Length = 0;
    public long Modified = 0;

    /**
     * Files get a DirectoryList2FileEntry with Length in s; everything else gets a plain entry
     * with no size. Both carry Name in n, Modified in d and 0 in f.
     */
    public DirectoryList2Entry getFormat2() {
      DirectoryList2Entry rt;
      if (this.IsFile) {
        rt = new DirectoryList2FileEntry();
      } else {
        rt = new DirectoryList2Entry();
      }
      rt.n = this.Name;
      rt.f = 0;

      if (!this.IsDirectory && rt instanceof DirectoryList2FileEntry) {
        ((DirectoryList2FileEntry)rt).s = this.Length;
      }
      rt.d = this.Modified;

      return rt;
    }

}
