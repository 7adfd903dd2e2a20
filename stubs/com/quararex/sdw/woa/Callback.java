package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's internal result callback (not in the first commit), the type
 * CallbackAdapter implements.
 */
public interface Callback {

	void onFailure();

	void onResult(String[] controlCodeandDescription);
}
