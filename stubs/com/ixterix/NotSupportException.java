package com.ixterix;

/**
 * Stand-in for KAF's error for what the device does not support.
 */
public class NotSupportException extends Exception
{
}
