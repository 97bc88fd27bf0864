/*
 * Calls a SOAP web service through ksoap2 and turns the JSON text each operation returns into
 * model objects with Gson. Each fetch method follows the same path: reset the error state, build a
 * request named after the remote operation, send it with the action made from the namespace plus
 * that name, keep the response text, then parse it as a JSON array or a single object. Failures
 * are never thrown to the caller. Instead the method returns null and sets the error flag and
 * message, which the two getters expose until the next call resets them. The operation name,
 * request and response live in instance fields that every call overwrites, so one instance serves
 * one call at a time.
 */
package com.zalvitra.futmobil.common;

import android.content.Context;

import com.zalvitra.futmobil.models.GCMResponse;
import com.zalvitra.futmobil.models.GamePlay;
import com.zalvitra.futmobil.models.GlobalSettings;
import com.zalvitra.futmobil.models.News;
import com.zalvitra.futmobil.models.Tournament;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebHandler {

	/**
	 * Namespace of every request object. SOAP_ACTION is joined with the operation name to form the
	 * action, e.g. SOAP_ACTION + "GetNewsByCountJson" for getNews.
	 */
	private static final String NAMESPACE = "http://webservice.example/";
	private static final String URL = "http://webservice.example/service.asmx";
	private static final String SOAP_ACTION = "http://webservice.example/";
	/**
	 * Name of the remote operation for the current call, set at the start of each fetch method and
	 * used for both the request object and the action.
	 */
	private String METHOD_NAME;
    private SoapObject  requestObject;
    
    /**
     * Raw response text of the latest call. It is reset to the empty literal before each call, so
     * the parse step is skipped when the call fails.
     */
    private String jSonResponse = "";
    /**
     * Error state of the latest call only. Both a network failure and a parse failure set it, and
     * every fetch method clears it first.
     */
    private boolean isException = false;
    private String ExceptionMessage = "";

	
	public WebHandler()
	{
		
	}
	

    // Web method to get list of news
	public ArrayList<News> getNews(int count, Context context) {
		// Clearing all three fields first keeps a failure from an earlier call from being reported
		// for this one.
		ExceptionMessage = "";
		isException = false;
		jSonResponse = "";
		
		METHOD_NAME = "GetNewsByCountJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		requestObject.addProperty("count", count );

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the parameters in the namespace-qualified form that ASMX
		// services read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);

		
		// le damos formato a la peticion
		envelope.implicitTypes = true;
		// Unlike the other fetch methods, this one omits xsi type attributes, sets the envelope's
		// encoding namespace and declares an ISO-8859-1 XML header on the transport, where the
		// others only set encodingStyle.
		envelope.enc = "http://www.w3.org/2003/05/soap-encoding";
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport
				.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		try {
			// The call blocks until the service answers. getResponse gives the result element,
			// whose text is the JSON payload. On any exception here jSonResponse stays empty and
			// the error is recorded.
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		// Entered only when a response string was stored. After a failure the field still holds
		// the literal assigned at the start, so this comparison is false.
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			try {
				// org.json parses first, so a response that is not a JSON array (an object or
				// malformed text) throws here and is recorded. A valid array is then re-serialized
				// for Gson.
				JSONArray j = new JSONArray(jSonResponse);

				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// News objects rather than generic maps.
				Type gType = new TypeToken<ArrayList<News>>() {
				}.getType();
				ArrayList<News> list = gson.fromJson(
						j.toString(), gType);
				if (list != null)
					return list;
			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}

		// Reached after any failure and when parsing yields null. Callers tell these cases apart
		// through getIsExceptionThrown.
		return null;

	}
	
	
	
	// Web method to get all list of games by day
	public ArrayList<GamePlay> getGames(String Date) {
		ExceptionMessage ="";
		isException = false;
		jSonResponse = "";
		
		METHOD_NAME = "GetGamesByDayJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		requestObject.addProperty("Date", Date);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		// Only encodingStyle is set here, in contrast to the implicitTypes, enc and ISO-8859-1
		// header used by getNews.
		envelope.encodingStyle = "utf-8";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			// transform the serialized string content to list of objects
			try {
				// Same array check as getNews: a non-array response throws, sets the error flag
				// and leads to a null return.
				JSONArray j = new JSONArray(jSonResponse);

				Type gType = new TypeToken<ArrayList<GamePlay>>() {
				}.getType();
				ArrayList<GamePlay> game = gson.fromJson(
						j.toString(), gType);
				if (game != null)
					return game;
			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}

		return null;

	}
	
	// Web method to get list of games by Tournament Id
	public ArrayList<GamePlay> getGamesByTournament(int Id, String Date) {
		ExceptionMessage ="";
		isException =false;
		jSonResponse = "";
		
		METHOD_NAME = "GetGamesByTournamentJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// Parameters are added under the names Id and Date, which must match the remote
		// operation's parameter names.
		requestObject.addProperty("Id", Id);
		requestObject.addProperty("Date", Date);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		envelope.encodingStyle = "utf-8";
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			try {
				JSONArray j = new JSONArray(jSonResponse);

				Type gType = new TypeToken<ArrayList<GamePlay>>() {
				}.getType();
				ArrayList<GamePlay> game = gson.fromJson(
						j.toString(), gType);
				if (game != null)
					return game;
			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}

		return null;

	}
	
	
	// Web method to get details from a match
	public GamePlay getGameDetail(long GameId) {
		ExceptionMessage = "";
		isException = false;
		jSonResponse = "";
		METHOD_NAME = "GetGameByIdJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// GameId is sent as a long, so ids beyond the int range pass through unchanged.
		requestObject.addProperty("GameId", GameId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		envelope.encodingStyle = "utf-8";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			// transform the serialized string content to an object
			try {
				// Here the response must be a single JSON object. An array or malformed text
				// throws, and the method returns null with the error flag set.
				JSONObject j = new JSONObject(jSonResponse);

				Type gType = new TypeToken<GamePlay>() {
				}.getType();
				GamePlay game = gson.fromJson(j.toString(), gType);
				if (game != null)
					return game;
			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}
		return null;
	}
	
	
	
	// Web method to get all list of tournaments by day
	public ArrayList<Tournament> getTournamentGames(String Date) {
		ExceptionMessage = "";
		isException = false;
		jSonResponse = "";
		METHOD_NAME = "GetTournamentByDateJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		requestObject.addProperty("Date", Date);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		envelope.encodingStyle = "utf-8";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {

			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			// transform the serialized string content to list of objects
			try {
				// Parsed as an array of tournaments. A failure records the message and falls
				// through to the null return.
				JSONArray j = new JSONArray(jSonResponse);

				Type gType = new TypeToken<ArrayList<Tournament>>() {
				}.getType();
				
				ArrayList<Tournament> list = gson.fromJson(
						j.toString(), gType);
				if (list != null)
					return list;
			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}
		return null;

	}
	
	
	// Web method to get settings
	public GlobalSettings getGetGlobalSettings() {
		ExceptionMessage = "";
		isException = false;
		jSonResponse = "";
		
		METHOD_NAME = "GetGlobalSettingsJson";
		// This operation takes no parameters, so the request object stays empty.
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		envelope.encodingStyle = "utf-8";
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			// transform the serialized string content to an object
			try {
				JSONObject j = new JSONObject(jSonResponse);

				Type gType = new TypeToken<GlobalSettings>() {
				}.getType();
				GlobalSettings settings = gson.fromJson(
						j.toString(), gType);
				if (settings != null)
					return settings;

			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}
		return null;
	}
	
	
	// Web method to register android app for push notifications
	public GCMResponse RegisterDevice(String GCMId, String verCode) {
		ExceptionMessage = "";
		isException = false;
		jSonResponse = "";
		
		METHOD_NAME = "RegisterGCMDeviceJson";
		requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// Both values are sent as strings under the names GCMId and verCode.
		requestObject.addProperty("GCMId", GCMId);
		requestObject.addProperty("verCode", verCode);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		envelope.encodingStyle = "utf-8";
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			jSonResponse = envelope.getResponse().toString();

		} catch (Exception e) {
			ExceptionMessage = e.getMessage();
			isException = true;
		}
		if (jSonResponse != "") {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			// transform the serialized string content to an object
			try {
				// The registration answer must be a JSON object and is mapped onto GCMResponse.
				JSONObject j = new JSONObject(jSonResponse);

				Type gType = new TypeToken<GCMResponse>() {
				}.getType();
				GCMResponse response = gson.fromJson(
						j.toString(), gType);
				if (response != null)
					return response;

			} catch (Exception e) {
				ExceptionMessage = e.getMessage();
				isException = true;
			}
		}
		return null;
	
	}	
	

	// return true if any error has been occurred
    public boolean getIsExceptionThrown()
    {
    	// Reflects only the most recent fetch call, because each fetch method clears the flag
    	// before sending.
    	return isException;
    }
    // return last known error occurred
    public String getExceptionMessage()
    {
    	// Empty after a successful call. After a failure it may be null, because an exception's
    	// getMessage can return null.
    	return ExceptionMessage;
    }

}
