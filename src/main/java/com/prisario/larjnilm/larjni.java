/*
 * Hosts a game whose logic lives in the native library "lar-jni" and gives it the Android services
 * it needs. onCreate reads the screen size, sets up a full-screen window that stays on, and builds
 * the MainView, Sound and NetWork helpers. It then loads the library and calls initJni, which must
 * come after the load. The public and package methods hand assets, sound, vibration, free storage,
 * network and the phone number to callers as byte arrays and ints. Purchase results come back
 * through onActivityResult into the native netRecv and netState.
 */
package com.prisario.larjnilm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.prisario.bp.SKAPI;
import com.prisario.bp.SKArm;

import java.io.File;
import java.io.InputStream;

public class larjni extends Activity
{
	//----------------------------------------------------------------
	//	동작방식 정의
	//----------------------------------------------------------------
	public static final boolean DEBUG = false;

	public static final boolean CHK_ARM = true;

	public static final boolean T_SK = true;
	public static final boolean T_KT = false;
	public static final boolean T_LG = false;
	public static final boolean T_AND = false;

	/**
	 * Passed as the third argument of initJni.
	 */
	public static final int GAME_TYPE = 1;

	//----------------------------------------------------------------
	//	클레스 선언
	//----------------------------------------------------------------
	BroadcastReceiver m_recv;

	NetWork m_net;
	Sound m_snd;

	MainView m_view;

	//----------------------------------------------------------------
	//	기본 멤버 변수 정의
	//----------------------------------------------------------------
	int nWidth;
	/**
	 * Both are filled in onCreate from the default display's pixel metrics, taken before the
	 * window flags change.
	 */
	int nHeight;

	//----------------------------------------------------------------
	//	온 어플 실행
	//----------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//----------------------------------------------------------------
		//	스크린 사이즈 받기
		//----------------------------------------------------------------
		DisplayMetrics	dm = new DisplayMetrics();

		Display disp = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		disp.getMetrics(dm);

		nWidth = dm.widthPixels;
		nHeight = dm.heightPixels;
		
		//----------------------------------------------------------------
		//	타이틀바를 지웁니다.
		//----------------------------------------------------------------
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//----------------------------------------------------------------
		//	상태바를 숨깁니다.
		//----------------------------------------------------------------
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//----------------------------------------------------------------
		//	화면 항상 켜짐
		//----------------------------------------------------------------
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//----------------------------------------------------------------
		//	볼륨 제어 컨트롤에 대한 스트림 설정.
		//----------------------------------------------------------------
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// The view is built before Sound and NetWork, and before setContentView shows it further
		// down.
		m_view = new MainView(this);
		
		//----------------------------------------------------------------
		//	사운드모듈 클레스 초기화.
		//----------------------------------------------------------------
		m_snd = new Sound(this);
		
		//----------------------------------------------------------------
		//	네트웍모듈 클레스 초기화.
		//----------------------------------------------------------------
		m_net = new NetWork(this);

		//----------------------------------------------------------------
		//	JNI 라이브러리 로드
		//----------------------------------------------------------------
		System.loadLibrary("lar-jni");

		// getDir creates a folder inside the app's private data directory, so its parent is that
		// data directory. The separator is appended so names can be joined straight onto the path.
		File f = this.getDir("", 0);
		String s = f.getParent() + File.separator;
		// The path string goes over as bytes in the platform default charset, along with the fixed
		// telecom number and game type.
		initJni(s.getBytes(), getTelecomNum(), GAME_TYPE);

		// Blocks the UI thread for 100 ms before the view is shown.
		delay(100);


