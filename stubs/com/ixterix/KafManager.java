/*
 * Stand-in for KAF's manager (KT's device framework, not installed here).
 * Initialize always refuses as KAF does when it is missing, so nothing is initialised
 * and no device service is handed out.
 */
package com.ixterix;

import android.content.Context;

import com.ixterix.net.IBcmSocket;
import com.ixterix.sound.ISound;
import com.ixterix.sys.IProperty;

import java.net.InetAddress;

public class KafManager
{
	private static final KafManager instance = new KafManager();

	/** KAF가 미 설치되어 있습니다. */
	public static final int KAF_NOT_INSTALLED = -4;

	public static KafManager getInstance()
	{
		return instance;
	}

	public int Initialize(Context context, int mode)
	{
		return KAF_NOT_INSTALLED;
	}

	public boolean isKafLibraryInit()
	{
		return false;
	}

	public ISound getSound()
	{
		return null;
	}

	public IProperty getProperty()
	{
		return null;
	}

	public IBcmSocket getBcmSocket()
	{
		return null;
	}

	public IBcmSocket getBcmSocket(InetAddress destination, int destPort, InetAddress clientAddr, int clientPort, String appID,
			String pushKey, char trsKey2, boolean sreg)
	{
		return null;
	}
}
