package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's result handler (not in the first commit), the owner that
 * CallbackAdapter hands results to.
 */
public interface ResultHandler {

	void onFailure(String message);

	void onResult(String[] controlCodeandDescription);
}
