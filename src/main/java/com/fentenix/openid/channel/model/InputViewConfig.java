package com.fentenix.openid.channel.model;

/** How a VerifyInputView is built: its label and hint, and whether it shows its button or icon. */
public class InputViewConfig {
	public String label;
	public String hint;
	public String buttonText;
	/**
	 * Button and icon start off, and the enable methods only ever turn them on.
	 */
	public boolean button;
	public boolean icon;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void enableButton() {
		button = true;
	}

	public void enableIcon() {
		icon = true;
	}
}
