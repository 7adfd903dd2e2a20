/*
 * Wraps two AES ciphers in CFB mode, one for encryption and one for decryption, both initialised
 * once in the constructor with the key and IV held in the fields. Each encrypt or decrypt call is
 * a single doFinal, which returns the cipher to its initialised state. Every call therefore
 * restarts from the IV, and the output of one encrypt call decrypts with one decrypt call. The
 * no-argument constructor uses NoPadding; the int constructor uses PKCS5Padding and ignores its
 * argument.
 */
package com.bf.sgs.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AgEncrypt {
	final byte[] _gszDefalutAesKey = { (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
							           (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, 
							           (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
							           (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
	final byte[] _gAesIV = { 0x15, (byte)0xFF, 0x01, 0x00, 0x34, (byte)0xAB, 0x4C, (byte)0xD3, 0x55, (byte)0xFE, (byte)0xA1, 0x22, 0x08, 0x4F, 0x13, 0x07};
	private SecretKeySpec secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
	private IvParameterSpec ivParameterSpec = new IvParameterSpec(_gAesIV);
	Cipher cipherencrypt;
	Cipher cipherdecrypt;
	
	public AgEncrypt()
	{
		try {
			cipherencrypt =Cipher.getInstance("AES/CFB/NoPadding"); //创建加密密器
			cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec); //初始化加密器
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		} catch (Exception e) {
			// If setup fails, the cipher fields can stay null. A later doFinal then throws inside
			// encrypt or decrypt, whose catch turns it into a null result.
			e.printStackTrace();
		}	
	}
	public AgEncrypt(int t)
	{
		try {
			cipherencrypt =Cipher.getInstance("AES/CFB/PKCS5Padding"); //创建加密密器
			cipherdecrypt = Cipher.getInstance("AES/CFB/PKCS5Padding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec); //初始化加密器
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	public byte[] encrypt(byte[] input )
	{
		byte[] result = null;
		// Null or empty input returns null without touching the cipher.
		if( input != null && input.length >0 )
		{
			try {
				 result = cipherencrypt.doFinal(input);	//加密

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public byte[] decrypt(byte[] input )
	{
		byte[] result = null;
		if( input != null && input.length >0 )
		{
			try {
				 result = cipherdecrypt.doFinal(input);	//解密

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
