package com.egame.webfee;

/**
 * Stand-in for the China Telecom e-game SMS billing SDK: the channel a payment went through.
 */
public class EgameFeeChannel {
}
