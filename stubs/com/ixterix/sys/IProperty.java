/*
 * Stand-in for KAF's device property service, as Property calls it.
 */
package com.ixterix.sys;

import com.ixterix.NotSupportException;

public interface IProperty
{
	String getMCC();

	String getMNC();

	String getLAC();

	String getCellID();

	String getFwVersion() throws NotSupportException;

	String getSwVersion() throws NotSupportException;

	String getHwVersion() throws NotSupportException;

	String getOsVersion();

	String getKafVersion();

	String getSwBuildtimeInfo();

	String getManufacturer();

	String getModelName();

	String getDeviceType();

	String getProperty(String tag0, String tag1) throws NotSupportException;
}
