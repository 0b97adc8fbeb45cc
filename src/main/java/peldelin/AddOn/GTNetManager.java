package peldelin.AddOn;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The studio's addresses, and the one request that every call to its server goes through. */
public class GTNetManager
{
	public static String scWebViewUrl = "http://stats.example/web/index.html";

	/**
	 * Posts the body (a GET when it is null) and returns the server's answer, or null when the
	 * server refuses or can't be reached. Blocks: call it off the main thread.
	 */
	public static byte[] request(String sUrl, byte[] body)
	{
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("trace", sUrl + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				answer.write(buffer, 0, n);
			in.close();
			return answer.toByteArray();
		} catch (IOException e) {
			Log.e("trace", sUrl + " failed", e);
			return null;
		}
	}

	/** A value for a query or a form: URL-encoded, and empty when null. */
	public static String encode(String sValue)
	{
		try {
			return sValue == null ? "" : URLEncoder.encode(sValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] readFile(File file) throws IOException
	{
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(data);
		in.close();
		return data;
	}
}
