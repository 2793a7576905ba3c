package com.ixterix.app;

/**
 * 인텐트 액션 목록
 */
public class Intent {
	/**
	 * KT IWLAN 상태 확인 인텐트
	 */
	public static final String KT_IWLAN_STATE_CONNECTED = "KT_IWLAN_STATE_CONNECTED";
	public static final String KT_IWLAN_STATE_DISCONNECTED = "KT_IWLAN_STATE_DISCONNECTED";
	
	/**
	 * KT IWLAN 연결요청,성공,실패 인텐트
	 */
	public static final String KT_IWLAN_CONNECT_REQUEST = "KT_IWLAN_CONNECT_REQUEST";
	public static final String KT_IWLAN_CONNECT_SUCCESS = "KT_IWLAN_CONNECT_SUCCESS";
	public static final String KT_IWLAN_CONNECT_FAIL = "KT_IWLAN_CONNECT_FAIL";
	
	public static final String ACTION_MMS_VIEW			= "android.intent.action.MMS_VIEW";
	
	public static final String	ACTION_CM_CHANGED		= "com.ixterix.action.cm.changed";
}
