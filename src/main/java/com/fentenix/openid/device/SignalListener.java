/*
 * Passes each signal-strength change through NetworkStateReceiver.getSignalLevel and stores the
 * result in the receiver's signalLevel field.
 */
package com.fentenix.openid.device;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/** Keeps the receiver's signal level (0..4) up to date. */
final class SignalListener extends PhoneStateListener {
	private final NetworkStateReceiver receiver;

	SignalListener(NetworkStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength strength) {
		// Overwrites the previous level; no history is kept.
		receiver.signalLevel = NetworkStateReceiver.getSignalLevel(strength);
	}
}
