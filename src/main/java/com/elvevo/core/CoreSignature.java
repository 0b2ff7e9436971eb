/*
 * Captures a touch-drawn signature as parallel x and y point lists and encodes it as text.
 * startTouch, moveTouch and upTouch add points as the pen goes down, moves and lifts, and each
 * lift adds a 0,0 break. signatureText, which isReady also runs, shifts and scales the points and
 * writes each pair as base-28 text into signature. clearSignature resets the lists, the string and
 * the last point.
 */
package com.elvevo.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class CoreSignature  implements Serializable {

    protected String signature;
    private ArrayList<Float> sigX= new ArrayList<>();
    private ArrayList<Float> sigY= new ArrayList<>();

    private float mX, mY;
    private static final float TOLERANCE = 5;

    /**
     * Skips the 0 break markers, and returns 1000 if no non-zero value is below 1000.
     */
    private float findMinNoZero (ArrayList<Float> val) {
        float min = 1000;
        for (int n=0;n<val.size();n++) {
            if ( (val.get(n)!=0) && (val.get(n)<min))
                min = val.get(n);
        }
        return min;
    }

    // Two base-28 digits per coordinate
    private String base(int i){
        // For example 5 becomes "05", and 100 becomes "3g", since 100 = 3*28 + 16.
        String output = Integer.toString(i,28);

        if(output.length() == 1){
            output = "0" + output;
        }

        return output;
    }

    public void signatureText(){

        if ( (sigX.size() == 0) || (sigY.size() == 0))
            return;

        // Calc max and min non-zero value
        float sigXNoZeroMin = findMinNoZero(sigX);
        float sigYNoZeroMin = findMinNoZero(sigY);

        float sigXMax = Collections.max(sigX);
        float sigYMax = Collections.max(sigY);

        // calc coordinate shift, scale
        float ratio;

        // One ratio serves both axes so the shape keeps its proportions: wide drawings fit x into
        // 240, and all others fit y into 80. For an x max of 600 and a y max of 100, 100 <= 200,
        // so the ratio is 0.4.
        if (sigYMax <= (sigXMax / 3))
            ratio = 240 / sigXMax;
        else
            ratio = 80 / sigYMax;

        String outputString ="";
        for (int i = 0; i < sigX.size(); i++) {

            float x,y;

            x = sigX.get(i);
            y = sigY.get(i);

            // Break markers stay at 0 instead of being shifted.
            if (sigX.get(i) != 0)
                x = (x - sigXNoZeroMin) * ratio;
            if (sigY.get(i) != 0)
                y = (y - sigYNoZeroMin) * ratio;

            outputString = outputString + base((int) x) + base((int) y);
        }
        setSignature(outputString);

    }

    private boolean validatePoints(float x, float y){
        return !((x < 0) || (y < 0));
    }


    public void startTouch(float x, float y){
        mX = x;
        mY = y;
        sigX.add(x);
        sigY.add(mY);
    }

    public void moveTouch(float x, float y){
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Drops a move that is under 5 units from the last recorded point on both axes.
        if (dx >= TOLERANCE || dy >= TOLERANCE) {
            mX = x;
            mY = y;

            sigX.add(x);
            sigY.add(mY);
        }
    }

    public void upTouch(){

        // add break after up touch
        sigX.add(0.0f);
        sigY.add(0.0f);
    }

    public void clearSignature(){
        signature = null;
        sigX.clear();
        sigY.clear();
        mX = 0;
        mY = 0;
    }

    public boolean checkSignature()
    {
        if ( (sigX.size() == 0) || (sigY.size() == 0))
            return false;
        else
            return true;
    }

    public boolean isReady(){
        // With no points, signatureText returns early, so any earlier signature is kept.
        signatureText();
        return signature != null;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
