package com.prisario.larjnilm;

import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the plain test run): launches larjni on Robolectric as the host, creates and
 * sizes its surface, lets the game loop draw, taps the screen once and writes what it shows to
 * target/screen.png. Run: mvn -q test -Dtest=LarStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LarStart {
	@Test
	public void start() throws Exception {
		larjni lar = Host.start(larjni.class).get();
		Host.Holder surface = Host.surface(lar);
		Host.touch(lar, MotionEvent.ACTION_DOWN, lar.nWidth / 3f, lar.nHeight / 3f);
		Host.touch(lar, MotionEvent.ACTION_UP, lar.nWidth / 3f, lar.nHeight / 3f);
		Thread.sleep(500);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			synchronized (surface) {
				surface.screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		surface.destroy();
	}
}
