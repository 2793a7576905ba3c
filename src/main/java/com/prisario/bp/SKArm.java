/*
 * Checks the app's license through a bound Android service, using the application id shared with
 * SKAPI, and on any result other than 1 shows a dialog that ends the process. runArmService starts
 * the bind; ArmServiceConnection.onServiceConnected then calls executeArm, unbinds and picks the
 * message. A failed bind shows nothing and only returns false, so the caller must handle that
 * case.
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

import com.skt.arm.aidl.IArmService;

public class SKArm {
    private ArmServiceConnection armCon;
    private IArmService service;
    Context m_act;

    public SKArm(Context act) {
        m_act = act;
    }

    /**
     * Returns true once bindService accepts the request; the check itself runs later in
     * onServiceConnected. A second call while armCon is still set skips the bind, unbinds the
     * pending connection and returns false.
     */
    public boolean runArmService() {
        try {
            if (armCon == null) {

                armCon = new ArmServiceConnection();
                
                boolean conRes = m_act.bindService(
                                new Intent(IArmService.class.getName()),
                                armCon, Context.BIND_AUTO_CREATE);
                
                if (conRes == true)
                    return true;
            }
        } catch (Exception e) {
        }

        releaseService();

        return false;
    }

    /**
     * Clears service as well as armCon, so the next binding always fetches a new proxy.
     */
    private void releaseService() {
        if (armCon != null) {
            m_act.unbindService(armCon);           
            armCon = null;
            service = null;
        }
    }

    class ArmServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName name,
                IBinder boundService) {

            // Preset message for the path where executeArm throws: errorCode then stays 0, and
            // this text is shown.
            String msg = "오류가 발생하였습니다.\n잠시후에 다시 시도해 주십시요.";
            int errorCode = 0;
            if (service == null)
                service = IArmService.Stub.asInterface(boundService);

            try {
                // selects which application id variant is checked
                switch (1) {
                    case 0:
                        errorCode = service.executeArm(SKAPI.AppID);
                        break;
                    case 1:
                        errorCode = service.executeArm(SKAPI.AppID_L);
                        break;
                }

                // 1 means the license was issued, so the code unbinds and returns with no dialog.
                // Several codes share one temporary-failure message, and unknown codes fall to a
                // generic one.
                switch (errorCode) {
                    case 1:
                        releaseService();
                        return;
                    case 0xF0000004:
                    case 0xF0000008:
                    case 0xF000000C:
                    case 0xf000000E:
                        msg = "일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.";
                        break;

                    case 0xf0000009:
                        msg = "상품 구매내역 확인에 실패하였습니다.\n자세한 사항은 고객센터로 문의 바랍니다.";
                        break;
                    case 0xf000000a:
                        msg = "Tstore 미가입된 단말입니다.\n가입 후 이용해 주시기 바랍니다.";
                        break;
                    case 0xf000000d:
                        msg = "어플리케이션의 라이선스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.";
                        break;

                    case 0xf0000012:
                        msg = "어플리케이션의 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.";
                        break;
                    case 0xf0000011:
                        msg = "핸드폰 번호를 확인할 수 없습니다.\nUSIM 장착여부 확인 및 USIM 잠금이 된 경우 해제를 해주시기 바랍니다.";
                        break;
                    case 0xf0000013:
                        msg = "핸드폰에서 데이타통신(3G, WIFI)이 되고 있지 않습니다.\n핸드폰의 데이터 통신 설정부분을 확인 후 재실행 해 주십시요.";
                        break;
                    case 0xf0000014:
                        msg = "Tstore 전용 프로그램이 설치 되어 있지 않습니다.\nTstore 전용 프로그램을 설치하신 후 재실행 해 주십시요.";
                        break;
                    default:
                        msg = "기타 장애로 진행 할 수 없습니다.\n잠시후에 다시 시도해 주십시요.";
                        break;
                }

            } catch (Exception e) {
                releaseService();
            }

            // Unbinds on every path that reaches here; after an exception armCon is already null,
            // so this second call does nothing.
            releaseService();
            if (errorCode != 1)
                ShowMsg(msg);
        }

        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }

    /**
     * The dialog cannot be cancelled, and both any key press and the confirm button call
     * System.exit(0), so showing it ends the whole process.
     */
    public void ShowMsg(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(m_act);
        alert.setTitle("알림");
        alert.setMessage(msg);

        alert.setCancelable(false);

        alert.setOnKeyListener(new AlertDialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                System.exit(0);
                return true;
            }
        });


        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whick) {
                System.exit(0);
            }
        });
        alert.show();
    }
}
