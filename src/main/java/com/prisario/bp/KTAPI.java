/*
 * Runs a single in-app purchase and hands the outcome back to the activity that started it.
 * onCreate reads a byte buffer and a request type from the launching intent. It reads the amount
 * from the buffer, finds it in Price to set idx, and asks the user to confirm. A Yes binds the
 * purchase service. On connection, a worker thread calls purchase, decrypts the reply into
 * mResultCode, unbinds, and posts to mHandler. The handler runs on the main thread and either ends
 * at once on success or shows a message first. mResultCode is written by the worker thread and
 * read by the handler and end(), which always returns RESULT_OK with the code in "res".
 */
package com.prisario.bp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.prisario.larjnilm.NetWork;
import com.prisario.larjnilm.R;
import com.kt.olleh.manager.purchase.IRemoteInAppPurchaseService;

import java.util.Map;

public class KTAPI extends Activity
{
    /**
     * Set only while the service is connected and cleared on disconnect; the worker thread reads
     * it to make the purchase call.
     */
    private IRemoteInAppPurchaseService billAPI;
    private ServiceConnection           serviceConn     = new ServiceConnection() 
    {
        public void onServiceConnected(ComponentName className, IBinder binder) 
        {
            print("서비스에 연결되었습니다.");
            // Turns the raw binder into the typed purchase interface that the worker thread calls.
            billAPI = IRemoteInAppPurchaseService.Stub.asInterface(binder);
            // purchase is a synchronous remote call, so it runs here instead of on the main
            // thread, which delivers this callback.
            new Thread() 
            {
                public void run() 
                {
                    print("결제합니다.");
                    try 
                    {
                        // The timestamp string is used both as the session id sent to purchase and
                        // as the second AES constructor argument, so both must get the same value.
                        String sessionID = String.valueOf(System.currentTimeMillis());
                        AES aes = new AES(getPackageName(), sessionID);
                                                
                        String pid = null;
                        switch (1)
                        {                        
                        case 0:
                            // 아이템 id를 암호화한다.
                            pid = aes.encrypt(PID[idx]);
                            break;
                        case 1:                            
                            break;
                        }
                                                                
                        // 결제를 요청하고 결과를 받아온다.
                        Map<String, String> map = billAPI.purchase(getPackageName(), sessionID, pid);                    
                        
                        print("Result Map : " + map.toString());
                        
                        // The reply is decrypted with a new AES built from the package name and
                        // the "iv" value in the reply, not with the request cipher.
                        String tempIv = map.get("iv");
                        AES tempAes = new AES(getPackageName(), tempIv);
                        String resultMsg = tempAes.decrypt(map.get("result"));
                        
                        // Decrypts "result" again and parses it. A decrypted "401" gives
                        // DAILY_LIMIT_ERROR, while null or non-numeric text such as "abc" keeps
                        // the current mResultCode, which starts at 999.
                        int intResultCode = parseInt(tempAes.decrypt(map.get("result")), mResultCode);

                        mResultCode = intResultCode;
                
                        print("IV : " + tempIv + "Result : " + resultMsg);
                                                
                    } 
                    catch (Exception e) 
                    {
                        // Any exception lands here, including a null reply map at toString or a
                        // failed decrypt, and it overrides whatever was parsed with ACCOUNT_FAIL
                        // (998).
                        System.out.println("결제 실패: " + e);                        
                        mResultCode = ACCOUNT_FAIL;
                    } 
                    finally 
                    {
                        // Unbinds only if the bind succeeded. Clearing the flag stops a second
                        // unbind of the same connection.
                        if (bConnect) 
                        {
                            unbindService(serviceConn);
                            bConnect = false;
                        }
                        // The message carries no data; the handler reads mResultCode instead.
                        // Because it is posted in finally, it is sent on both success and failure.
                        mHandler.sendMessage(mHandler.obtainMessage());
                    }
                }
            }.start();
        }
        // Called by the system when the connection is lost. It only drops the interface and posts
        // no result.
        public void onServiceDisconnected(ComponentName className) 
        {
            print("서비스로의 연결이 종료되었습니다.");
            billAPI = null;
        }
    };    


    /**
     * True only when bindService reported success; the worker thread checks it before unbinding.
     */
    private boolean bConnect = false;
    
    /**
     * Result codes from the decrypted service reply, plus the local ACCOUNT_FAIL. mHandler maps
     * each one to a message.
     */
    public static final int SUCCESS             =   0;
    public static final int INPUT_PARAM_ERROR   = 100;
    public static final int USER_ACCREDIT_ERROR = 200;
    public static final int KHUB_ACCOUNT_ERROR  = 300;
    public static final int BUY_MAX_LIMIT_ERROR = 400;
    public static final int DAILY_LIMIT_ERROR   = 401;
    public static final int MONTHLY_LIMIT_ERROR = 402;
    public static final int NOT_OLLEHMARKET_APP = 800;
    public static final int NETWORK_ERROR       = 900;
    public static final int NETWORK_NON_WIFI    = 901;
    public static final int ACCOUNT_FAIL        = 998;
    public static final int GENERAL_ERROR       = 999;

    /**
     * Starts at GENERAL_ERROR, so a user who answers No before any purchase gets 999 back in
     * "res".
     */
    private int mResultCode = GENERAL_ERROR;
    
