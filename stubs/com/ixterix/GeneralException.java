package com.ixterix;

/**
 * Stand-in for KAF's general error: a code and its message.
 */
public class GeneralException extends Exception
{
	public GeneralException(String code, String message)
	{
		super(code + " " + message);
	}
}
