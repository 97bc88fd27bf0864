/*
 * Stand-in for the ksoap2 library's SoapObject (org.ksoap2.serialization), which no registry here
 * serves: the called method with its namespace and its properties in order.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name overwrites here; ksoap2 keeps both.
		properties.put(name, value);
		return this;
	}
}
