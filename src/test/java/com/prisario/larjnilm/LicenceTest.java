package com.prisario.larjnilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.ixterix.GeneralException;
import com.ixterix.net.BcmSocket;
import com.ixterix.sys.Property;
import com.lgt.arm.ArmInterface;
import com.prisario.bp.KTArm;
import com.prisario.bp.LGArm;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	larjni lar = Host.start(larjni.class).get();

	static String notice() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("알림", shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void skLicenceRefusedAtStartShowsItsMessage() {
		assertEquals("Tstore 전용 프로그램이 설치 되어 있지 않습니다.\nTstore 전용 프로그램을 설치하신 후 재실행 해 주십시요.", notice());
		assertFalse(lar.isFinishing());
	}

	@Test
	public void ktLicenceRefusedByKaf() {
		assertFalse(new KTArm(lar).runService());
		assertEquals("KAF가 미 설치되어 있습니다.", notice());
	}

	@Test
	public void lgLicenceRefusedShowsItsMessage() {
		assertTrue(new LGArm(lar).runService());
		assertEquals("어플리케이션의 사용권한이 등록되지 않았습니다. 고객센터(019114)로 문의하세요(D)", notice());
	}

	@Test
	public void lgWithoutTheArmServiceAsksForAnUpgrade() {
		shadowOf(lar.getApplication()).declareActionUnbindable(ArmInterface.class.getName());
		assertFalse(new LGArm(lar).runService());
		assertEquals("연동 프로그램이 설치되어 있지 않습니다. 휴대폰 업그레이드를 수행해주세요", notice());
	}

	@Test
	public void kafServicesRefuseWhileKafIsNotInitialised() throws Exception {
		try {
			new com.ixterix.sound.Sound().setBeepSound(440, 100);
			fail();
		} catch (GeneralException e) {
			assertTrue(e.getMessage().startsWith("F00000001"));
		}
		try {
			new Property().getModelName();
			fail();
		} catch (GeneralException e) {
			assertTrue(e.getMessage().startsWith("F00000001"));
		}
		BcmSocket socket = new BcmSocket();
		assertFalse(socket.connect(new InetSocketAddress("127.0.0.1", 9090), "app", "key", 'k', false));
		assertEquals(-1, socket.write(new byte[1]));
		assertNull(socket.getInetAddress());
	}
}
