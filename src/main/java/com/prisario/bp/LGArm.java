/*
 * Checks this app's license through a bound Android service, and on any result other than 1 shows
 * a blocking dialog that ends the process. runService binds to the service found by the
 * ArmInterface class name. The system then calls ArmInterfaceConnection.onServiceConnected, which
 * runs executeArm, passes any result other than 1 to onArmResult, and unbinds. onArmResult turns
 * the code into a message, and ShowMsg displays it. armCon and armInterface are the state shared
 * between these steps; a non-null armCon marks a binding in progress.
 */
package com.prisario.bp;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.KeyEvent;

import com.lgt.arm.ArmInterface;

public class LGArm {

    /**
     * Receives the binding callbacks and reads and writes the outer LGArm's fields, so every path
     * through onServiceConnected ends by calling releaseService.
     */
    class ArmInterfaceConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName name, IBinder boundService) {

            // The proxy is kept across reconnects and is cleared only by onServiceDisconnected.
            if (armInterface == null)
                armInterface = ArmInterface.Stub.asInterface(boundService);

            int res = 0;
            // selects which application id variant is checked
            switch (1) {
                case 0:
                    try {
                        res = armInterface.executeArm(AID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        releaseService();
                        return;
                    }
                    break;
                case 1:
                    try {
                        res = armInterface.executeArm(AID_L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        releaseService();
                        return;
                    }
            }

            // 1 means the license was issued, so success shows nothing and only unbinds; every
            // other code goes through onArmResult.
            if(res!=1) {
                try {
                    onArmResult(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseService();
                    return;
                }
            }

            releaseService();
        }

        /**
         * Clears the proxy so the next onServiceConnected builds a fresh one.
         */
        public void onServiceDisconnected(ComponentName name) {
            armInterface = null;
        }
    }

    private ArmInterfaceConnection armCon;
    private ArmInterface armInterface;
    private String AID = "LGT_AID_PLACEHOLDER";
    private String AID_L = "LGT_AID_L_PLACEHOLDER";
    private String resMsg;
    Context m_act;

    public LGArm(Context act) {
        m_act = act;
    }

    /**
     * Returns true as soon as bindService accepts the request; the result arrives later on the
     * connection. If the bind is refused or throws, or armCon was already set by an earlier call,
     * the code falls through, unbinds and shows the not-installed dialog, which exits the app on
     * confirm.
     */
    public boolean runService() {
        try {
            if (armCon == null) {
                armCon = new ArmInterfaceConnection();
                Boolean conRes = m_act.bindService(new Intent(ArmInterface.class.getName()), 
                                    armCon, Context.BIND_AUTO_CREATE);
                if (conRes == Boolean.valueOf(true))
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();

            releaseService();
        }

        releaseService();

        resMsg = "연동 프로그램이 설치되어 있지 않습니다. 휴대폰 업그레이드를 수행해주세요";

        ShowMsg(resMsg);
        return false;
    }


    /**
     * Does nothing once armCon is null, so the double call after an exception unbinds only once.
     */
    private void releaseService() {

        if (armCon != null) {
            m_act.unbindService(armCon);
            armCon = null;
        }

    }

    /**
     * Maps the service's result code to a Korean user message, and unknown codes get a generic
     * retry message. Every path ends in ShowMsg, so any call leads to the exit dialog.
     */
    public void onArmResult(int resultCode) {

        switch (resultCode) {

            case 1:
                resMsg = "라이센스 발급이 성공하였습니다(1)";
                break;

            case 0xf0000013:
                resMsg = "서비스 연결이 어렵습니다. 네트워크 설정을 WiFi 또는 3G로 설정하시고 잠시 후 다시 시도해주세요(13)";
                break;

            case 0xf000000E:
                resMsg = "사용권한을 확인할 수 없습니다. 다시 시도해 주세요 (E)";
                break;

            case 0xf0000011:
                resMsg = "단말의 사용권한을 확인할 수 없습니다.(11)";
                break;

            case 0xf0000004:
                resMsg = "사용권한이 확인되지 않았습니다. 휴대폰의 컨텐츠관리자->어플리케이션 메뉴에서 com.lgt.arm을 다시 설치해 주세요(4)";
                break;

            case 0xf000000D:
                resMsg = "어플리케이션의 사용권한이 등록되지 않았습니다. 고객센터(019114)로 문의하세요(D)";
                break;

            case 0xf000000A:
                resMsg = "OZ 스토어 사용권한이 등록되지 않았습니다. 가입 후 이용해주세요(A)";
                break;

            case 0xf0000008:
                resMsg = "사용권한이 확인되지 않았습니다. 다시 시도해 주세요.(8)";
                break;

            case 0xf0000009:
                resMsg = "구매이력이 확인되지 않았습니다. 고객센터(019114)로 문의하세요(9)";
                break;

            case 0xf0000012:
                resMsg = "어플리케이션의 사용권한을 확인할 수 없습니다. 고객센터(019114)로 문의하세요(12)";
                break;

            case 0xf000000C:
                resMsg = "사용권한 확인 시간을 초과하였습니다. 다시 시도해주세요(C)";
                break;

            case 0xf0000014:
                resMsg = "사용권한이 확인되지 않았습니다. 휴대폰의 컨텐츠관리자->어플리케이션 메뉴에서 com.lgt.arm을 다시 설치해 주세요 (14)";
                break;

            default:
                resMsg = "예상치 못한 오류입니다. 다시 시도해 주세요.";
        }

        ShowMsg(resMsg);
    }

    /**
     * The dialog cannot be cancelled, and its key listener consumes every key, including Back. The
     * only way out is the confirm button, which calls System.exit(0) and ends the whole process.
     */
    public void ShowMsg(String msg) {

        AlertDialog.Builder alert = new AlertDialog.Builder(m_act);
        alert.setTitle("알림");
        alert.setMessage(msg);

        alert.setCancelable(false);
        alert.setOnKeyListener(new AlertDialog.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whick) {
                System.exit(0);
            }
        });
        alert.show();
    }
}
