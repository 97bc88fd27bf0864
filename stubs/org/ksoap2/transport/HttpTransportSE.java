/*
 * Stand-in for the ksoap2 library's HttpTransportSE (org.ksoap2.transport), which no registry here
 * serves: POSTs the envelope to the service's URL with the SOAPAction header and reads the reply
 * into the envelope. A SOAP fault or an HTTP error is thrown as an IOException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private static final int TIMEOUT = 20000;

	private final String url;
	private String xmlVersionTag = "";

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
		// The body is encoded as the XML declaration says, UTF-8 when it names none.
		Charset charset = Charset.forName("UTF-8");
		Matcher encoding = Pattern.compile("encoding=\"([^\"]+)\"").matcher(xmlVersionTag);
		if (encoding.find()) {
			charset = Charset.forName(encoding.group(1));
		}
		byte[] request = (xmlVersionTag + soapEnvelope.write()).getBytes(charset);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=" + charset.name().toLowerCase());
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String type = connection.getContentType();
			if (status >= 400 && (in == null || type == null || !type.contains("xml"))) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try {
				soapEnvelope.parse(in);
			} finally {
				in.close();
			}
			if (status >= 400) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