    /**
     * Price and PID are parallel arrays: index i pairs Price[i] won with PID[i], for example index
     * 4 pairs 800 with "lar_item_800".
     */
    static final int Price[]={ 100,   200,    300,    500,    800,   1000,   1500,   2000,   2500};
    static final String PID[]={"lar_item_100","lar_item_200","lar_item_300","lar_item_500","lar_item_800","lar_item_1000","lar_item_1500","lar_item_2000","lar_item_2500"};
    /**
     * Stays 0 when no price matches, so an unmatched amount such as 700 is shown and charged as
     * Price[0], which is 100.
     */
    int idx;
    byte netIn[];
    int rtype;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        overridePendingTransition(0, 0);

        // The buffer is returned untouched in end(), so the caller gets back the request it sent.
        netIn = getIntent().getByteArrayExtra("buf");
        rtype = getIntent().getIntExtra("rtype", 0);
        // The amount is read as a short at offset 24 of the incoming buffer.
        int val = NetWork.readShortLeX(netIn, 24);
        // Prices are distinct, so searching from the end finds the same index a forward search
        // would.
        for(int i=Price.length-1;i>=0;--i){
        	if(Price[i]==val){
        		idx = i;
        		break;
        	}
        }
        setContentView(R.layout.wait);
        // The confirmation dialog cannot be cancelled, so the user must answer Yes or No.
        showAsk();
    }
    
    public void showAsk(){
    	AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage("결제를 재확인합니다.\n"+Price[idx]+"원을 결제하시겠습니까?")
        .setCancelable(false) 
        .setPositiveButton("예", new DialogInterface.OnClickListener() {                          
            public void onClick(DialogInterface dialog, int id) {                                                          
                // Yes starts the bind, and the result then arrives through serviceConn rather than
                // returning here.
                Connect();
            }                              
        })                            
        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {                          
            public void onClick(DialogInterface dialog, int id) {                                           
                 dialog.cancel();                  
                 // No skips the service entirely and returns the initial GENERAL_ERROR.
                 end();
            }                              
        });                              
        AlertDialog alert = dlg.create();
        alert.setTitle("결제 확인");
        alert.setIcon(R.drawable.icon);                          
        alert.show();                     
    }
    
    public void Connect(){
        switch (1)
        {                
        case 0:
            print ("서비스 연결 cash"+idx+"="+Price[idx]+","+PID[idx]);                
            break;
        case 1:            
            break;
        }
        try 
        {
            // The service is looked up by an intent named after the interface class. A false
            // return or an exception leaves bConnect false, and only a thrown exception is
            // printed.
            bConnect = bindService(new Intent(IRemoteInAppPurchaseService.class.getName()), serviceConn, Context.BIND_AUTO_CREATE);                    
        } 
        catch (Exception e) 
        {
            System.out.println("서비스 연결 실패: " + e);
        }  
    }

    // 뒤로 가기 키는 무시한다.
    @Override
    public void onBackPressed(){
    }

    

    /**
     * Built as a field of the activity on the main thread, so handleMessage runs there and can
     * show dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dialog로 표시.
            String message;
            switch (mResultCode) {
                // Success shows no dialog and returns the result at once.
                case SUCCESS:  // 0
                    // 결제 성공.      
                	end();
                    return;

                case INPUT_PARAM_ERROR: // 100.
                    message = "입력 파라미터 오류.";
                    break;

                case USER_ACCREDIT_ERROR: // 200
                    message = "사용자 인증 오류.";
                    break;

                case KHUB_ACCOUNT_ERROR: // 300
                    message = "KHUB 과금 오류.";
                    break;

                case BUY_MAX_LIMIT_ERROR: // 400
                    message = "구매 상한 금액 초과.";
                    break;

                case DAILY_LIMIT_ERROR: // 401
                    message = "일별 상한 금액 초과.";
                    break;

                case MONTHLY_LIMIT_ERROR: // 402
                    message = "월별 상한 금액 초과.";
                    break;

                case NOT_OLLEHMARKET_APP: // 800.
                    message = "올레마켓에서 구매하지 않은 어플리케이션입니다.";
                    break;
                    
                case NETWORK_ERROR: // 900
                    message = "네트워크 접속 오류.";
                    break;

                case NETWORK_NON_WIFI: // 901
                    message = "Wi-Fi에서는 구매할 수 없습니다.";
                    break;

                case ACCOUNT_FAIL: // 998
                    message = "결제를 진행하는 동안 문제가 발생했습니다.";
                    break;

                // Both 999 and any unlisted code end up here, with the code shown in brackets, for
                // example "(123)".
                case GENERAL_ERROR: // 999
                default:
                    message = "기타 일반적인 오류.(" + mResultCode + ")";
                    break;
            }
            
            AlertDialog.Builder dialog = new AlertDialog.Builder(KTAPI.this);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            // Consumes every key, including Back, so only the 확인 button closes the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    return true; 

                }

            });
            dialog.setPositiveButton("확인",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the dialog, then end() returns whatever code was shown.
                            dialog.dismiss();
                            end();
                        }
                    });
            // The created dialog is not kept; show() on the builder creates and shows its own.
            dialog.create();
            dialog.show();
        }
    };

    /**
     * Always reports RESULT_OK; the caller must read "res" to tell success (0) from failure.
     */
    public void end(){
    	Intent resultIntent = new Intent();
    	resultIntent.putExtra("buf", netIn);
    	resultIntent.putExtra("rtype", rtype);
    	resultIntent.putExtra("res", mResultCode);
    	setResult(RESULT_OK,resultIntent);
    	finish();
    }
    
    /**
     * Returns the default for null or unparsable text; for example ("402", 7) gives 402 and ("",
     * 7) gives 7.
     */
    public static int parseInt(String value, int defaultValue) {
        int ret = defaultValue;
        try {
            ret = value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return ret;
    }
    
    // 로그 출력은 하지 않는다.
    public void print(String str){
    }    
}
