package com.zalvitra.futmobil.models;

/**
 * Holds no state or behaviour yet; any stadium data must be added as fields here.
 */
public class Stadium implements java.io.Serializable {

}
