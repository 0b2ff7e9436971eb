/*
 * Int codes for video profiles. The codes are not contiguous: they run from 0 to 100 with gaps, so
 * code that maps them must match exact values rather than index into an array. Names with the same
 * prefix can carry different codes; for example, W640_H360_F15_K400 is 30 while W640_H360_F15_K800
 * is 38.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class VideoProfile
{
    public static final int W160_H120_F15_K65 = 0;
    public static final int W120_H120_F15_K50 = 2;
    public static final int W320_H180_F15_K140 = 10;
    public static final int W180_H180_F15_K100 = 12;
    public static final int W240_H180_F15_K120 = 13;
    public static final int W320_H240_F15_K200 = 20;
    public static final int W240_H240_F15_K140 = 22;
    public static final int W424_H240_F15_K220 = 24;
    public static final int W640_H360_F15_K400 = 30;
    public static final int W360_H360_F15_K260 = 32;
    public static final int W640_H360_F30_K600 = 33;
    public static final int W360_H360_F30_K400 = 35;
    public static final int W480_H360_F15_K320 = 36;
    public static final int W480_H360_F30_K490 = 37;
    public static final int W640_H360_F15_K800 = 38;
    public static final int W640_H360_F24_K800 = 39;
    public static final int W640_H480_F15_K500 = 40;
    public static final int W480_H480_F15_K400 = 42;
    public static final int W640_H480_F30_K750 = 43;
    public static final int W480_H480_F30_K600 = 45;
    public static final int W848_H480_F15_K610 = 47;
    public static final int W848_H480_F30_K930 = 48;
    public static final int W1280_H720_F15_K1130 = 50;
    public static final int W1280_H720_F30_K1710 = 52;
    public static final int W960_H720_F15_K910 = 54;
    public static final int W960_H720_F30_K1380 = 55;
    /**
     * This is the only code above 55, and it jumps straight to 100.
     */
    public static final int W640_H360_F24_K1000 = 100;

}
