// Stand-in for StarIO's StarPrinterStatus (vendor SDK not served).
package com.starmicronics.stario;

public class StarPrinterStatus
{
	public boolean offline;
	public boolean coverOpen;
	public boolean receiptPaperEmpty;
	public boolean receiptPaperNearEmptyInner;
	public boolean cutterError;
	public int rawLength;
}
