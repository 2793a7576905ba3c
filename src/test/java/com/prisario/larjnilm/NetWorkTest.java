package com.prisario.larjnilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.EchoServer;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {
	Host.Lar lar = Host.start(Host.Lar.class).get();
	EchoServer server;

	@After
	public void stop() throws Exception {
		lar.netClose();
		if (server != null)
			server.close();
	}

	@Test
	public void connectSendAndReplyReachTheEngine() throws Exception {
		server = new EchoServer(9090);
		lar.netConn(0);
		assertTrue(lar.m_net.isConn());
		lar.netSend("hello".getBytes(), 5);
		Host.await(() -> lar.engine.size() >= 4);
		assertEquals(Arrays.asList("netState(1,0)", "netState(2,0)", "netRecv(hello)", "netState(3,0)"), lar.engine);
		lar.netClose();
		assertFalse(lar.m_net.isConn());
	}

	@Test
	public void theServerClosingIsAnErrorAndAShorterReplyIsHandedOnAsReceived() throws Exception {
		try (ServerSocket closing = new ServerSocket()) {
			closing.setReuseAddress(true);
			closing.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9090));
			lar.netConn(0);
			Socket client = closing.accept();
			client.shutdownOutput();
			lar.netSend("hello".getBytes(), 5);
			Host.await(() -> lar.engine.size() >= 3);
			assertEquals(Arrays.asList("netState(1,0)", "netState(2,0)", "netState(3,100)"), lar.engine);
			client.close();
		}
		lar.engine.clear();

		server = new EchoServer(9090);
		lar.netConn(0);
		lar.netSend("hello".getBytes(), 5);
		Host.await(() -> lar.engine.size() >= 4);
		lar.netSend("hi".getBytes(), 2);
		Host.await(() -> lar.engine.size() >= 7);
		assertEquals(Arrays.asList("netState(2,0)", "netRecv(hi)", "netState(3,0)"), lar.engine.subList(4, 7));
	}

	@Test
	public void sdSessionsGoToTheSdServer() throws Exception {
		server = new EchoServer(9500);
		lar.netConn(2);
		assertEquals(Arrays.asList("netState(1,0)"), lar.engine);
	}

	@Test
	public void refusedConnectionIsAnError() {
		lar.netConn(0);
		assertFalse(lar.m_net.isConn());
		assertEquals(Arrays.asList("netState(0,100)"), lar.engine);
	}

	@Test
	public void is3GOnlyOnMobileAndWiFiShowsTheNetworkDialog() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE, true);
		network(ConnectivityManager.TYPE_WIFI, false);
		assertTrue(lar.m_net.is3G(true));

		network(ConnectivityManager.TYPE_WIFI, true);
		assertFalse(lar.m_net.is3G(true));
		assertEquals(Arrays.asList("netState(0,100)"), lar.engine);
		Host.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Wi-Fi"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("네트워크는 Wi-Fi를 꺼 주신 후\n3G망에서 접속이 가능합니다.", shadowOf(dialog).getMessage());
		assertEquals("알림", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.await(() -> shadowOf(lar).peekNextStartedActivity() != null);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(lar).getNextStartedActivity().getAction());

		ConnectivityManager manager = (ConnectivityManager) lar.getSystemService(Context.CONNECTIVITY_SERVICE);
		network(ConnectivityManager.TYPE_MOBILE, true);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertTrue(lar.m_net.is3G(false));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(lar.m_net.is3G(false));
	}

	private void network(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) lar.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
	}
}
