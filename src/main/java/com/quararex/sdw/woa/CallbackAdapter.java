/*
 * Forwards Callback events to a ResultHandler, passing a failure on as a null message.
 */
package com.quararex.sdw.woa;

class CallbackAdapter implements Callback {

	final ResultHandler owner;

	CallbackAdapter(ResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		owner.onFailure((String) null);
	}

	@Override
	public void onResult(String[] controlCodeandDescription) {
		owner.onResult(controlCodeandDescription);
	}

}
