/*
 * Keeps one TCP link to a game server for the activity and turns each request into one awaited
 * read on a background thread. Net_Connect opens the socket and starts run(); Net_SendData writes
 * a request and sets bReadAble, which lets the polling loop in run() call Net_RecvData once, pass
 * the bytes to the activity and clear the flag again. Each step reports its state code through
 * m_act.netState, and I/O failures go through Net_DisConnect, which closes the streams, stops the
 * loop and reports NET_ERR. A second path, driven by serviceConn once an IBillSocket service is
 * connected, opens the link through that service and then starts the same loop.
 */
package com.prisario.larjnilm;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;

import com.lguplus.common.bill.IBillSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

public class NetWork implements Runnable {
	
	Socket socket;
    DataInputStream ins;
    DataOutputStream outs;
    /**
     * Keeps run() looping; Net_DisConnect clears it to stop the reader thread.
     */
    boolean bRun;
    /**
     * Set after a successful send and cleared after a read, so the reader thread reads at most
     * once per request.
     */
    boolean bReadAble;
    /**
     * Last operation code (NET_CONN to NET_RECV, or 0 when closed); Net_DisConnect passes it along
     * with NET_ERR, so the activity learns which step failed.
     */
    int nState;
    larjni m_act;
    /**
     * Values 2 and 3 select the SD host instead of the main server; Connect() reads it again for
     * the service path.
     */
    int nType;
    
	static final int BUF_SIZE			= 1024;

	static final int NET_ERR 	= 100;									
	static final int NET_CONN 	= 1;
	static final int NET_SEND 	= 2;
	static final int NET_RECV 	= 3;
	static final int NET_CLOSE 	= 4;
	static final int NET_STOP  	= 5;
    
	private final String SERVER_IP = System.getProperty("lar.server_ip", "203.0.113.10");
    private final String SD_IP = System.getProperty("lar.sd_ip", "203.0.113.20");
    private final int SK_SERVER_PORT	= 9090;
    private final int KT_SERVER_PORT	= 9091;
    private final int LG_SERVER_PORT	= 9092;
	private final int AND_SERVER_PORT	= 0;
    
	private final int SK_SD_PORT			= 9500;
	private final int KT_SD_PORT			= 9503;
	private final int LG_SD_PORT			= 9502;
	
	
	/**
	 * Shared by every read; Net_RecvData hands out a copy trimmed to the bytes actually read.
	 */
	byte buf[] = new byte[BUF_SIZE];            
    
    /*LG Only*/
	Thread thread;
	private IBillSocket billSockAPI;
	private final String BILL_API_ACTION = IBillSocket.class.getName();

	private final String LG_APP_ID = "YOUR_LG_APP_ID";
	private final String LG_APP_ID_L	= "YOUR_LG_APP_ID_L";
	
	public NetWork(larjni act){
		m_act = act;
	}
	
	//---------------------------------------utility------------------------------------------------
	public void delay(int dly){
		try {Thread.sleep(dly);}
		catch (Exception e) {}
	}

	private boolean bConnect;
	
	public boolean isConn()
	{
		return bConnect;
	}
	
