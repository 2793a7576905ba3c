package com.cynetix.iap.gui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.cynetix.iap.gui.parser.ParserXML;
import com.cynetix.iap.util.CommonF;

/**
 * Inapp 상품 구매 시 정보 입력 form
 */
public class PopupJoinFormDialog extends Dialog{

	private ParserXML mGUIParser	= null;				// GUI 생성용
	private View.OnClickListener mClickListener	= null;	// GUI 이벤트용
	private int mCurTelecom	= 0;	// 사용자 텔레콤 정보

	/**
	 * 창 생성
	 * @param context	: Activity
	 * @param _callback	: 결과 전송을 위한 콜백	 
	 * @param themeID	: 테마 ID
	 * */
	public PopupJoinFormDialog(Context context, ParserXML.ParserJoinFormResultCallback _callback, final int themeID) {
		super(context, themeID);
		
		mCurTelecom = CommonF.getCarrier(context);
		mGUIParser	= new ParserXML(context, _callback, 0, "JoinForm", true);
	}
	
	/**
	 * 화면 구성
	 * @param dialogType	: 다이얼로그 종류
	 * @param title			: 표시될 폼 이름
	 * @param getMessage	: 표시될 메시지
	 * @param clickListener	: 이벤트 리스너
	 * @param orientation	: 화면 방향
	 * */
	public void InflateView(int dialogType, 
					String title,
					String getMessage ,
					View.OnClickListener clickListener ,
					int orientation) {
		mClickListener	= clickListener;
	
		// 통신사 코드 2, 3은 xml_kt_lg 레이아웃 사용
		if(mCurTelecom == 2 || mCurTelecom == 3){
			setContentView(this.mGUIParser.Start("/xml_kt_lg/commonPopupJoinForm", title, getMessage, clickListener , orientation));
		} else {
			setContentView(this.mGUIParser.Start("/xml/commonPopupJoinForm", title, getMessage, clickListener , orientation));
			Log.e("formName:", "" + title);
		}
	
		if (dialogType == 105) {
			setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// 팝업을 취소하면 리스너에 null 클릭을 전달
					mClickListener.onClick(null);
				}
			});
		}
	}
	
	/**
	 * 대화상자를 표시한다.
	 */
	public void ShowPopupJoinFormDialog() {
		show();
	}
	
	/**
	 * 대화상자를 닫는다.
	 */
	public void ClosePopupJoinFormDialog() {
		dismiss();
	}
}
