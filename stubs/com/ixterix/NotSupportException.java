/*
 * Stand-in for KAF's error for what the device does not support.
 */
package com.ixterix;

public class NotSupportException extends Exception
{
}
