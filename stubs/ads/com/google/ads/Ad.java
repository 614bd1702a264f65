/*
 * Stand-in for the ad SDK's Ad (com.google.ads), which no registry serves: any ad that the
 * listener is told about.
 */
package com.google.ads;

public interface Ad
{
}
