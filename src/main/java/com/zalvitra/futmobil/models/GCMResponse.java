/*
 * Plain holder for a response message and a success flag, set and read only through its getters
 * and setters; the flag starts false and the message null.
 */
package com.zalvitra.futmobil.models;

public class GCMResponse {

	private String ResponseMessage;

	public String getResponseMessage() {
		return ResponseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		ResponseMessage = responseMessage;
	}

	public boolean isResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(boolean responseStatus) {
		ResponseStatus = responseStatus;
	}

	private boolean ResponseStatus;

}
