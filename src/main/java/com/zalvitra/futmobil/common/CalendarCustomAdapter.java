package com.zalvitra.futmobil.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldroid.CaldroidGridAdapter;
import com.zalvitra.futmobil.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Draws each day of the calendar's grid with item_calendar_cell: the month's days in black on
 * cell_bg, the days of the neighbouring months in gray, disabled days on disable_cell, selected
 * days in sky blue and today inside red_border.
 */
public class CalendarCustomAdapter extends CaldroidGridAdapter {

	public CalendarCustomAdapter(Context context, int month, int year, ArrayList<Date> disableDates,
			ArrayList<Date> selectedDates, Date minDateTime, Date maxDateTime) {
		super(context, month, year, disableDates, selectedDates, minDateTime, maxDateTime);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cellView = inflater.inflate(R.layout.item_calendar_cell, null);
		}
		TextView tv1 = (TextView) cellView.findViewById(R.id.tv1);
		Resources resources = context.getResources();
		Date date = datetimeList.get(position);
		Calendar day = Calendar.getInstance();
		day.setTime(date);

		tv1.setText(Integer.toString(day.get(Calendar.DAY_OF_MONTH)));
		// Every cell first gets the plain look, since a reused convertView still carries the
		// colours and background of the last day it showed.
		tv1.setTextColor(resources.getColor(R.color.caldroid_black));
		cellView.setBackgroundResource(R.drawable.cell_bg);

		// Days of the previous and next month
		if (day.get(Calendar.MONTH) != month - 1) {
			// month counts from 1 and Calendar.MONTH from 0: for month 3 the check is against 2.
			tv1.setTextColor(resources.getColor(R.color.caldroid_darker_gray));
		}

		// Applied after the month colour, so a disabled day is white on disable_cell even if it
		// belongs to a neighbouring month.
		if ((minDateTime != null && date.before(minDateTime)) || (maxDateTime != null && date.after(maxDateTime))
				|| (disableDates != null && disableDates.contains(date))) {
			tv1.setTextColor(resources.getColor(R.color.caldroid_white));
			cellView.setBackgroundResource(R.drawable.disable_cell);
		}

		// Selected wins over today and replaces a disabled background. contains uses Date.equals,
		// so the given dates must carry the same time of day as the grid's.
		if (selectedDates != null && selectedDates.contains(date)) {
			cellView.setBackgroundResource(R.color.caldroid_sky_blue);
		} else if (date.equals(today)) {
			cellView.setBackgroundResource(R.drawable.red_border);
		}
		return cellView;
	}
}
