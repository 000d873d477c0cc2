/*
 * Bridges the Unity game to the Gank platform SDK and to TopOn reward-video ads. Unity sends JSON
 * commands, and MainHandleUnityCall dispatches them by methodName. SDK init, login, account switch
 * and payment run through GankSdk, and results return to Unity's SDKHelper object as JSON strings.
 * The sdkInit flag and the cached loginJSON hold login state, and UI work requested from SDK
 * callbacks is posted to mHandler on the main looper. Lifecycle, permission, touch, intent and
 * activity-result events go to GankSdk, and the back key opens the SDK exit dialog.
 */
package com.renribex.game.csfrxx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.ToastUtil;
import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.entity.SdkConfig;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkCertificationListener;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.unity3d.player.UnityPlayer;

import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.pay.NativePay;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends MainAcitvity implements SdkCertificationListener, SdkLoginListener{
	private String TAG = "GANKSDK";
	private Context mContext;
	private SdkConfig sdkConfig;

	/**
	 * Sub-package name reported to Unity on SDKAwake and GetSubPackageName. FindSubPackage sets it
	 * in onCreate.
	 */
	private String m_subPackage = "";
	/**
	 * Becomes true only in the SDK init success callback. It decides whether HXLogin resends the
	 * cached login or starts init.
	 */
	private boolean sdkInit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		GankSdk.getInstance().onCreate(this, savedInstanceState);
		FindSubPackage();
		mContext = this;
		Log.e( TAG,"-------------------------- PlatformActivity : onCreate" );
		
		// Built once here and passed to every gameApiInit call. It asks the SDK for portrait
		// orientation.
		sdkConfig = new SdkConfig();
		sdkConfig.setScreenOrentation(GameConfig.SCRREN_PORTRAIT);
	}

	/**
	 * Starts SDK init, stamped with the current time. On success it marks the SDK ready, asks for
	 * any missing permissions and opens the login dialog with type 0. On error it only writes a
	 * log, so sdkInit stays false and the next HXLogin tries init again.
	 */
	private void gameApiInit() {
		Log.e( TAG,"---------------------- sdk init start" );
		GankSdk.getInstance().sdkInit(PlatformActivity.this, new SdkInitListener() {
			@Override
			public void onSucceed(Context context) {
				Log.e( TAG,"---------------------- sdk init success" );
				sdkInit = true;
				if (!AccessRequest.hasNecessaryPMSGranted(PlatformActivity.this)){
					AccessRequest.checkAndRequestPermissions(PlatformActivity.this);
				}
				login(GankSdk.LOGINTYPE_NORMAL);
			}
			
			@Override
			public void onError(Context context) {
				Log.e( TAG,"---------------------- sdk init error" );
			}
		}, System.currentTimeMillis(), sdkConfig);
	}

	private void FindSubPackage(){
		m_subPackage = "ganke_100000";
	}

	/**
	 * Parses the message as JSON and switches on its methodName; a name not listed is ignored.
	 * getString throws when a key is missing, so a SDKPAY or LoadRewardVideo message with a
	 * missing field is only logged by the catch and makes no call.
	 */
	@Override
	public void MainHandleUnityCall(String message) {
		try {
			JSONObject json = new JSONObject(message);
			String methodName = json.getString("methodName");
			Log.e( TAG,"-------------- MainHandleUnityCall ::: msg : " + message );
			switch (methodName) {
				case "SDKAwake": {
					Log.e(TAG, "--------------SDKAwake");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("methodName", "InitSDKComplete");
					jsonObject.put("packageName", "ANHXGK");
					jsonObject.put("subApk", m_subPackage);
					// Ads get this activity as both context and activity. The ad class later casts
					// it back to PlatformActivity for its callbacks.
					TopOnRewardVideoActivity.InitTopOnAds(this,this);
					UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonObject.toString());
					break;
				}
				case "SDKInit":
					init();
					break;
				case "GetSubPackageName":
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("SubPackageName", m_subPackage);
					// Unlike the other replies, this one goes to SDKCallCS and has no methodName
					// field.
					UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallCS", jsonObject.toString());
					break;
				// The first HXLogin runs SDK init, whose success callback opens the login dialog.
				// Once init has succeeded, a later HXLogin resends the last login result, or sends
				// nothing if none is cached.
				case "HXLogin":
					if (sdkInit)
					{
						gameLogin();
					}else{
						gameApiInit();
					}
					break;
				case "HXSwitchAccount":
					HXSwitchAccount();
					break;
				case "ShowRewardVideo":
					ShowRewardVideo();
					break;
				case "LoadRewardVideo":
					// posId is the TopOn placement; extra is attached to the ad as user custom
					// data.
					String posId = json.getString("posId");
					String ext = json.getString("extra");
					LoadRewardVideo(posId, ext);
					break;
				case "SDKPAY":
					String roleid = json.getString("roleID");
					String server_id = json.getString("serverId");
					String order_id = json.getString("orderId");
					String amount = json.getString("amount");
					String wareid = json.getString("produceId");
					String pname = json.getString("produceName");
					String payname = json.getString("payName");
					String userdata = json.getString("extInfo");
					// The argument order differs from the JSON field order: amount comes first,
					// then role, order, product id, product name, pay name, extInfo and server.
					sdkPay(amount, roleid, order_id, wareid, pname, payname, userdata, server_id);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e( TAG,"------------ HandleUnityCall error : " + e.getMessage() );
		}
	}
	
	private void init() {
	}
	

	
	/**
	 * Replays the cached LoginCallback JSON. The cache is empty before the first login success and
	 * after HXSwitchAccount, and then Unity gets no reply.
	 */
	private void gameLogin() {
		if(!TextUtils.isEmpty(loginJSON)) {
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", loginJSON);
		}
	}
	
	/**
	 * login_type passes straight to the SDK dialog: 0 for the first login after init, 4 after an
	 * account switch. The dialog is posted with runOnUiThread, so it opens on the UI thread
	 * whatever thread calls this. The activity acts as context, certification listener and login
	 * listener.
	 */
	private void login(int login_type) {
		Log.e( TAG,"------------ login start login_type : "+ login_type);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GankSdk.getInstance().sdkGameLoginDialog(PlatformActivity.this, PlatformActivity.this, PlatformActivity.this, login_type);
			}

		});

	}
	/**
	 * Bound to the main looper, so SDK side views and toasts can be requested from any thread.
	 * LOGINSUCCESS and SHOWSIDE both show the SDK side view with a switch-account action. SHOWMSG
	 * shows msg.obj as a long toast.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if(msg.what==LOGINSUCCESS){
				GankSdk.getInstance().sideShow(mContext,PlatformActivity.this, () -> HXSwitchAccount());
			}
			if(msg.what==SHOWMSG){
				ToastUtil.showToastLong(PlatformActivity.this, msg.obj.toString());
			}
			if(msg.what == SHOWSIDE)
			{
				GankSdk.getInstance().sideShow(mContext, PlatformActivity.this, () -> HXSwitchAccount());
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Message codes for mHandler; they only need to differ from one another.
	 */
	private static int LOGINSUCCESS = 1;
	private static int SHOWMSG = 2;
	private static int SHOWSIDE = 3;
	/**
	 * Last LoginCallback JSON, kept so that a repeated HXLogin can send it again. Cleared on
	 * account switch.
	 */
	String loginJSON = "";
	@Override
	public void onLoginSuccess(User user) {
		String uid = user.getUid();
		String token = user.getToken();
		Log.e( TAG,"----------------- login success --- uid = " + uid + " & token = " + token);
		String subchid = GameConfig.ADVID+"_"+GameConfig.SUB_CHANNEL;
		Log.e( TAG,"--------------- subchid = " + subchid);
		mHandler.sendEmptyMessage(LOGINSUCCESS);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("methodName", "LoginCallback");
			jsonObject.put("mem_id", uid);
			jsonObject.put("user_token", token);
			jsonObject.put("channel_id", GameConfig.CHANNEL_ID);
			jsonObject.put("subchid", subchid);
			loginJSON = jsonObject.toString();
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the cached login so HXLogin cannot replay the old account, sends LogoutCallback to
	 * Unity, then reopens the login dialog with type 4. The side view's switch action also runs
	 * this.
	 */
	private void HXSwitchAccount(){
		loginJSON = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("methodName", "LogoutCallback");
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		login(GankSdk.LOGINTYPE_LOGOUT);
	}
	
	
	/**
	 * Copies the Unity order fields into a NativePay and opens the SDK payment alert. Errors and
	 * success are shown as toasts through showMessage, while cancel and dismiss are only logged.
	 * No payment result is sent to Unity from here.
	 */
	private void sdkPay(String amount, String roleid, String orderid, String wareid, String pname,String payname,String userdata,String serverId) {
		NativePay nativePay = new NativePay();
		nativePay.setAmount(amount);
		nativePay.setRoleid(roleid);
		nativePay.setOrderid(orderid);
		nativePay.setWareid(wareid);
		nativePay.setPname(pname);
		nativePay.setPayname(payname);
		nativePay.setUserdata(userdata);
		nativePay.setServerId(serverId);
		GankSdk.getInstance().sdkGamePayAlert(mContext, nativePay, new SdkPayListener() {
			@Override
			public void payError(int errCode, String msg) {
				showMessage(msg);
				Log.e( TAG,"------------------ payError" );
			}
			
			@Override
			public void paySucess(int errCode, PayParam payParam) {
				showMessage("支付成功");
				Log.e( TAG,"------------------ paySucess" );
			}

			@Override
			public void payCancel(int errCode) {
				Log.e( TAG,"------------------ payCancel" );
			}

			@Override
			public void payDissmiss() {
				Log.e( TAG,"------------------ payDissmiss" );
			}
		});
	}

	/**
	 * PlayAdVideo shows the ad on the stored activity, so it runs on the UI thread. Its boolean
	 * result is ignored here; if the ad is not ready, it starts a new load instead.
	 */
	private void ShowRewardVideo() {
		Log.v(TAG, " -------- ShowRewardVideo ----------- ");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TopOnRewardVideoActivity.PlayAdVideo();
			}
		});
	}

	/**
	 * Only starts the load; the outcome comes back through OnVideoLoaded.
	 */
	private void LoadRewardVideo(String ad_code, String userId) {
		Log.v(TAG, " ------LoadRewardVideo------- " + ad_code + ", " + userId);
		TopOnRewardVideoActivity.LoadATRewardVideoAd(ad_code, userId);
	}

	public void OnVideoShow(String adCode)
	{
	}

	public void OnVideoClick(String adCode) {
	}

	/**
	 * Reports the reward to Unity as OnVideoVerify, with verify mapped to 1 or 0. rewardName is
	 * either the ad_code from the ad's custom data or the scenario reward name.
	 */
	public void OnVideoVerify(boolean verify, String rewardName) {
		Log.v(TAG, " -------- OnVideoVerify ----------- "+verify + ", "+rewardName);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("methodName", "OnVideoVerify");
			jsonObject.put("verifyResult", verify?1:0);
			jsonObject.put("rewardName", rewardName);
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void OnVideoSkip(String adCode)
	{
	}

	public void OnVideoComplete(String adCode) {
	}
	
	/**
	 * Sends OnVideoLoaded to Unity with IsSucceed set to 1 or 0 after each load attempt, including
	 * loads that PlayAdVideo restarts.
	 */
	public void OnVideoLoaded(boolean success) {
		Log.v(TAG, "OnVideoLoaded success ? " + success);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("methodName", "OnVideoLoaded");
			jsonObject.put("IsSucceed", success?1:0);
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private void OnGameLoginComplete(String mem_id, String user_token) {
		Log.e( TAG,"-------------OnGameLoginComplete" );


	}
	
	private void OnGameRegistComplete(String mem_id, String user_token) {
		Log.e( TAG,"--------------OnGameRegistComplete" );
	}

    
    private void PurchaseSuccess(String transID, String appOrderID, String itemName) {
		Log.e( TAG,"----------------PurchaseSuccess" );
    }
    
    private void CreateOrder(String appOrderID, String itemName, int currencyAmount, String role_id, String server_id) {
		Log.e( TAG,"-----------------CreateOrder" );
    }
    
    
	@Override
	public void certificationFail(String msg) {
	}
	
	@Override
	public void certificationLate() {
	}

	@Override
	public void certificationSucess(int cc,String message) {
	}
    /**
     * Wraps the text in a SHOWMSG message, so mHandler shows the toast on the main thread.
     */
    public void showMessage(String message){
    	Message msg = new Message();
		msg.what = SHOWMSG;
    	msg.obj = message;
    	mHandler.sendMessage(msg);
    }


	/**
	 * After the superclass, passes permission results to the SDK, including the answer to
	 * AccessRequest's request code 999.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GankSdk.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}

	/**
	 * The SDK sees every touch first; the return value still comes from the normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		GankSdk.getInstance().dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		GankSdk.getInstance().onSaveInstanceState(this, outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GankSdk.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent); 
		GankSdk.getInstance().onNewIntent(this,intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GankSdk.getInstance().onActivityResult(this,requestCode, resultCode, data);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		GankSdk.getInstance().onRestart(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
		GankSdk.getInstance().onStop(PlatformActivity.this);
	}

	@Override 
	protected void onStart() {
		super.onStart();
		GankSdk.getInstance().onStart(PlatformActivity.this);
	}

	@Override
	public void onDestroy() {
		GankSdk.getInstance().sdkDestory();
		GankSdk.getInstance().onDestroy(this);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		GankSdk.getInstance().onResume(PlatformActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GankSdk.getInstance().onPause(PlatformActivity.this);
	}

	/**
	 * A back key press is consumed and replaced by the SDK exit dialog. Confirming kills the
	 * process; cancelling posts SHOWSIDE so the side view appears again. All other keys go to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&keyEvent.getAction()==KeyEvent.ACTION_DOWN){
			
			GankSdk.getInstance().sdkGameExitDialog(this, new SdkExitListener() {
				@Override
				public void onExit(Context context) 
				{
					
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
				
				@Override
				public void cancelExit() 
				{
					mHandler.sendEmptyMessage(SHOWSIDE);
				}
			},this);
			
			return true;
		}
		 return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Shows the same exit dialog as onKeyDown. super is not called, so the default back handling
	 * never finishes the activity from here.
	 */
	@Override 
	public void onBackPressed() {  
	    GankSdk.getInstance().sdkGameExitDialog(this, new SdkExitListener() {
			@Override
			public void onExit(Context context) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			
			@Override
			public void cancelExit() {
				mHandler.sendEmptyMessage(SHOWSIDE);
			}
		},this);
	}
}
