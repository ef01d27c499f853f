/*
 * Robolectric tests for ClientStateManager, which reports battery and network signal changes to
 * Unity as messages headed by the prefix given to its constructor. Each helper drives one system
 * input: a battery broadcast, the active network type, a Wi-Fi RSSI broadcast or a cell signal
 * strength. sent() reads back and clears the Unity messages logged since the last check. The tests
 * cover the start and stop listener calls, pausing that silences reports until resume, calls from
 * another thread that must leave no receiver behind, and dispose, which stops everything.
 */
package com.galnenia.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.TelephonyManager;

import com.lorberen.toramquick.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientStateManagerTest {
	private Context app;
	private GalneniaGameActivity activity;
	private ClientStateManager manager;

	/**
	 * The manager is built after a GalneniaGameActivity is set up, and each test gets a fresh one;
	 * its prefix State heads every expected message.
	 */
	@Before
	public void startUnityActivity() {
		activity = Robolectric.setupActivity(GalneniaGameActivity.class);
		app = RuntimeEnvironment.getApplication();
		manager = new ClientStateManager("State");
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers are dispatched on the main looper, so it is idled to deliver the broadcast
		// before the caller checks sent().
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> sent() {
		// Messages to Unity are read back from the log under the UnityPlayer tag. Clearing the log
		// afterwards makes each assertion see only the messages since the previous call.
		List<String> messages = MainActivityTest.logs("UnityPlayer");
		ShadowLog.clear();
		return messages;
	}

	private void battery(int status, int level) {
		// The status and level extras appear in that order in the message, e.g. battery(2, 87) is
		// expected as onBatteryInfoChange(2,87).
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status).putExtra("level", level));
	}

	private void activeNetwork(int type) {
		// Makes the given ConnectivityManager type the connected active network; the type is the
		// first number of each network message, 1 for TYPE_WIFI and 0 for TYPE_MOBILE in the tests
		// below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void rssi(int rssi, String action) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The RSSI is set on the activity's WifiManager before the broadcast, so the value is in
		// place when the manager reacts to the broadcast.
		shadowOf(info).setRssi(rssi);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		broadcast(new Intent(action));
	}

	private void signal(CellSignalStrength strength) {
		// No broadcast or looper idle follows; the mobile test expects a report straight from
		// setting the strength.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.of(strength)).build());
	}

	@Test
	public void batteryChangesReachUnityWhileListening() {
		manager.startBatteryInfoListener();
		battery(2, 87);
		assertEquals(List.of("State.onBatteryInfoChange(2,87)"), sent());

		// While paused, no battery message is sent; after resume the same broadcast is reported
		// again without a new start call.
		manager.onPause();
		battery(3, 50);
		assertEquals(List.of(), sent());
		manager.onResume();
		battery(3, 50);
		assertEquals(List.of("State.onBatteryInfoChange(3,50)"), sent());

		// After stop, even a resumed manager reports nothing.
		manager.stopBatteryInfoListener();
		battery(1, 10);
		assertEquals(List.of(), sent());
	}

	@Test
	public void unityThreadRestartAndStopLeavesNoReceiver() throws InterruptedException {
		manager.startBatteryInfoListener();
		// Stop, start and stop run on a thread other than main. Idling the main looper after the
		// join runs any work that thread posted there, and the final state must have no receiver
		// registered at all.
		Thread unity = new Thread(() -> {
			manager.stopBatteryInfoListener();
			manager.startBatteryInfoListener();
			manager.stopBatteryInfoListener();
		});
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
		battery(2, 87);
		assertEquals(List.of(), sent());
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void wifiSignalIsScaledToAHundred() {
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		manager.startNetworkInfoListener();
		// The expected values fit a linear scale from -100 to -55: -80 gives (-80+100)*100/45 =
		// 44.4, kept as 44; -55 gives 100 and -100 gives 0, while 0 is expected to give 0.
		// RSSI_CHANGED and NETWORK_STATE_CHANGED both trigger a report.
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		rssi(-55, WifiManager.NETWORK_STATE_CHANGED_ACTION);
		rssi(-100, WifiManager.RSSI_CHANGED_ACTION);
		rssi(0, WifiManager.RSSI_CHANGED_ACTION);
		assertEquals(List.of("State.onNetworkInfoChange(1,44)", "State.onNetworkInfoChange(1,100)",
				"State.onNetworkInfoChange(1,0)", "State.onNetworkInfoChange(1,0)"), sent());

		// A cell signal change while Wi-Fi is the active network produces no message, as the empty
		// list at the next check shows.
		signal(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-101).build());
		manager.onPause();
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		assertEquals(List.of(), sent());
		manager.onResume();
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		manager.stopNetworkInfoListener();
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		assertEquals(List.of("State.onNetworkInfoChange(1,44)"), sent());
	}

	@Test
	public void mobileSignalFollowsTheGsmOrCdmaRule() {
		activeNetwork(ConnectivityManager.TYPE_MOBILE);
		manager.startNetworkInfoListener();
		// The GSM strength with RSSI -101 and the CDMA strength built by reflection are each
		// expected to report 50. The Wi-Fi broadcast that follows produces nothing while mobile is
		// the active network.
		signal(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-101).build());
		signal(ReflectionHelpers.callConstructor(CellSignalStrengthCdma.class, ClassParameter.from(int.class, -92),
				ClassParameter.from(int.class, -90), ClassParameter.from(int.class, -90), ClassParameter.from(int.class, -100),
				ClassParameter.from(int.class, 5)));
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		assertEquals(List.of("State.onNetworkInfoChange(0,50)", "State.onNetworkInfoChange(0,50)"), sent());
	}

	@Test
	public void disposedManagerRegistersAndSendsNothing() {
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		manager.startNetworkInfoListener();
		manager.startBatteryInfoListener();
		// After dispose, neither onResume nor a fresh startBatteryInfoListener registers a
		// receiver, and no broadcast reaches Unity.
		manager.dispose();
		manager.onResume();
		manager.startBatteryInfoListener();
		battery(2, 87);
		rssi(-80, WifiManager.RSSI_CHANGED_ACTION);
		assertEquals(List.of(), sent());
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}
}
