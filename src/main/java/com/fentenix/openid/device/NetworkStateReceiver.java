/*
 * Base broadcast receiver that passes connectivity-change broadcasts to the subclass's
 * onConnectivityChanged. On the first broadcast it sees, it also registers a SignalListener for
 * signal-strength updates. getSignalLevel turns a SignalStrength into 0..4 bars, or -1 when none
 * is given.
 */
package com.fentenix.openid.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

abstract class NetworkStateReceiver extends BroadcastReceiver {

	private PhoneStateListener signalListener;

	volatile int signalLevel = -1; // Signal level: 0..4, -1: UNKNOWN

	private final boolean signalListenerSupported = Build.VERSION.SDK_INT >= 7;

	/**
	 * Maps a signal strength to a level 0..4, or -1 when no strength is given.
	 */
	static int getSignalLevel(SignalStrength strength) {
		if (strength == null) {
			return -1;
		}
		boolean gsm = strength.isGsm();
		int level = 1;
		if (gsm) {
			int gsmSignalStrength = strength.getGsmSignalStrength();
			// GSM strength is in ASU, where 99 means unknown. A value of 99 or up to 2 gives 0,
			// 3..4 keeps 1, 5..7 gives 2, 8..11 gives 3 and 12 or more gives 4.
			if (gsmSignalStrength > 2 && gsmSignalStrength != 99) {
				if (gsmSignalStrength >= 12) {
					level = 4;
				} else if (gsmSignalStrength >= 8) {
					level = 3;
				} else if (gsmSignalStrength >= 5) {
					level = 2;
				}
			} else {
				level = 0;
			}
		} else {
			int cdmaDbm = strength.getCdmaDbm();
			int cdmaEcio = strength.getCdmaEcio();
			int cdmaLevel;
			if (cdmaDbm >= -75) {
				cdmaLevel = 4;
			} else if (cdmaDbm >= -85) {
				cdmaLevel = 3;
			} else if (cdmaDbm >= -95) {
				cdmaLevel = 2;
			} else if (cdmaDbm >= -100) {
				cdmaLevel = 1;
			} else {
				cdmaLevel = 0;
			}
			int ecioLevel;
			if (cdmaEcio >= -90) {
				ecioLevel = 4;
			} else if (cdmaEcio >= -110) {
				ecioLevel = 3;
			} else if (cdmaEcio >= -130) {
				ecioLevel = 2;
			} else if (cdmaEcio >= -150) {
				ecioLevel = 1;
			} else {
				ecioLevel = 0;
			}
			if (cdmaLevel >= ecioLevel) {
				cdmaLevel = ecioLevel;
			}
			int evdoDbm = strength.getEvdoDbm();
			int evdoSnr = strength.getEvdoSnr();
			int evdoDbmLevel;
			if (evdoDbm >= -65) {
				evdoDbmLevel = 4;
			} else if (evdoDbm >= -75) {
				evdoDbmLevel = 3;
			} else if (evdoDbm >= -90) {
				evdoDbmLevel = 2;
			} else if (evdoDbm >= -105) {
				evdoDbmLevel = 1;
			} else {
				evdoDbmLevel = 0;
			}
			// An EVDO SNR of 1 or 2 leaves the level at 1, and the EVDO dBm level then caps it.
			if (evdoSnr >= 7) {
				level = 4;
			} else if (evdoSnr >= 5) {
				level = 3;
			} else if (evdoSnr >= 3) {
				level = 2;
			} else if (evdoSnr <= 0) {
				level = 0;
			}
			if (evdoDbmLevel < level) {
				level = evdoDbmLevel;
			}
			// The CDMA level (the lower of its dBm and Ec/Io levels) wins when EVDO gave 0, or
			// when CDMA is nonzero and lower. Example: dBm -80 and Ec/Io -100 give CDMA 3, and SNR
			// 8 gives 4, capped to 3 by EVDO dBm -70, so the result is 3.
			if (level == 0 || cdmaLevel != 0 && level > cdmaLevel) {
				level = cdmaLevel;
			}
		}
		return level;
	}

	public static void noop() {
	};

	@Override
	public void onReceive(final Context context, final Intent intent) {

		if (signalListenerSupported) {
			if (signalListener == null) {
				// The null check is repeated inside the lock so that concurrent broadcasts
				// register only one listener. Without a TelephonyManager the field is reset, so a
				// later broadcast tries again.
				synchronized (this) {
					if (signalListener == null && signalListenerSupported) {
						signalListener = new SignalListener(this);
						TelephonyManager telephonyManager = (TelephonyManager) ContextProvider
								.getSystemService(Context.TELEPHONY_SERVICE);
						if (telephonyManager != null)
							telephonyManager.listen(signalListener,
									PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
						else
							signalListener = null;
					}
				}
			}
		}
		// Other actions only trigger the listener setup above.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			onConnectivityChanged();
		}
	}
	
	public abstract void onConnectivityChanged();
}
