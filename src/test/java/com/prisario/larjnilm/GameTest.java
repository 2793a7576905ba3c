package com.prisario.larjnilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	ActivityController<Host.Lar> controller = Host.start(Host.Lar.class);
	Host.Lar lar = controller.get();
	Host.Holder surface;

	@After
	public void stop() {
		if (surface != null)
			surface.destroy();
	}

	@Test
	public void startShowsTheGameWithItsNativesLoaded() {
		assertSame(lar.m_view, ((ViewGroup) lar.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(lar.m_snd != null && lar.m_net != null);
		assertEquals(50, lar.runC(new short[400 * 240]));
	}

	@Test
	public void screenShowsTheFrameScaledFromTheGameSize() throws Exception {
		surface = Host.surface(lar);
		assertEquals(400, lar.m_view.getThread().SCR_WIDTH);
		assertEquals(240, lar.m_view.getThread().SCR_HEIGHT);
		Host.touch(lar, MotionEvent.ACTION_DOWN, 0, 0);
		Thread.sleep(200);
		// the mark is 9 game pixels wide from -4: scaled up, game pixel 4 covers screen pixel 5
		assertEquals(Color.RED, surface.pixel(5, 5));
		assertEquals(Color.WHITE, surface.pixel(8, 8));
		assertEquals(Color.WHITE, surface.pixel(lar.nWidth - 1, lar.nHeight - 1));
	}

	@Test
	public void touchReachesTheEngineInGameCoordinates() throws Exception {
		surface = Host.surface(lar);
		Host.touch(lar, MotionEvent.ACTION_DOWN, lar.nWidth / 2f, lar.nHeight / 2f);
		Host.touch(lar, MotionEvent.ACTION_MOVE, lar.nWidth / 2f, lar.nHeight / 2f);
		Host.touch(lar, MotionEvent.ACTION_UP, lar.nWidth / 2f, lar.nHeight / 2f);
		assertEquals(Arrays.asList("eventC(1,200,120)", "eventC(3,200,120)", "eventC(2,200,120)"), lar.engine);
		Thread.sleep(200);
		assertEquals(Color.RED, surface.pixel(lar.nWidth / 2, lar.nHeight / 2));
		assertEquals(Color.WHITE, surface.pixel(0, 0));
	}

	@Test
	public void pauseStopsDrawingAndMusicAndResumeGoesOn() throws Exception {
		surface = Host.surface(lar);
		lar.sndPlay(0, 1);
		ShadowMediaPlayer music = shadowOf(lar.m_snd.m_bgm[0]);
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		Thread.sleep(100);
		synchronized (surface) {
			surface.screen.eraseColor(Color.BLACK);
		}
		Thread.sleep(200);
		assertEquals(Color.BLACK, surface.pixel(100, 100));
		Host.touch(lar, MotionEvent.ACTION_DOWN, 10, 10);
		assertTrue(lar.engine.isEmpty());

		controller.resume();
		Thread.sleep(200);
		assertEquals(Color.WHITE, surface.pixel(100, 100));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lar.m_snd.m_bgm[0]).getState());
	}

	@Test
	public void backAsksToQuitAndNoClosesTheDialog() {
		lar.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("종료", shadowOf(dialog).getTitle());
		assertEquals("애플리케이션을\n종료 하시겠습니까?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(lar.isFinishing());
	}
}
