/*
 * Runs KAF initialization for the given context and turns each nonzero result into a blocking
 * notice. runService returns true only when Initialize returns 0. Any other result, or an
 * exception, shows a dialog and returns false at once without waiting for the user.
 */
package com.prisario.bp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixterix.KafManager;

public class KTArm {

	Context m_act;
	public KTArm(Context con){
		m_act = con;
	}

	public boolean runService() {
		KafManager km =KafManager.getInstance();
		try{
			// Each known negative code gets its own message, and any other nonzero value falls to
			// the default message.
			switch(km.Initialize(m_act,1)){
				case -5://KAF 초기화 오류
					ShowMsg("초기화가 정상적으로 이루어지지 않았습니다.\n잠시후에 다시 시도해 주십시요.");
					break;
				case -4:
					ShowMsg("KAF가 미 설치되어 있습니다.");
					break;
				case -3:
					ShowMsg("불법 복제된 프로그램입니다.");
					break;
				case -2:
					ShowMsg("USIM을 장착 후 프로그램을 실행 해 주십시오.");
					break;
				case -1:
					ShowMsg("초기화에 실패하였습니다.");
					break;
				case 0:
					// 초기화 성공.
					return true;// 메인 실행
				default:
					ShowMsg("기타 장애로 진행 할 수 없습니다.");
					break;
			}
		}catch(Exception e){
			// An exception from Initialize shows the dialog with an empty message.
			ShowMsg("");
		}
		return false;
	}

	public void ShowMsg(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(m_act);
		alert.setTitle("알림");
		alert.setMessage(msg);
		alert.setCancelable(false);
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Consumes every key, so the dialog closes only through its button.
				return true;

			}

		});
		alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whick) {
				// Pressing the button ends the whole process.
				System.exit(0);
			}
		});
		alert.show();
	}

}
