/*
 * The JSON-over-HTTP helper for the game's web services (notice, version check, login report,
 * quick buy).
 *
 * A request goes to baseUrl + "req=" + code, followed by "&key=value" for each parameter in the
 * order given (values as the caller gave them; callers encode what needs it). With a body it is a
 * POST of those bytes (application/octet-stream), else a GET. The reply is read as UTF-8 text and
 * handed to HttpCallBack.dealHttpBack on the main thread; a failed request calls back nothing.
 * A reply is accepted by checkState when its "code" is 1, as with the rank and shop services.
 */
package com.bf.sgs.common;

import android.os.Handler;
import android.os.Looper;

import com.bf.sgs.zym;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewStartHttp {
	public static String baseUrl = "http://mobile.example:8000/?";

	private static NewStartHttp instance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public abstract class HttpCallBack {
		public abstract void dealHttpBack(String reply);
	}

	public static synchronized NewStartHttp getInstance() {
		if (instance == null) {
			instance = new NewStartHttp();
		}
		return instance;
	}

	/** Adds the parameter {key: value}; a null value adds nothing that is sent. */
	public void putValueToJson(JSONArray ja, String key, String value) {
		try {
			ja.put(new JSONObject().put(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setCallBack(HttpCallBack callBack, String req, JSONArray params) {
		setCallBack(callBack, req, params, null);
	}

	public void setCallBack(final HttpCallBack callBack, String req, JSONArray params, final byte[] body) {
		StringBuilder sb = new StringBuilder(baseUrl).append("req=").append(req);
		JSONObject all = dealHttpParameterToJson(params, null);
		for (Iterator<String> it = all.keys(); it.hasNext();) {
			String key = it.next();
			sb.append('&').append(key).append('=').append(all.optString(key));
		}
		final String url = sb.toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String reply = request(url, body);
				if (reply != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.dealHttpBack(reply);
						}
					});
				}
			}
		}, "NewStartHttp").start();
	}

	static String request(String url, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(12000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				zym.pt("NewStartHttp " + url + " -> " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			zym.pt("NewStartHttp " + url + " failed " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** True when the reply reports success ("code" 1). Every caller passes null as extra; it is not read. */
	public boolean checkState(JSONObject json, Object extra) {
		return json != null && json.optInt("code") == 1;
	}

	/**
	 * The parameters as one JSON object, in the order given. With a sign key it also holds "sign":
	 * the lower-case hex MD5 of "k1=v1&k2=v2&...&key=" + signKey (UTF-8).
	 */
	public JSONObject dealHttpParameterToJson(JSONArray ja, String signKey) {
		JSONObject all = new JSONObject();
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; ja != null && i < ja.length(); i++) {
				JSONObject o = ja.getJSONObject(i);
				for (Iterator<String> it = o.keys(); it.hasNext();) {
					String key = it.next();
					all.put(key, o.get(key));
					sb.append(key).append('=').append(o.get(key)).append('&');
				}
			}
			if (signKey != null) {
				all.put("sign", md5Hex((sb + "key=" + signKey).getBytes("UTF-8")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return all;
	}

	/** The lower-case hex MD5 of the bytes (a request's sign, a downloaded file's check). */
	public static String md5Hex(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** AES/CFB with PKCS#5 padding, with the key and IV of AgEncrypt, over the UTF-8 text. */
	public static byte[] doAesByCfbPadding(String text) throws Exception {
		AgEncrypt ag = MsgFrame.m_Ag;
		Cipher c = Cipher.getInstance("AES/CFB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ag._gszDefalutAesKey, "AES"), new IvParameterSpec(ag._gAesIV));
		return c.doFinal(text.getBytes("UTF-8"));
	}
}