	/**
	 * TYPE 2 or 3 uses SD_IP with its SD port, any other value SERVER_IP with the main port. If
	 * anything throws, Net_DisConnect resets nState to 0, so the nState>0 check below starts no
	 * reader thread.
	 */
	public void Net_Connect(int TYPE) {	
		int PORT = SK_SERVER_PORT;
		String SERVER = SERVER_IP;
		bConnect = false;
		nState = 0;
		nType = TYPE;
		if( (nType==2) || (nType==3) ) {
			PORT = SK_SD_PORT;
			SERVER = SD_IP;
		}
		try {
			print("server=" + SERVER+"/"+ PORT + " (" + nType+")");
			InetAddress serverAddr = InetAddress.getByName(SERVER);															
			print("connect try"); 
			socket = new Socket(serverAddr, PORT);
			print("socketCONN");		
			delay(100);
			ins = new DataInputStream(socket.getInputStream());
			outs = new DataOutputStream(socket.getOutputStream());
			nState = NET_CONN;
			bConnect = true;
			m_act.netState(nState,0);
		} catch (Exception e) {
			// In case of any problems...
			Net_DisConnect(NET_ERR);
		}
		
		//- Receive Thread.........................................
		if(nState>0)
		{
			bRun = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	
	/**
	 * Returns true only when mobile data is connected and Wi-Fi is absent or not connected. In any
	 * other case the connection is closed with NET_ERR, and with win set the warning dialog is
	 * shown as well.
	 */
	public boolean is3G(boolean win) {
		ConnectivityManager cManager;
		NetworkInfo mobile;
		NetworkInfo wifi;
		boolean bval = false;

		cManager = (ConnectivityManager) m_act.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if (mobile != null && mobile.isConnected() && (wifi == null || !wifi.isConnected())) {
			bval = true;
		} else {
			bval = false;
			Net_DisConnect(NET_ERR);
			if (win == true) {
				subThread si = new subThread();
				si.start();
			}
		}
		return bval;
	}
	/**
	 * Building a dialog needs a thread with a Looper, so this thread prepares one, posts the
	 * dialog 50 ms later and then runs the loop so that the posted runnable can execute.
	 */
	class subThread extends Thread {
		public void run() {
			Looper.prepare();
			Handler mHandler = new Handler();

			mHandler.postDelayed(new Runnable() {
				public void run() {
					AlertDialog.Builder dlg;
					dlg = new AlertDialog.Builder(m_act);
					dlg.setMessage("\ub124\ud2b8\uc6cc\ud06c\ub294 Wi-Fi\ub97c \uaebc \uc8fc\uc2e0 \ud6c4\n3G\ub9dd\uc5d0\uc11c \uc811\uc18d\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.")
							.setCancelable(false)
							.setPositiveButton("\ub124\ud2b8\uc6cc\ud06c\ubcc0\uacbd",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											// The positive button opens the system settings
											// screen; the negative button only closes the dialog.
											m_act.startActivity(new Intent(Settings.ACTION_SETTINGS));
										}
									})
							.setNegativeButton("\ucde8\uc18c",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = dlg.create();
					alert.setTitle("\uc54c\ub9bc");
					alert.show();

				}

			}, 50);
			Looper.loop();
		}
	}

	/**
	 * Only NET_ERR is reported, paired with the step that was running: a failed send gives
	 * netState(NET_SEND, NET_ERR), and nState then drops to 0. Other state values close without a
	 * report.
	 */
	public void Net_DisConnect(int state) {
		bReadAble = false;
		bConnect = false;
		try{
			if(ins!=null){ins.close();ins=null;}
	   		if(outs!=null){outs.close();outs=null;}
	   		if(socket!=null){socket.close();socket=null;}
		}catch(Exception e){}
		print("socketClose"+state+","+bRun);
		if(bRun)
		{
			bRun = false; 
			// thread is set to null only after join returns without an exception, so the loop
			// retries every 50 ms until then.
			while(thread!=null){
			    try{thread.join(50); thread=null;}catch(Exception e){}
			}
		}
		if(state==NET_ERR)
			m_act.netState(nState,state);
		nState = 0;
	}
    
	/**
	 * Sends the first LEN bytes of buf. bReadAble is set only after flush succeeds, so the reader
	 * waits for the reply to a request that was fully sent.
	 */
	public void Net_SendData(byte[] buf,int LEN){
    	nState = NET_SEND;
		try{
			outs.write(buf,0,LEN);
			outs.flush();
			bReadAble = true;
			m_act.netState(nState,0);
		}catch(Exception e){
			Net_DisConnect(NET_ERR);
		}
    }
    
	@Override
    public void run(){
    	// Polls every 50 ms and exits within one cycle after bRun is cleared.
    	while(bRun){
    		if(bReadAble)
    			Net_RecvData();
			try {Thread.sleep(50);} 
			catch (Exception e) {}
    	}
    }
    /**
     * A single read of at most BUF_SIZE (1024) bytes: if 300 bytes are waiting, netRecv gets a
     * 300-byte array. A return of -1 (end of stream) becomes EOFException, so a closed peer is
     * handled as NET_ERR.
     */
    public void Net_RecvData()
    {
    	nState = NET_RECV;
    	try{
	 		int len = ins.read(buf, 0, BUF_SIZE);
	 		if(len<0) throw new EOFException();
	 		m_act.netRecv(Arrays.copyOf(buf, len));
	 		bReadAble = false;
			m_act.netState(nState,0);
		}catch(Exception e){
			Net_DisConnect(NET_ERR);
		}
    }
	
	/*LG Only*/
    private ServiceConnection serviceConn = new ServiceConnection() 
    {
		// Stores the bound interface and connects at once, so Connect() runs only after the
		// service is available.
		public void onServiceConnected(ComponentName className, IBinder binder) {
		
			print("\uc11c\ube44\uc2a4\uc5d0 \uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");					
			billSockAPI = IBillSocket.Stub.asInterface(binder);
			Connect();
		}
		
		public void onServiceDisconnected(ComponentName className) {
			print("\uc11c\ube44\uc2a4\ub85c\uc758 \uc5f0\uacb0\uc774 \uc885\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
			billSockAPI = null;
		}
	};
		
	/**
	 * Picks the SD host and its port for nType 2 or 3, otherwise the main server, then asks the
	 * service to connect. On success it reports NET_CONN and starts the reader thread as
	 * Net_Connect does; a false result or RemoteException falls through to
	 * Net_DisConnect(NET_ERR).
	 */
	public void Connect() {
		try {
			int PORT = KT_SERVER_PORT;
			String SERVER = SERVER_IP;
			String APP_ID = "";
			if( (nType==2) || (nType==3) ) {
				PORT = LG_SD_PORT;
				SERVER = SD_IP;
			}else {
				PORT = LG_SERVER_PORT;
				SERVER = SERVER_IP;
			}
			switch(1){
				case 0 : APP_ID = LG_APP_ID; break;
				case 1 : APP_ID = LG_APP_ID_L; break;
			}
			/*LG Only*/
			print("server=" + SERVER+"/"+ PORT + " (" + nType+")"+APP_ID);

			if (billSockAPI.connect(APP_ID, SERVER, PORT) == true) {
				print("\uc18c\ucf13\uc744 \uc5f0\uacb0\ud588\uc2b5\ub2c8\ub2e4.");		
				nState = NET_CONN;
				m_act.netState(nState,0);
				bRun = true;
				thread = new Thread(this);
				thread.start();
				return;
			}
		} catch (RemoteException e) {
			System.out.println("$\uc18c\ucf13 \uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.\n"
					+ e.getStackTrace().toString());
		}
		Net_DisConnect(NET_ERR);
	}
	
	/**
	 * Reads two bytes big-endian, high byte first: bytes 0x01,0x02 give 258, and 0xFF,0xFE give -2
	 * after the cast to short.
	 */
	static public short readShortLeX(byte[] data, int pos) {
        int i = 0;
        i |= ((int) data[pos] & 255) << 8;
        i |= ((int) data[pos + 1] & 255);
        return (short) i;
    }
	/**
	 * Writes the low 16 bits of Val big-endian and returns the next write position: Val 258 at
	 * Pointer 4 stores 0x01,0x02 at 4 and 5 and returns 6.
	 */
	static public int short_ByteP(int Val, byte[] SrcData, int Pointer) {
	  SrcData[Pointer+0] = (byte)((Val >> 8)&0xff);
	  SrcData[Pointer+1] = (byte)(Val&0xff);
	  return(Pointer+2);
	}
	
	public void print(String log){
	}
}
