/*
 * Runs one form-encoded HTTP POST off the UI thread and turns the reply into a string array for a
 * ResultListener. execute takes the URL, a list of NameValuePair parameters and a waiting message.
 * doInBackground sends the request and splits the body on "^$^", so element 0 is a control code
 * and element 1 a message or value. A progress update with a message shows a shared
 * ProgressDialog, and an empty one dismisses it. onPostExecute hands the array to deliverResult,
 * which dismisses the dialog, re-enables progress and calls the listener with the request URL.
 */
package com.quararex.sdw.woa;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpAsyncTask extends AsyncTask {

	private Context context;
	private ProgressDialog progressDialog;
	private String waitingMessage;
	private ResultListener callback;
	private List params;
	/**
	 * Set in doInBackground and passed back to the listener so one listener can tell which
	 * endpoint answered.
	 */
	private String requestUrl;

	public HttpAsyncTask(Context context, ResultListener callback) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * The empty progress update makes showProgress dismiss the dialog; resetting the flag means
	 * later requests show their dialog again.
	 */
	protected void deliverResult(String[] results) {
		super.onPostExecute(results);
		publishProgress(new String[0]);
		AppState.progressEnabled = true;
		callback.onResult(requestUrl, results);
	}

	@Override
	protected String[] doInBackground(Object... parameters) {
		String[] results = null;
		// A wrong argument count or type yields control code "1" with a localized error message,
		// and no request is sent.
		if (parameters == null || parameters != null
				&& (parameters.length != 3 || !(parameters[0] instanceof String)
						|| !(parameters[1] instanceof List) || !(parameters[2] instanceof String))) {
			results = new String[] { "1",
					StringResources.getString("error_req_params", context) };
		} else {
			String result = null;
			requestUrl = (String) parameters[0];
			Logger.d("HttpAsyncTask", "HttpAsyncTask:mReqUrl:" + requestUrl);
			params = (List) parameters[1];
			waitingMessage = (String) parameters[2];
			HttpClient httpClient = null;
			InputStream inputStream = null;
			BufferedReader breader = null;
			
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				httpClient = new DefaultHttpClient();
				String proxyHost = Proxy.getDefaultHost();
				Logger.d("HttpAsyncTask", "proxyHost : " + proxyHost);
				// A proxy is applied only when Wi-Fi is off and the system reports a non-empty
				// default proxy host.
				if (!wifiManager.isWifiEnabled()) {
					if (proxyHost != null && !"".equals(proxyHost)) {
						HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort(), "http");
						httpClient.getParams().setParameter("http.route.default-proxy", proxy);
					}
				}
				HttpPost httpPost = new HttpPost(requestUrl);
				httpPost.setHeader("Connection", "close");
				httpPost.setHeader("Cache-Control", "no-cache");
				httpClient.getParams().setParameter("http.protocol.single-cookie-header", false);
				HttpParams httpParams = httpPost.getParams();
				// Connect and read timeouts are both 30 seconds; the request goes out as HTTP/1.0
				// with UTF-8 content.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpConnectionParams.setSoTimeout(httpParams, 30000);
				HttpConnectionParams.setSocketBufferSize(httpParams, 8954);
				HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_0);
				Logger.d("HttpAsyncTask", "HttpAsyncTask:mReqEntityParams:" + params);
				// Each pair is written as &name=value without URL encoding, so the body starts
				// with '&' and values containing & or = are sent as-is.
				StringBuffer requestData = new StringBuffer();
				Iterator paramsIterator = params.iterator();
				while (paramsIterator.hasNext()) {
					NameValuePair newParams = (NameValuePair) paramsIterator.next();
					requestData.append("&");
					requestData.append(newParams.getName());
					requestData.append("=");
					requestData.append(newParams.getValue());
				}
				StringEntity se = new StringEntity(requestData.toString(), "UTF-8");
				se.setContentType("application/x-www-form-urlencoded");
				httpPost.setEntity(se);
				// The waiting message is shown only while AppState.progressEnabled is true.
				if (AppState.progressEnabled) {
					publishProgress(new String[] { waitingMessage });
				}
				long startTime = System.currentTimeMillis();
				Log.i("HttpAsyncTask", "[HTTPstartTime:" + startTime + "ms]");
				HttpResponse httpResponse = httpClient.execute(httpPost);
				long endTime = System.currentTimeMillis();
				Log.i("HttpAsyncTask", "[HTTPendTime:" + endTime + "ms]");
				Log.i("HttpAsyncTask", "[HTTPendTime:" + (endTime - startTime) + "ms]");
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					Logger.i("HttpAsyncTask", "正常");
				}
				Header header = httpResponse.getFirstHeader("Content-Type");
				// A WAP WML content type triggers a second attempt on a new client built from the
				// old client's parameters.
				if (header != null && header.getValue().indexOf("vnd.wap.wml") != -1) {
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
					httpClient = new DefaultHttpClient(httpClient.getParams());
					httpResponse = httpClient.execute(httpPost);
					StringEntity stringEntity = new StringEntity(requestData.toString(), "UTF-8");
					stringEntity.setContentType("application/x-www-form-urlencoded");
					httpPost.setEntity(stringEntity);
				}
				HttpEntity httpEntity = httpResponse.getEntity();
				Logger.d("HttpAsyncTask", "HttpAsyncTask:ContentLength:" + httpEntity.getContentLength());
				inputStream = httpEntity.getContent();
				if (inputStream != null) {
					Header acceptEncoding = httpResponse.getFirstHeader("Accept-Encoding");
					if (acceptEncoding != null) {
						String encoding = acceptEncoding.getValue();
						Logger.d("HttpAsyncTask", "Accept-Encoding:" + encoding);
					}
					// Only the config endpoint's body is read through a GZIP stream; other replies
					// are read as plain text in the platform charset.
					String configUrl = "http://203.0.113.56/ServiceOA/api/query/config_1_2_9";
				      if ((this.requestUrl != null) && (this.requestUrl.equals(configUrl))) {
					        breader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream), "UTF-8"));
					    } else {
					    	 breader = new BufferedReader(new InputStreamReader(inputStream));
					    }
					result = "";
					if (breader != null) {
						String line;
						// Lines are concatenated without separators, so newlines in the body are
						// dropped.
						while (!((line = breader.readLine()) == null)) {
							result += line;
						}

					}
					inputStream.close();
				} else {
					// A null content stream becomes control code "1" with the message "error".
					result = "1^$^error";
				}
			} catch (IOException e) {
				Logger.e(e);
				result = "1^$^" + e.getMessage();
			} catch (Exception e) {
				Logger.e(e);
				result = "-2^$^" + e.getMessage();
			} finally {
				if (breader != null) {
					try {
						breader.close();
					} catch (IOException e) {
						Logger.e(e);
					}
				}
				if ((httpClient != null)) {
					httpClient.getConnectionManager().shutdown();
				}
			}
			Logger.d("HttpAsyncTask", "HttpAsyncTask:result:" + result);
			// Example: a body of "0^$^120" splits into {"0", "120"}; the regex escapes ^ and $
			// because both are anchors.
			results = result.split("\\^\\$\\^");
		}
		return results;
	}

	protected void showProgress(String... message) {
		super.onProgressUpdate(message);
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
			}
			// A non-empty message array shows the dialog with its first entry; a null or empty
			// array dismisses it.
			if (message != null && (message != null && message.length != 0)) {
				progressDialog.setMessage(message[0]);
				progressDialog.show();
			} else {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread with the array returned by doInBackground.
		deliverResult((String[]) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] message) {
		showProgress((String[]) message);
	}

}
