/*
 * Stand-in for the ksoap2 library's SoapSerializationEnvelope (org.ksoap2.serialization), which no
 * registry here serves: writes the request envelope of a SoapObject and reads the result element of
 * the response, or the fault that the service answered.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Puts the method's parameters in its namespace, as .NET services expect. */
	public boolean dotNet;
	/** Leaves out the xsi:type of each parameter. */
	public boolean implicitTypes;

	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The text of the result element of the last response. */
	public Object getResponse() {
		// Plain text, where ksoap2 gives a SoapPrimitive.
		return bodyIn;
	}

	/** The request envelope, without the XML declaration. */
	public String write() {
		StringBuilder xml = new StringBuilder();
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"").append(XSD).append('"');
		if (enc != null) {
			xml.append(" xmlns:c=\"").append(escape(enc)).append('"');
		}
		xml.append("><v:Header/><v:Body");
		if (encodingStyle != null) {
			xml.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
		}
		xml.append('>');
		if (dotNet) {
			xml.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
		} else {
			xml.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
		}
		for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
			Object value = property.getValue();
			xml.append('<').append(property.getKey());
			if (value == null) {
				xml.append(" i:nil=\"true\"/>");
				continue;
			}
			if (!implicitTypes) {
				xml.append(" i:type=\"d:").append(typeName(value)).append('"');
			}
			xml.append('>').append(escape(value.toString())).append("</").append(property.getKey()).append('>');
		}
		xml.append("</").append(dotNet ? "" : "n0:").append(bodyOut.name).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	/** Reads a response envelope; a SOAP fault is thrown with its faultstring. */
	public void parse(InputStream in) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Invalid SOAP response: " + e.getMessage(), e);
		}
		Element body = firstChild(document.getDocumentElement());
		while (body != null && !"Body".equals(body.getLocalName())) {
			body = nextSibling(body);
		}
		Element response = body == null ? null : firstChild(body);
		if (response == null) {
			throw new IOException("SOAP response without body");
		}
		// The fault is thrown here as a plain IOException; ksoap2 keeps it in bodyIn and throws a
		// SoapFault from getResponse.
		if ("Fault".equals(response.getLocalName())) {
			String message = response.getTextContent().trim();
			for (Element e = firstChild(response); e != null; e = nextSibling(e)) {
				if ("faultstring".equals(e.getLocalName())) {
					message = e.getTextContent();
				}
			}
			throw new IOException(message);
		}
		Element result = firstChild(response);
		bodyIn = result == null ? null : result.getTextContent();
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element nextSibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}

	private static String typeName(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		}
		return "string";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
