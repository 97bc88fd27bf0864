/*
 * Stand-in for the ksoap2 library's SoapEnvelope (org.ksoap2), which no registry here serves:
 * the SOAP 1.1 version constant and the encoding fields that WebHandler sets.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	/** Namespace of the SOAP encoding, declared on the envelope when set. */
	public String enc;
	/** Written as the body's encodingStyle attribute when set. */
	public String encodingStyle;

	public SoapEnvelope(int version) {
		// ksoap2 also sets enc here; this leaves it null.
		this.version = version;
	}
}
