package com.prisario.larjnilm;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.kt.olleh.manager.purchase.IRemoteInAppPurchaseService;
import com.kt.olleh.manager.purchase.InAppPurchaseBinder;
import com.lgt.arm.ArmInterface;
import com.lgt.arm.ArmInterfaceBinder;
import com.skt.arm.aidl.ArmServiceBinder;
import com.skt.arm.aidl.IArmService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/**
 * The host's part under Robolectric (JOBS.md): what a phone gives larjni and Robolectric does not.
 * The shadows are named in robolectric.properties, so the start and every test share one sandbox.
 */
public class Host {
	/** larjni as launched, noting what it hands to the engine before handing it on. */
	public static class Lar extends larjni {
		final List<String> engine = Collections.synchronizedList(new ArrayList<String>());

		@Override
		public void eventC(int evt, int x, int y) {
			engine.add("eventC(" + evt + "," + x + "," + y + ")");
			super.eventC(evt, x, y);
		}

		@Override
		public void netRecv(byte[] buf) {
			engine.add("netRecv(" + new String(buf) + ")");
			super.netRecv(buf);
		}

		@Override
		public void netState(int cmd, int what) {
			engine.add("netState(" + cmd + "," + what + ")");
			super.netState(cmd, what);
		}
	}

	/** A surface with a real canvas: SurfaceView's holder draws into a bitmap the size of the screen. */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowView {
		final Holder holder = new Holder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	public static class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<Callback>();
		Bitmap screen;

		/** Creates and sizes the surface, as the window does when the activity shows. */
		void create(int width, int height) {
			screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (Callback callback : new ArrayList<Callback>(callbacks)) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGB_565, width, height);
			}
		}

		void destroy() {
			for (Callback callback : new ArrayList<Callback>(callbacks))
				callback.surfaceDestroyed(this);
		}

		/** The screen's pixel at (x, y), read between frames. */
		int pixel(int x, int y) {
			synchronized (this) {
				return screen.getPixel(x, y);
			}
		}

		public void addCallback(Callback callback) { callbacks.add(callback); }
		public void removeCallback(Callback callback) { callbacks.remove(callback); }
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Canvas lockCanvas() { return new Canvas(screen); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
		public android.view.Surface getSurface() { return null; }
	}

	/** Android's own rule: implicit service intents are refused only to apps targeting Lollipop or later. */
	@Implements(className = "android.app.ContextImpl")
	public static class ImplicitBinds extends ShadowContextImpl {
		@Implementation
		@Override
		protected void validateServiceIntent(Intent service) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
				super.validateServiceIntent(service);
		}
	}

	/** Registers the stand-in binders of stubs/ for the intents the code binds, and media info for MediaPlayer. */
	static void services() {
		bind(IArmService.class, new ArmServiceBinder());
		bind(ArmInterface.class, new ArmInterfaceBinder());
		bind(IRemoteInAppPurchaseService.class, new InAppPurchaseBinder());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void bind(Class<?> service, IBinder binder) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(service.getName()), new ComponentName("com.stand.in", service.getName()), binder);
	}

	/** Launches the activity in landscape on this host. */
	static <T extends larjni> ActivityController<T> start(Class<T> activity) {
		RuntimeEnvironment.setQualifiers("+land");
		services();
		return Robolectric.buildActivity(activity).setup();
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity's surface, created and sized to the screen. */
	static Holder surface(larjni lar) {
		Holder holder = ((Surface) Shadow.extract(lar.m_view)).holder;
		holder.create(lar.nWidth, lar.nHeight);
		return holder;
	}

	static void touch(larjni lar, int action, float x, float y) {
		lar.m_view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
