/*
 * Stand-in for the ad SDK's banner AdView (com.google.ads), which no registry serves. It shows
 * nothing, so destroying it has nothing to free.
 */
package com.google.ads;

public class AdView
{
	public void destroy()
	{
	}
}
