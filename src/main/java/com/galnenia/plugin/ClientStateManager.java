/*
 * Turns Android WiFi broadcasts, telephony signal-strength callbacks and battery broadcasts into
 * comma-separated strings sent to a Unity GameObject through UnitySendMessage. The public start
 * and stop methods set a request flag and call private helpers that post registration or
 * unregistration to the activity's UI thread, where the receivers and phone listener are created
 * once and then reused. onPause and onResume call only the private helpers, so a request survives
 * a pause. dispose stops both requests and sets a flag that blocks any later registration. Each
 * network reading goes through a level calculator and reaches Unity as a value in 0..100.
 */
package com.galnenia.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

/**
 * Reports network signal level and battery state to the Unity GameObject named at construction.
 * The Listening flags record what the caller asked for. The Register flags record whether the
 * receivers are registered or posted to be, so pause and resume can drop and restore registration
 * without losing the request.
 */
public class ClientStateManager {

	/**
	 * Names of the methods invoked on the Unity GameObject for battery and network reports.
	 */
	private static final String BATTERYINFO_RECEIVER = "onBatteryInfoChange";
	private static final String NETWORKINFO_RECEIVER = "onNetworkInfoChange";
	private static final int NETWORKTYPE_NONE = 15;

	/**
	 * RSSI bounds in dBm for the WiFi mapping: at or below MIN_RSSI gives 0, at or above MAX_RSSI
	 * gives the full level.
	 */
	private static final int MAX_RSSI = -55;
	private static final int MIN_RSSI = -100;

	/**
	 * Scale passed to both signal calculators, so every reported network level lies in 0..100.
	 */
	private static final int NUM_LEVEL = 100;

	private String objectName = "";
	/**
	 * Set by dispose and read only by the private start helpers, so a disposed manager never
	 * registers again.
	 */
	private boolean isDisposed = false;

	private boolean isNetworkInfoListening = false;
	private boolean isBatteryInfoListening = false;

	private boolean isNetworkInfoRegister = false;
	private boolean isBatteryInfoRegister = false;

	/**
	 * Built lazily on the UI thread by the first start, reused on every later registration, and
	 * nulled by dispose.
	 */
	private BroadcastReceiver _networkReceiver = null;
	private PhoneStateListener _phoneStateListener = null;
	private BroadcastReceiver _batteryReceiver = null;

	/**
	 * コンストラクタ
	 * 
	 * @param objnm
	 *            ゲームオブジェクト名
	 */
	public ClientStateManager(String objnm) {
		this.objectName = objnm;
	}

