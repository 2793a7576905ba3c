package com.prisario.larjnilm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynetix.iap.IAPActivity;
import com.kt.olleh.manager.purchase.InAppPurchaseBinder;
import com.prisario.bp.KTAPI;
import com.prisario.bp.SKAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.EchoServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	Host.Lar lar = Host.start(Host.Lar.class).get();

	@After
	public void unpaid() {
		IAPActivity.setPaid(false);
		InAppPurchaseBinder.setPaid(false);
	}

	static byte[] buy(int price) {
		byte[] buf = new byte[32];
		NetWork.short_ByteP(price, buf, 24);
		return buf;
	}

	/** SKAPI started with the intent larjni asked for, as the host starts it. */
	SKAPI skapi(int price) {
		lar.netBuy(buy(price), 0, 32, 7);
		Intent intent = shadowOf(lar).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SKAPI.class, intent).setup().get();
	}

	/** Hands the purchase's result back to larjni, as the host does. */
	void handBack(Activity purchase) {
		shadowOf(lar).receiveResult(new Intent(lar, SKAPI.class), shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
	}

	static List<View> views(View view) {
		List<View> all = new ArrayList<View>(Arrays.asList(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all.addAll(views(((ViewGroup) view).getChildAt(i)));
		return all;
	}

	static View form(String text) {
		for (View view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
			if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
				return view;
		throw new AssertionError(text + " is not in the form");
	}

	@Test
	public void unpaidPurchaseOfTheProductForThePriceEndsInState5() {
		SKAPI purchase = skapi(500);
		form("0900221330");
		((Button) form("확인")).performClick();
		assertTrue(purchase.isFinishing());
		assertEquals(1, shadowOf(purchase).getResultCode());
		handBack(purchase);
		assertEquals(Arrays.asList("netState(5,0)"), lar.engine);
	}

	@Test
	public void cancelledOrUnknownPriceEndsWithResult1() {
		SKAPI purchase = skapi(500);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(purchase.isFinishing());
		assertEquals(1, shadowOf(purchase).getResultCode());

		purchase = skapi(700);
		assertTrue(purchase.isFinishing());
		assertEquals(1, shadowOf(purchase).getResultCode());
	}

	@Test
	public void paidPurchaseHandsTheBpServersReplyToTheEngine() throws Exception {
		IAPActivity.setPaid(true);
		try (EchoServer bp = new EchoServer(9093)) {
			SKAPI purchase = skapi(500);
			((Button) form("확인")).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
			assertArrayEquals(buy(500), shadowOf(purchase).getResultIntent().getByteArrayExtra("buf"));
			handBack(purchase);
		}
		assertTrue(lar.engine.get(0).startsWith("netRecv("));
		assertEquals("netState(3,0)", lar.engine.get(1));
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	KTAPI ktapi(int price) {
		Intent intent = new Intent(lar, KTAPI.class).putExtra("buf", buy(price)).putExtra("rtype", 7);
		return Robolectric.buildActivity(KTAPI.class, intent).setup().get();
	}

	/** 결제 확인 with the price, answered yes, then the KT result's message if any. */
	static int ktResult(KTAPI purchase, String message) throws Exception {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("결제 확인", shadowOf(ask).getTitle());
		assertEquals("결제를 재확인합니다.\n500원을 결제하시겠습니까?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.await(() -> purchase.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != ask);
		if (message != null) {
			AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(message, shadowOf(result).getMessage());
			click(result, DialogInterface.BUTTON_POSITIVE);
		}
		assertTrue(purchase.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
		return shadowOf(purchase).getResultIntent().getIntExtra("res", -1);
	}

	@Test
	public void ktUnpaidShowsTheBillingMessage() throws Exception {
		assertEquals(KTAPI.USER_ACCREDIT_ERROR, ktResult(ktapi(500), "사용자 인증 오류."));
	}

	@Test
	public void ktPaidEndsWithResult0() throws Exception {
		InAppPurchaseBinder.setPaid(true);
		assertEquals(KTAPI.SUCCESS, ktResult(ktapi(500), null));
	}

	@Test
	public void ktNoEndsWith999() {
		KTAPI purchase = ktapi(500);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(purchase.isFinishing());
		assertEquals(KTAPI.GENERAL_ERROR, shadowOf(purchase).getResultIntent().getIntExtra("res", -1));
	}
}
