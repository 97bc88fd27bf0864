/*
 * Stand-in for the Caldroid calendar library's CaldroidListener (com.caldroid), which no registry
 * here serves: told of the day tapped in a CaldroidFragment.
 */
package com.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

	/**
	 * Caldroid's listener also has onChangeMonth, which this stub lacks.
	 */
	public abstract void onSelectDate(Date date, View view);
}