		this.overridePendingTransition(0, 0);
		setContentView(m_view);
		// skarm is static, so it is reset here for the whole process before the SKArm service is
		// run.
		skarm = 0;
		SKArm arm= new SKArm(larjni.this);
		arm.runArmService();
	}
	
	/**
	 * Always returns 1, which initJni receives as its telecom argument.
	 */
	public int getTelecomNum()
	{
		return 1;
	}
	
	//----------------------------------------------------------------
	//	온 어플 중지
	//----------------------------------------------------------------
	@Override
	protected void onPause()
	{
		super.onPause();
		m_snd.pause();
		// The view thread may be null before it has started. Sound pauses before the thread, and
		// onResume restarts them in reverse order.
		if (m_view.getThread() != null)	m_view.getThread().pause();
	}
	
	//----------------------------------------------------------------
	//	온 어플 복구
	//----------------------------------------------------------------
	@Override
	public void onResume()
	{
		super.onResume();
		if (m_view.getThread() != null)	m_view.getThread().restart();		
		m_snd.resume();
	}
	
	//----------------------------------------------------------------
	//	온 백키 누름
	//----------------------------------------------------------------
	@Override
	public void onBackPressed()
	{
		delay(50);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		// setCancelable(false) means only the two buttons close the dialog. "Yes" clears all
		// sounds and disconnects before ending the process.
		dlg.setMessage("애플리케이션을\n종료 하시겠습니까?").setCancelable(false).setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				m_snd.sndClearAll();
				m_net.Net_DisConnect(0);
				System.exit(0);
			}
		}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = dlg.create();
		alert.setTitle("종료");
		alert.setIcon(R.drawable.icon);
		alert.show();
	}
	
	//----------------------------------------------------------------
	//	리소스 받기
	//----------------------------------------------------------------
	public byte[] getRes(byte[] f)
	{
		// Stays null if opening or reading the asset throws, so callers get null for a missing
		// file. The name is decoded from bytes with the default charset, and the buffer is sized
		// by available() and filled with a single read.
		byte[] file = null;
		AssetManager am = this.getAssets();
		try {
			InputStream is_binary = am.open(new String(f));
			file = new byte[is_binary.available()];
			is_binary.read(file, 0, file.length);
			is_binary.close();
		} catch(Exception e) {
		}
		return file;
	}
	
	//----------------------------------------------------------------
	void sndPlay(int ind, int loop)
	{
		m_snd.StartSound(ind, loop);
	}
	
	//----------------------------------------------------------------
	void sndStop(int ind)
	{
		m_snd.StopSound(ind);
	}
	
	//----------------------------------------------------------------
	void vibStart(int len)
	{
		m_snd.StartVib(len);
	}
	
	//----------------------------------------------------------------
	public int chkImemory()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long s = (blockSize * availableBlocks);
		// Caps the byte count at the int range. For example, 4096-byte blocks × 1,000,000 free
		// blocks = 4,096,000,000, which is above 2,147,483,647, so the cap is returned.
		return (s > 0x7fffffff) ? 0x7fffffff : (int)s;
	}
	
	//----------------------------------------------------------------
	//	네트워크 관련
	//----------------------------------------------------------------
	public void netConn(int sid)
	{
		m_net.Net_Connect(sid);
	}
	
	public void netClose()
	{
		m_net.Net_DisConnect(0);
	}
	
	public void netSend(byte[] buf, int l)
	{
		m_net.Net_SendData(buf, l);
	}
	
	//----------------------------------------------------------------
	//	인앱 관련
	//----------------------------------------------------------------
	public void netBuy(byte[] buf, int sid, int len, int type) {
		// Only buf and type are put into the intent, as the extras "buf" and "rtype". Request code
		// 1 is what onActivityResult matches.
		Intent in = new Intent(this, SKAPI.class);
		in.putExtra("buf", buf);
		in.putExtra("rtype", type);
		startActivityForResult(in, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		delay(10);
		// RESULT_OK with data gives netRecv(buf) then netState(3, 0). RESULT_OK without data, or
		// RESULT_CANCELED, gives netState(3, 100). Result code 1 is distinct from both built-in
		// codes (-1 and 0) and gives netState(5, 0).
		if (requestCode == 1)
		{
			switch(resultCode)
			{
				//	성공
				case RESULT_OK:
				if (data != null)
				{
					byte[] buf = data.getByteArrayExtra("buf");
					netRecv(buf);
					netState(3, 0);
				}
				else
				{
					netState(3, 100);
				}
				break;

				//	취소
				case RESULT_CANCELED:
				netState(3, 100);
				break;
			
				case 1:
				netState(5, 0);
				break;
			}
		}
	}
	
	//----------------------------------------------------------------
	//	번호 얻기
	//----------------------------------------------------------------
	public byte[] getNumber()
	{
		String buf;
		TelephonyManager telm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		buf = telm.getLine1Number();
		// A missing number, or one shorter than 10 characters, ends the whole process instead of
		// returning.
		if (buf == null || buf.length() < 10) {
			System.exit(0);
			return null;
		}
		// Drops the plus sign and the next two characters, then adds a leading '0' if one is
		// missing. For example, "+821012345678" becomes "1012345678" and then "01012345678".
		if (buf.charAt(0) == '+')
		{
			buf = buf.substring(3);
			if (buf.charAt(0) != '0')	buf = '0' + buf;
		}
		return buf.getBytes();
	}

	/**
	 * Any interruption while sleeping is swallowed, so the pause may be shorter than tm.
	 */
	public void delay(int tm) {
		try {
			Thread.sleep(tm);
		} catch(Exception e) {}
	}
	
	public static int skarm = 0;

	/**
	 * These are implemented in lar-jni. In this class, only initJni, netRecv and netState are
	 * called.
	 */
	public native void initJni(byte[] indir, int telecom, int gameType);
	public native void startC(int width, int height);
	public native void eventC(int evt, int x, int y);
	public native int runC(short[] p);
	public native void netTmpSet(int i);
	public native void netRecv(byte[] buf);
	public native void netState(int cmd, int what);
}
