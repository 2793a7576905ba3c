/*
 * Stand-in for KAF's sound service, as Sound calls it.
 */
package com.ixterix.sound;

public interface ISound
{
	boolean setBeepSound(int frequency, int duration);
}