	/**
	 * 破棄処理
	 */
	public void dispose() {
		// The stops post their unregistering to the UI thread, so the receivers are released there
		// after it.
		stopNetworkInfoListener();
		stopBatteryInfoListener();

		getUnityActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClientStateManager.this._networkReceiver = null;
				ClientStateManager.this._batteryReceiver = null;
				ClientStateManager.this._phoneStateListener = null;
			}
		});
		this.isDisposed = true;
	}

	/**
	 * 一時停止処理
	 */
	public void onPause() {
		// Only the private helpers run here, so the Listening flags stay set and onResume knows
		// what to restore.
		if (this.isBatteryInfoListening) this._stopBatteryInfoListener();
		if (this.isNetworkInfoListening) this._stopNetworkInfoListener();
	}

	/**
	 * 再開処理
	 */
	public void onResume() {
		if (this.isBatteryInfoListening) this._startBatteryInfoListener();
		if (this.isNetworkInfoListening) this._startNetworkInfoListener();
	}

	// #############################################################
	//
	// ユーティリティ
	//
	// #############################################################

	private Activity getUnityActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Unity側メソッド呼び出し
	 * 
	 * @param func
	 *            メソッド名
	 * @param mes
	 *            引数
	 */
	private void sendMessage(String func, String mes) {
		// Drops the message when either string is null; objectName itself is not checked.
		if(func!=null && mes!=null) UnityPlayer.UnitySendMessage(this.objectName, func, mes);
	}

	/**
	 * TELEPHONY_SERVICE サービス取得
	 * 
	 * @return TelephonyManager
	 */
	private TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getUnityActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * CONNECTIVITY_SERVICE サービス取得
	 * 
	 * @return ConnectivityManager
	 */
	private ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getUnityActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * WIFI_SERVICE サービス取得
	 * 
	 * @return WifiManager
	 */
	private WifiManager getWifiManager() {
		return (WifiManager) getUnityActivity().getSystemService(Context.WIFI_SERVICE);
	}

	// #############################################################
	//
	// 電波強度チェック
	//
	// #############################################################

	/**
	 * 電波強度のチェック開始
	 */
	public void startNetworkInfoListener() {
		// Repeated starts are ignored while listening; the Register flag in the helper guards
		// separately against a double registration on resume.
		if (!this.isNetworkInfoListening) {
			this.isNetworkInfoListening = true;
			this._startNetworkInfoListener();
		}
	}

	/**
	 * 電波強度のチェック終了
	 */
	public void stopNetworkInfoListener() {
		if (this.isNetworkInfoListening) {
			this.isNetworkInfoListening = false;
			this._stopNetworkInfoListener();
		}
	}

	private void _startNetworkInfoListener() {
		// The Register flag is set on the calling thread before the post, so a second call before
		// the runnable runs cannot queue a second registration.
		if (!this.isDisposed && !this.isNetworkInfoRegister) {
			this.isNetworkInfoRegister = true;

			getUnityActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
					intentFilter.addAction("android.net.wifi.STATE_CHANGE");

					// Built once so that the stop helper unregisters the same instance that was
					// registered.
					if (ClientStateManager.this._networkReceiver == null) {
						ClientStateManager.this._networkReceiver = new BroadcastReceiver() {
							public void onReceive(Context context, Intent intent) {
								// Both actions lead to the same WiFi reading, and any exception
								// from it is swallowed, so a failed read only skips that report.
								try {
									String action = intent.getAction();
									// 無線APの電波強度変化
									if (action.equals("android.net.wifi.RSSI_CHANGED")) {
										ClientStateManager.this.setActiveNetworkInfoWiFi();
									}
									// ネットワークの状態変化
									else if (action.equals("android.net.wifi.STATE_CHANGE")) {
										ClientStateManager.this.setActiveNetworkInfoWiFi();
									}
								} catch (Throwable e) {
								}
							}
						};
					}
					getUnityActivity().registerReceiver(ClientStateManager.this._networkReceiver, intentFilter);

					if (ClientStateManager.this._phoneStateListener == null) {
						ClientStateManager.this._phoneStateListener = new PhoneStateListener() {
							// 3Gの電波強度変化時
							public void onSignalStrengthsChanged(SignalStrength signalStrength) {
								// Each callback reports only while the active connection is
								// mobile, as checked in setActiveNetworkInfo3G.
								ClientStateManager.this.setActiveNetworkInfo3G(signalStrength);
								super.onSignalStrengthsChanged(signalStrength);
							}
						};
					}
					getTelephonyManager().listen(ClientStateManager.this._phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

				}
			});
		}
	}

	private void _stopNetworkInfoListener() {
		// The flag prevents unregistering a receiver that is not registered, which Android
		// rejects with an IllegalArgumentException. Posting keeps this after the registration.
		if (this.isNetworkInfoRegister) {
			this.isNetworkInfoRegister = false;
			getUnityActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Both objects are assigned in the same start runnable, so after any start has
					// run both are non-null.
					if (ClientStateManager.this._phoneStateListener != null && ClientStateManager.this._networkReceiver != null) {
						getUnityActivity().unregisterReceiver(ClientStateManager.this._networkReceiver);
						getTelephonyManager().listen(ClientStateManager.this._phoneStateListener, PhoneStateListener.LISTEN_NONE);
					}
				}
			});
		}
	}

	/**
	 * 
	 * 3G回線の場合の電波強度
	 * 
	 * @param signalStrength
	 *            SignalStrength
	 */
	private void setActiveNetworkInfo3G(SignalStrength signalStrength) {
		NetworkInfo networkInfo = this.getConnectivityManager().getActiveNetworkInfo();
		if (networkInfo != null) {
			// Reports only while a mobile network is the active connection; signal changes during
			// WiFi are dropped.
			switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
					// All mobile subtypes are reported under TYPE_MOBILE, so Unity sees a single
					// mobile type.
					int networkType = ConnectivityManager.TYPE_MOBILE;
					int networkLevel = this.calc3GSignalLevel(signalStrength, NUM_LEVEL);
					this.sendNetworkInfoToUnity(networkType, networkLevel);
					break;
			}
		}
	}

	/**
	 * WiFiの場合の電波強度
	 */
	private void setActiveNetworkInfoWiFi() {
		NetworkInfo networkInfo = this.getConnectivityManager().getActiveNetworkInfo();
		if (networkInfo != null) {
			System.out.println("setActiveNetworkInfoWiFi " + networkInfo.getType());
			// Reports only while WiFi or WiMAX is active, both as WiFi.
			switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_WIMAX:
					int networkType = ConnectivityManager.TYPE_WIFI;
					// The RSSI comes from WifiManager and not from the broadcast intent, so each
					// report reflects the current connection.
					int networkLevel = this.calcNetworkSignalLevel(this.getWifiManager().getConnectionInfo().getRssi(), NUM_LEVEL);
					this.sendNetworkInfoToUnity(networkType, networkLevel);
					break;
			}
		}
	}

	/**
	 * 3Gの電波レベル計算
	 * 
	 * @param signalStrength
	 * @param numLevels
	 * @return 0~numLevels
	 */
	private int calc3GSignalLevel(SignalStrength signalStrength, int numLevels) {
		int level = 0;
		if (signalStrength.isGsm()) {
			// GSM 3G
			int asu = signalStrength.getGsmSignalStrength();
			// A value of 99 is taken as no reading and gives level 0.
			if (asu == 99) {
				level = 0;
			} else {
				// For example, asu 6 gives 6 * 100 / 12 = 50; values above 12 overshoot and are
				// clamped at the end.
				level = asu * numLevels / 12;
			}
		} else {
			// CDMA 3G
			int cdmaDbm = signalStrength.getCdmaDbm();
			int cdmaEcio = signalStrength.getCdmaEcio();
			int evdoDbm = signalStrength.getEvdoDbm();
			int evdoSnr = signalStrength.getEvdoSnr();
			// Each reading becomes its own score in integer arithmetic, and a non-negative dBm or
			// Ec/Io scores 0, while the SNR has no such guard. With cdmaDbm -75, cdmaEcio -90,
			// evdoDbm -90 and evdoSnr 7 the scores are 100, 100, 50 and 100.
			cdmaDbm = cdmaDbm < 0 ? (cdmaDbm + 110) * numLevels / 35 : 0;
			cdmaEcio = cdmaEcio < 0 ? (cdmaEcio + 170) * numLevels / 80 : 0;
			evdoDbm = evdoDbm < 0 ? (evdoDbm + 120) * numLevels / 60 : 0;
			evdoSnr = evdoSnr * numLevels / 7;

			// Each technology keeps its weaker score: in the example cdma is 100 and evdo is 50,
			// so the level becomes 50.
			int cdma = cdmaDbm < cdmaEcio ? cdmaDbm : cdmaEcio;
			int evdo = evdoDbm < evdoSnr ? evdoDbm : evdoSnr;

			// 0を除いた小さい方を採用
			if (evdo == 0) {
				// When both are 0 this branch also yields 0.
				level = cdma;
			} else if (cdma == 0) {
				level = evdo;
			} else {
				level = cdma < evdo ? cdma : evdo;
			}
		}
		// Clamps overshoot such as asu 31, which gives 258, and negatives such as cdmaDbm -120,
		// which gives -28, into 0..numLevels.
		return Math.min(Math.max(level, 0), numLevels);
	}

	/**
	 * WiFiの電波レベル計算
	 * 
	 * @param rssi
	 *            電波レベル
	 * @param numLevels
	 *            レベル
	 * @return 0~numLevels
	 */
	private int calcNetworkSignalLevel(int rssi, int numLevels) {
		// An RSSI of 0 is taken as no reading.
		if (rssi == 0) {
			return 0;
		} else if (rssi <= MIN_RSSI) {
			return 0;
		} else if (rssi < MAX_RSSI) {
			// Linear map onto 0..numLevels-1 with truncation: -80 gives 20 * 99 / 45 = 44 and -56
			// gives 96, so the level jumps to 100 only at MAX_RSSI.
			float inputRange = MAX_RSSI - MIN_RSSI;
			float outputRange = numLevels - 1;
			return (int) ((rssi - MIN_RSSI) * outputRange / inputRange);
		} else {
			return numLevels;
		}
	}

	private void sendNetworkInfoToUnity(int type, int level) {
		// Format is the network type constant and the level joined by a comma, with no spaces.
		this.sendMessage(NETWORKINFO_RECEIVER, type + "," + level);
	}

	// #############################################################
	//
	// バッテリークチェック
	//
	// #############################################################

	/**
	 * バッテリー残量のチェック開始
	 */
	public void startBatteryInfoListener() {
		if (!this.isBatteryInfoListening) {
			this.isBatteryInfoListening = true;
			this._startBatteryInfoListener();
		}
	}

	/**
	 * バッテリー残量のチェック終了
	 */
	public void stopBatteryInfoListener() {
		if (this.isBatteryInfoListening) {
			this.isBatteryInfoListening = false;
			this._stopBatteryInfoListener();
		}
	}

	private void _startBatteryInfoListener() {
		// Same scheme as the network helper: the flag is set before posting and the receiver is
		// built once and reused.
		if (!this.isDisposed && !this.isBatteryInfoRegister) {
			this.isBatteryInfoRegister = true;

			this.getUnityActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

					if (ClientStateManager.this._batteryReceiver == null) {
						ClientStateManager.this._batteryReceiver = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								String action = intent.getAction();
								if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
									ClientStateManager.this.setBatteryInfo(intent);
								}
							}
						};
					}
					// ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current
					// battery state at once, giving Unity a report after each start or resume.
					ClientStateManager.this.getUnityActivity().registerReceiver(ClientStateManager.this._batteryReceiver, intentFilter);
				}
			});
		}
	}

	private void _stopBatteryInfoListener() {
		// Uses the same flag guard and posting order as the network stop helper.
		if (this.isBatteryInfoRegister) {
			this.isBatteryInfoRegister = false;
			this.getUnityActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ClientStateManager.this._batteryReceiver != null) {
						ClientStateManager.this.getUnityActivity().unregisterReceiver(ClientStateManager.this._batteryReceiver);
					}
				}
			});
		}
	}

	/**
	 * バッテリー残量取得
	 */
	private void setBatteryInfo(Intent intent) {
		StringBuilder sb = new StringBuilder();
		// Sends status then level, each 0 when the extra is absent; level is passed raw, not
		// divided by any scale, so status 2 and level 80 send "2,80".
		sb.append(intent.getIntExtra("status", 0)).append(",");
		sb.append(intent.getIntExtra("level", 0));
		this.sendMessage(BATTERYINFO_RECEIVER, sb.toString());
	}



}
