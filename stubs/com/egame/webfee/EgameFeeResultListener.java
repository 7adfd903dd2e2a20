package com.egame.webfee;

/**
 * Stand-in for the China Telecom e-game SMS billing SDK: the payment result callback.
 */
public interface EgameFeeResultListener {

	void egameFeeSucceed(int gameUserId, int pointsAmount, EgameFeeChannel payChannel);

	void egameFeeCancel();

	void egameFeeFailed();
}
