package com.prisario.larjnilm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	larjni lar = Host.start(larjni.class).get();

	@Test
	public void effectsPlayFromTheSoundPoolAndVibrate() {
		ShadowSoundPool pool = shadowOf(lar.m_snd.m_spool);
		lar.sndPlay(14, 0);
		assertTrue(pool.wasResourcePlayed(R.raw.snd14));
		pool.clearPlayed();
		lar.sndPlay(15, 0);
		lar.sndPlay(77, 1);
		assertFalse(pool.wasResourcePlayed(R.raw.snd14) || pool.wasResourcePlayed(R.raw.snd77));
		lar.vibStart(30);
		assertEquals(30, shadowOf((Vibrator) lar.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void musicLoopsOneAtATimeAndStops() {
		lar.sndPlay(0, 1);
		MediaPlayer first = lar.m_snd.m_bgm[0];
		assertTrue(first.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
		lar.sndPlay(1, 1);
		assertNull(lar.m_snd.m_bgm[0]);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lar.m_snd.m_bgm[1]).getState());
		lar.sndStop(1);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(lar.m_snd.m_bgm[1]).getState());
	}

	@Test
	public void engineGetsAssetsFreeMemoryAndPhoneNumber() {
		assertArrayEquals("lar".getBytes(), lar.getRes("lar.dat".getBytes()));
		assertNull(lar.getRes("none.dat".getBytes()));

		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
		assertEquals(100 * ShadowStatFs.BLOCK_SIZE, lar.chkImemory());
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
		assertEquals(0x7fffffff, lar.chkImemory());

		TelephonyManager phone = (TelephonyManager) lar.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("+821012345678");
		assertEquals("01012345678", new String(lar.getNumber()));
		shadowOf(phone).setLine1Number("01098765432");
		assertEquals("01098765432", new String(lar.getNumber()));
		assertEquals(1, lar.getTelecomNum());
	}
}
