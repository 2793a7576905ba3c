/*
 * Drives a fixed-size RGB_565 frame loop on a SurfaceView. Surface callbacks size and start a
 * MainApp render thread, which repeatedly asks act.runC to fill a short pixel buffer, draws it
 * scaled to the surface, and sleeps for the interval runC returns. Touches are scaled back into
 * buffer coordinates and passed to act.eventC. Rendering, resizing, touch handling and pause all
 * synchronize on the holder. setSize must run before the loop, since it allocates the buffers and
 * calls start().
 */
package com.prisario.larjnilm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ShortBuffer;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {

	larjni act;
	MainApp thread;
	
	public MainView (larjni context) {
		super(context);
		act = context;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Built with init true so the first sizing calls act.startC; a thread recreated in
		// surfaceCreated skips that call.
		thread = new MainApp(holder,true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(thread==null)
			thread = new MainApp(holder,false);
		thread.setRun(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Positive act.nWidth and act.nHeight take precedence over the surface's own size.
		if(act.nWidth>0 && act.nHeight>0)
			thread.setSize(act.nWidth, act.nHeight);
		else
			thread.setSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setRun(false);
		// Retries join until it returns without an exception, then drops the thread so the next
		// surfaceCreated builds a new one.
		while (thread != null) {
			try {
				thread.join();
				thread = null;
			} catch (Exception e) {}
		}
	}
	
	public MainApp getThread()
	{
		return thread;
	}
	public boolean onTouchEvent(MotionEvent event) {
	    if(thread!=null){
	    	thread.onEvent(event);
	    	return true;
	    }
	    return false;
	}
	
	class MainApp extends Thread 
	{
		boolean m_bRun;
		SurfaceHolder m_holder;
		Bitmap m_bmpBuf;
		short[] m_sBuf;
		int m_nState;
		int m_nSleep;
		float m_fTchX, m_fTchY;
		float m_fScrX, m_fScrY;
		boolean m_bInit;
		int m_nWidth, m_nHeight;

		static final int MAX_SCR_HEIGHT = 240;										
		static final int MAX_SCR_WIDTH = 400;										
		static final int ST_READY = 1;
		static final int ST_PAUSE = 2;
		static final int ST_RUN = 3;
		int SCR_HEIGHT, SCR_WIDTH;

		final int MV_POINTER_PRESS_EVENT = 1;
		final int MV_POINTER_RELEASE_EVENT = 2;
		final int MV_POINTER_MOVE_EVENT = 3;
		
		public MainApp(SurfaceHolder holder, boolean init) {
			m_holder = holder;
			m_nSleep = 50;
			m_bInit = init;
			setState(ST_RUN);
		}
		
		public void run() {
			while (m_bRun) {
				long stime = System.currentTimeMillis();
				Canvas c = null;
				synchronized (m_holder) {
					c = m_holder.lockCanvas();
					switch(m_nState)
					{
					// ST_RUN falls through to the break; in ST_PAUSE the canvas is locked and
					// posted without drawing.
					case ST_RUN: 	c.scale(m_fScrX, m_fScrY);
									m_nSleep = act.runC(m_sBuf);
									m_bmpBuf.copyPixelsFromBuffer(ShortBuffer.wrap(m_sBuf));
									c.drawBitmap(m_bmpBuf, 0, 0, null); 
					case ST_PAUSE: break;
					}
				}
				m_holder.unlockCanvasAndPost(c);
				// sleep for the rest of the frame interval, at least 1 ms
				int delay = m_nSleep - (int) (System.currentTimeMillis() - stime);
				// For example, if runC returned 50 and the frame took 12 ms, the thread sleeps 38
				// ms.
				if (delay < 1) 
					delay = 1;
				try {
					Thread.sleep(delay);
				} catch (Exception e) {}
			}
		}

		public void setRun(boolean flag) {
			m_bRun = flag;
		}
		
		public void delay(int dly){
			try {
				Thread.sleep(dly);
			} catch (Exception e) {}
		}
		
		public void setSize(int width, int height) {
			synchronized (m_holder) {
				// Portrait sizes are ignored, so nothing is allocated or started until a landscape
				// size arrives.
				if(width<height)
					return;
				m_nWidth = width; m_nHeight = height;
				// For 800x480 the buffer is clamped to 400x240, so drawing scales by 2.0 and a
				// touch at (600,300) maps to (300,150).
				SCR_WIDTH = width>MAX_SCR_WIDTH?MAX_SCR_WIDTH:width;
				SCR_HEIGHT = height>MAX_SCR_HEIGHT?MAX_SCR_HEIGHT:height;
				m_fScrX = (float)width/SCR_WIDTH; m_fScrY = (float)height/SCR_HEIGHT;
				m_fTchX = (float)SCR_WIDTH/width; m_fTchY = (float)SCR_HEIGHT/height;
				if(m_bInit)
				{
					act.startC(SCR_WIDTH, SCR_HEIGHT);
					delay(500);
					m_bInit = false;
				}
				// Allocation and start() happen once per MainApp; m_bRun must already be true from
				// surfaceCreated or the loop exits at once.
				if(m_sBuf==null)
				{
					m_bmpBuf = Bitmap.createBitmap(SCR_WIDTH, SCR_HEIGHT, Bitmap.Config.RGB_565);
					m_sBuf = new short[SCR_WIDTH*SCR_HEIGHT];
					start();
					delay(1000);
				}
			}
		}

		public void onEvent(MotionEvent event) {
			synchronized (m_holder) {
				// Touches outside ST_RUN are dropped; actions other than down, up and move leave
				// evt at 0 and are not forwarded.
				if(m_nState==ST_RUN)
				{
					int evt=0;
					int x = (int)(event.getX()*m_fTchX);
					int y = (int)(event.getY()*m_fTchY);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: 
							evt = MV_POINTER_PRESS_EVENT;
							break;
					case MotionEvent.ACTION_UP: 
							evt = MV_POINTER_RELEASE_EVENT;
							break;
					case MotionEvent.ACTION_MOVE: 
							evt = MV_POINTER_MOVE_EVENT;
							break; 
					}
					if(evt!=0)
						act.eventC(evt,x,y);
				}
			}
		}
		
		public void setState(int st){
			m_nState = st;
		}

		public void pause() {
			synchronized (m_holder) {
				// Only a running state is paused, so ST_READY is left unchanged.
				if(m_nState==ST_RUN)
					setState(ST_PAUSE);
			}
		}
		
		public void restart() {
			synchronized (m_holder) {
			}
			setState(ST_RUN);
		}
	}
}
