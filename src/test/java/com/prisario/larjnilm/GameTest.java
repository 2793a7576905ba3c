package com.prisario.larjnilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Host.Lar lar;
	Host.Holder surface;

	@After
	public void stop() {
		if (surface != null)
			surface.destroy();
	}

	@Test
	public void startShowsTheGameWithItsNativesLoaded() {
		lar = Host.start(Host.Lar.class);
		assertSame(lar.m_view, ((android.view.ViewGroup) lar.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(lar.m_snd != null && lar.m_net != null);
		assertEquals(50, lar.runC(new short[400 * 240]));
	}

	@Test
	public void screenShowsTheFrameScaledFromTheGameSize() throws Exception {
		lar = Host.start(Host.Lar.class);
		surface = Host.surface(lar);
		assertEquals(400, lar.m_view.getThread().SCR_WIDTH);
		Host.touch(lar, MotionEvent.ACTION_DOWN, 0, 0);
		Thread.sleep(200);
		assertEquals(Color.WHITE, surface.pixel(lar.nWidth - 1, lar.nHeight - 1));
		assertEquals(Color.RED, surface.pixel(0, 0));
	}
}
