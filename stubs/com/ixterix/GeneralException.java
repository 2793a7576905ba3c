/*
 * Stand-in for KAF's general error: a code and its message.
 */
package com.ixterix;

public class GeneralException extends Exception
{
	public GeneralException(String code, String message)
	{
		super(code + " " + message);
	}
}
