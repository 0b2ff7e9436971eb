/*
 * Detects a secret exit gesture, which is a set sequence of corner touches that must all arrive
 * within eight seconds. Each call to click advances or resets a shared index and start time, and
 * the call that completes the sequence returns true.
 */
package com.cyroria.kioware.client.mobile.app.support;

import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.ArrayList;
import java.util.Date;

public class ExitPattern
{
	private ArrayList<Integer>	corners	= null;

	public ExitPattern()
	{
		corners = new ArrayList<Integer>();
	}

	public ExitPattern(ArrayList<Integer> corners)
	{
		this.corners = corners;
	}

	public ArrayList<Integer> getCorners()
	{
		return corners;
	}

	private @GsonIgnore int index = 0;
	private @GsonIgnore long startTime = 0;
	private boolean isTouchOnExitPattern = false;

	/**
	 * Click to test for an exit corner pattern.
	 * 
	 * @param corner the corner that was touched
	 * @return true if exit gesture received else false.
	 */
	public boolean click(int corner)
	{
		isTouchOnExitPattern = false;
		// A wrong corner restarts the sequence and is then checked as the first corner, so a touch
		// on the first corner starts a new attempt at once.
		if (!(corners.get(index) == corner))
		{
			startTime = 0;
			index = 0;
			if (!(corners.get(index) == corner))
			{
				return false;
			}
		}
		isTouchOnExitPattern = true;
		if (startTime == 0)
		{
			startTime = new Date().getTime();
		}
		else
		{
			// reset on 8 seconds
			if (new Date().getTime() - startTime > 8000)
			{
				startTime = 0;
				index = 0;
				return false;
			}
		}

		if (++index > 1) // chirp between entries
			Utils.chirp();

		// For example, with corners [0,1,2], the touches 0, 1 and 2 raise index to 3, which equals
		// the size, so the state resets and the call returns true.
		if (index == corners.size()) // reset
		{
			index = 0;
			startTime = 0;
			return true;
		}

		return false;
	}

	public boolean getIsTouchOnExitPattern()
	{
		return isTouchOnExitPattern;
	}
}
