/*
 * Fetches a URL on a background thread and hands the result to a Handler as Message.obj: a byte
 * array for type 2, otherwise the body decoded with the code charset and trimmed. startService
 * runs run on a new thread; run checks the network, reads the body through URLConnection and, when
 * the body contains a marker string or the request throws a general exception, runs doAnotherGet,
 * which repeats the request with Apache HttpClient and sends its own message. When Def.bMaaSwitch
 * is set and the proxy SDK reports an address, both paths route through that HTTP proxy. Failures
 * are reported as short text messages instead of exceptions.
 */
package com.bf.sgs.common;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;
import com.mato.sdk.proxy.Address;
import com.mato.sdk.proxy.Proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpFrame implements Runnable {

	/**
	 * 2 delivers raw bytes; any other value delivers a decoded string.
	 */
	int type = 1;
	Handler handle = null;
	
	Properties systemProperties = null;
	
	/**
	 * Charset used to decode the body; setCode must be called before startService to take effect.
	 */
	String code = "UTF-8";
	
	String 	url_path = "";      //连接地址 
	
	public HttpFrame(String str,int type, Handler handler){		
		super();
		
		zym.pt("s2="+str);
		this.url_path = str;
		handle = handler;
		setType(type);
	}
	
	public HttpFrame(String str, Handler handler){
		super();
		
		zym.pt("s1="+str);
		this.url_path = str;
		this.handle = handler;	
		
		this.type = 1;
	}
	public void setType(int t){
		type = t;
	}
	
	public void setCode(String str){
		code = str;
	}
	
	public HttpFrame startService()
	{
		new Thread(this).start();
		return this;
	}
	

	public void run() {
		// Without a URL or a handler the request ends silently and no message is sent.
		if ( url_path.length() < 1 || handle== null )
		{
			return;
		}
		
		boolean netStataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager)MainActivity.mSwitchView.mActivity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		
		if (cwjManager != null)
			if (cwjManager.getActiveNetworkInfo() != null)
				netStataus = cwjManager.getActiveNetworkInfo().isAvailable();
		
		// With no active network, a no-network text is sent and no request is made.
		if(!netStataus){
			zym.pt("not netStataus");
			Message message_net = new Message();
			message_net.obj = "没有网络";
			handle.sendMessage(message_net);
			return;
		}
		
		BufferedInputStream bis = null;
		int isok = 0;
		BufferedOutputStream bos = null;
		boolean iswap = false;
		Message msg = Message.obtain();

		try
		{
			URL url = new URL(url_path);	
			iswap = checkApnForProxy();
			zym.pt("iswap:"+iswap);	
			
			// for maa
			URLConnection conn = url.openConnection();
			if (Def.bMaaSwitch) {
				Address add = Proxy.getAddress();
				if(Proxy.getAddress() != null ){
					iswap = false; // no need to set host and port when maa is used
					String host = add.getHost();
					int port = add.getPort(); 
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
					conn = url.openConnection(proxy);
				}
			}
			//end for maa
			
			conn.setConnectTimeout( 1000 * 12 );//12sec
			conn.setReadTimeout( 1000 * 12 );

		    bis = new BufferedInputStream(conn.getInputStream() ); 

			//读取返回的数据
			ByteArrayOutputStream byteos=new ByteArrayOutputStream();
			// The body is copied in 20480-byte chunks until read returns -1 at end of stream.
			byte[] buf = new byte[20480];
			int nLen = 0;
			while ((nLen = bis.read(buf)) > 0) {
				byteos.write(buf, 0, nLen);
			}
			byte[] content = byteos.toByteArray();
			byteos.close();
			isok = 1;
			bis.close();
			
			String s = new String(content, code).trim() ;
			if(s.indexOf("<stryle") != -1){
				zym.pt("坑爹的网关");
				doAnotherGet();
			}
			
			if(type == 2)
			{
				msg.obj = content;
			}
			else
			{
				String str = new String(content, code).trim() ;
				msg.obj = str;
			}	
		}
		catch (SocketTimeoutException e1) {	
			e1.printStackTrace();
			// This text is never sent from finally, so a timeout while the shop tip dialog is
			// showing only updates that dialog; otherwise the failure text replaces it and is
			// sent.
			msg.obj = "异常咯";
			if(MainActivity.mSwitchView != null && MainActivity.mSwitchView.ShopTip!= null){			
				if(MainActivity.mSwitchView.ShopTip.isShowing()){
					MainActivity.mSwitchView.ShopTip.setValue("连接商城超时", false, 1);
					MainActivity.mSwitchView.ShopTip.showDialog();
				}
				else
					msg.obj = "失败啦";
			}
			else
					msg.obj = "失败啦";
		}
		catch (UnknownHostException e2){
			msg.obj = "失败啦";
		}
		catch (Exception e) {
			e.printStackTrace();		
			msg.obj = "异常咯";
			// The retry path sends its own message, while this one is held back by the check in
			// finally.
			doAnotherGet();
		}
		finally{
			zym.pt("1 finally");
			
			// Each outcome other than the held-back exception text reaches the handler here.
			if(!String.valueOf(msg.obj).contentEquals("异常咯"))
			{
				handle.sendMessage(msg);
			}
			//取消wap的设置
			if(iswap)
			{
				zym.pt("finnally is wap");
				System.getProperties().remove("http.proxyHost");
			    System.getProperties().remove("http.proxyPort");
			}
		
			if(bis != null){
				zym.pt("finnally bis not null");
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();	
				}
			}
			if(isok == 2)
			{				
				zym.pt("finnally bos not null");
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();						
				}
			}			
		}
	}
	
	
	/**
	 * When Wi-Fi is off and the system reports a non-empty default proxy host, that host and port
	 * are written into the JVM http.proxyHost and http.proxyPort properties, which URLConnection
	 * reads for later requests.
	 */
	public static boolean checkApnForProxy()
	{
		try{
			
			WifiManager wifiManager = (WifiManager)MainActivity.mSwitchView.mActivity.getSystemService(android.content.Context.WIFI_SERVICE);
			
			boolean iswap = false;
			String proxyHost = "";
			if (!wifiManager.isWifiEnabled())
			{
				proxyHost = android.net.Proxy.getDefaultHost();
				if(proxyHost == null){
					zym.pt("proxyHost is null");		
				}
				else {
					zym.pt("proxyHost is :" + proxyHost);		
				}
				if(proxyHost != null && !"".equals(proxyHost))
				{
					iswap = true;
				}
			}
			if(iswap)
			{
				zym.pt("is wap");
				System.getProperties().setProperty("http.proxyHost", android.net.Proxy.getDefaultHost());
				System.getProperties().setProperty("http.proxyPort", String.valueOf(android.net.Proxy.getDefaultPort()));
			}
		}
		catch(Exception e){}
		return false;
	}
	
	
	private void doAnotherGet(){

		// Timeouts match the first path: 12 seconds to connect and 12 seconds between reads.
		HttpClient httpClient = new DefaultHttpClient();
		Message msg = new Message();
		try {
			WifiManager wifiManager = (WifiManager)MainActivity.mSwitchView.mActivity.getSystemService(android.content.Context.WIFI_SERVICE);
			
			boolean iswap = false;
			String proxyHost = "";
			if (!wifiManager.isWifiEnabled())
			{
				proxyHost = android.net.Proxy.getDefaultHost();
				
				if(proxyHost != null && !"".equals(proxyHost))
				{
					iswap = true;
				}
			}
			if(iswap)
			{
				System.getProperties().setProperty("http.proxyHost", android.net.Proxy.getDefaultHost());
				System.getProperties().setProperty("http.proxyPort", String.valueOf(android.net.Proxy.getDefaultPort()));
			}
			
			// for maa
			
			if (Def.bMaaSwitch) {
			
				if (Proxy.getAddress() != null) {
					HttpHost device_proxy = new HttpHost(Proxy.getAddress().getHost(),
							Proxy.getAddress().getPort());
	
					httpClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, device_proxy);
				}
			}
			//end for maa
			
			HttpConnectionParams.setConnectionTimeout(                // 设置连接超时和 Socket 超时
					httpClient.getParams(), 12*1000);  
			HttpConnectionParams.setSoTimeout(
					httpClient.getParams(), 12*1000); 
			HttpGet httpGet = new HttpGet(url_path);			
			/* 发送请求并等待响应 */
			HttpResponse httpResponse = httpClient.execute(httpGet);
			zym.pt(" 2 conn.getResponseCode()="+httpResponse.getStatusLine().getStatusCode());
			// Only status 200 is read; any other status sends the failure text.
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				HttpEntity entity = httpResponse.getEntity();
				
				InputStream inputStream = entity.getContent();
				
				BufferedInputStream bis = new BufferedInputStream(inputStream);
				ByteArrayOutputStream dos = new ByteArrayOutputStream();
								
	
				// The body is copied one byte at a time until read returns -1.
				int data = bis.read();
				while(data != -1){
					dos.write(data);
					data = bis.read();
				}
				
				byte[] sss = dos.toByteArray();
				bis.read(sss);
				String s = new String(sss, code).trim();
				if(s.indexOf("<style") != -1){
					zym.pt("无语le...只好自己截了");
					// The kept slice starts at the first "</div>" and ends before the next "<p>",
					// so "x</div>abc<p>y" yields "</div>abc"; if either tag is missing, substring
					// throws and the failure text is sent.
					int s_index = s.indexOf("</div>");
					int e_index = s.indexOf("<p>", s_index+6);
					String ss = s.substring(s_index, e_index);
					sss = ss.getBytes(code);
				}
				if(type == 2)
				{
					msg.obj = sss;
				}
				else
				{
					String str = new String(sss,code).trim();
					msg.obj = str;		
				}
				
				dos.close();
				bis.close();
				inputStream.close();
			}else
			{
				msg.obj = "失败啦";
			}
		} catch (Exception e) {			
			e.printStackTrace();
			msg.obj = "失败啦";
		}finally{
			// A message is sent on every path here, and the client's connections are then shut
			// down.
			handle.sendMessage(msg);
			httpClient.getConnectionManager().shutdown();
		}
	}
}
