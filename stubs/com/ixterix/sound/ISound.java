package com.ixterix.sound;

/**
 * Stand-in for KAF's sound service, as Sound calls it.
 */
public interface ISound
{
	boolean setBeepSound(int frequency, int duration);
}
