/*
 * Stand-in for the Caldroid calendar library's CaldroidGridAdapter (com.caldroid), which no
 * registry here serves: the dates that a month's grid shows, whole weeks from Sunday of the week of
 * the 1st to Saturday of the week of the last day. Subclasses draw the cells.
 */
package com.caldroid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class CaldroidGridAdapter extends BaseAdapter {

	protected Context context;
	/** 1 to 12. */
	protected int month;
	protected int year;
	protected ArrayList<Date> datetimeList = new ArrayList<Date>();
	protected ArrayList<Date> disableDates;
	protected ArrayList<Date> selectedDates;
	protected Date minDateTime;
	protected Date maxDateTime;
	/** Today at midnight, as the grid's dates are. */
	protected Date today;

	public CaldroidGridAdapter(Context context, int month, int year, ArrayList<Date> disableDates,
			ArrayList<Date> selectedDates, Date minDateTime, Date maxDateTime) {
		this.context = context;
		this.month = month;
		this.year = year;
		this.disableDates = disableDates;
		this.selectedDates = selectedDates;
		this.minDateTime = minDateTime;
		this.maxDateTime = maxDateTime;

		Calendar now = Calendar.getInstance();
		today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).getTime();

		Calendar last = new GregorianCalendar(year, month - 1, 1);
		last.add(Calendar.MONTH, 1);
		last.add(Calendar.DATE, -1);
		Calendar day = new GregorianCalendar(year, month - 1, 1);
		day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		// Only the weeks that hold the month are listed, four to six; Caldroid fills six weeks by
		// default.
		while (!day.after(last) || datetimeList.size() % 7 != 0) {
			datetimeList.add(day.getTime());
			day.add(Calendar.DATE, 1);
		}
	}

	@Override
	public int getCount() {
		return datetimeList.size();
	}

	@Override
	public Object getItem(int position) {
		return datetimeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
