/*
 * Stand-in for the ad SDK's AdRequest (com.google.ads), which no registry serves: a request for
 * one ad. This stand-in never fails a request, so ErrorCode has no value.
 */
package com.google.ads;

public class AdRequest
{
	public enum ErrorCode
	{
	}
}
