/*
 * Holds a UI element's size as a width and a height, each with a value, a unit code and an
 * autofill flag. It extends KWObservable, and every setter calls the inherited
 * notifyPropertyChanged with the matching generated BR id, so bound views can refresh after a
 * change. A fresh instance describes width 100 in PERCENT with autofill on, and height 72 in
 * PIXELS with autofill off.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class UIElementDimension extends KWObservable
{
    /**
     * Unit codes stored in widthUnit and heightUnit.
     */
    public static final int PERCENT = 0;
    public static final int PIXELS = 1;

    /**
     * Default values that match the default units below: 100 goes with PERCENT for width, and 72
     * goes with PIXELS for height.
     */
    public static final int DEFAULT_PERCENT = 100;
    public static final int DEFAULT_PIXELS = 72;

    private int width = DEFAULT_PERCENT;
	public int getWidth() {return width;}
    public void setWidth(int value) 
    {
        // An equal value returns early, so observers hear only real changes; calling setWidth(100)
        // on a fresh instance sends no notification. The other setters follow the same pattern.
        if (value == width)
            return;
        width = value; 
        notifyPropertyChanged(BR.width); 
    }

    private int widthUnit = PERCENT;
 	public int getWidthUnit() {return widthUnit;}
    public void setWidthUnit(int value) 
    {
        if (value == widthUnit)
            return;
        widthUnit = value; 
        notifyPropertyChanged(BR.widthUnit); 
    }

    private boolean widthAutofill = true;
 	public boolean getWidthAutofill() {return widthAutofill;}
    public void setWidthAutofill(boolean value) 
    {
        if (value == widthAutofill)
            return;
        widthAutofill = value; 
        notifyPropertyChanged(BR.widthAutofill); 
    }

    private int height = DEFAULT_PIXELS;
 	public int getHeight() {return height;}
    public void setHeight(int value) 
    {
        if (value == height)
            return;
        height = value; 
        notifyPropertyChanged(BR.height); 
    }

    private int heightUnit = PIXELS;
	public int getHeightUnit() {return heightUnit;}
    public void setHeightUnit(int value) 
    {
        if (value == heightUnit)
            return;
        heightUnit = value; 
        notifyPropertyChanged(BR.heightUnit); 
    }

    /**
     * Height starts with autofill off, unlike width, which starts with it on.
     */
    private boolean heightAutofill = false;
 	public boolean getHeightAutofill() {return heightAutofill;}
    public void setHeightAutofill(boolean value) 
    {
        if (value == heightAutofill)
            return;
        heightAutofill = value; 
        notifyPropertyChanged(BR.heightAutofill); 
    }
}
