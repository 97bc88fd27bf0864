/*
 * Stand-in for the Caldroid calendar library's CaldroidFragment (com.caldroid), which no registry
 * here serves: a month view, shown as a dialog or embedded, with the month and year as its title,
 * buttons to the previous and next month, the weekday names and a 7-column grid of days whose
 * adapter comes from getNewDatesGridAdapter(). A tapped day is handed to the CaldroidListener.
 */
package com.caldroid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class CaldroidFragment extends DialogFragment {

	/** The month shown, 1 to 12. */
	protected int month;
	protected int year;
	protected ArrayList<Date> disableDates;
	protected ArrayList<Date> selectedDates;
	protected Date minDateTime;
	protected Date maxDateTime;

	private CaldroidListener caldroidListener;
	private TextView monthTitleTextView;
	private GridView dateGridView;

	public CaldroidFragment() {
		Calendar now = Calendar.getInstance();
		month = now.get(Calendar.MONTH) + 1;
		year = now.get(Calendar.YEAR);
	}

	/** The adapter that draws the days of month and year. */
	public abstract CaldroidGridAdapter getNewDatesGridAdapter();

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		LinearLayout calendarView = new LinearLayout(context);
		calendarView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleView = new LinearLayout(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		Button leftArrow = new Button(context);
		leftArrow.setText("<");
		monthTitleTextView = new TextView(context);
		monthTitleTextView.setGravity(Gravity.CENTER);
		Button rightArrow = new Button(context);
		rightArrow.setText(">");
		titleView.addView(leftArrow);
		titleView.addView(monthTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleView.addView(rightArrow);
		calendarView.addView(titleView);

		// Sunday first, as the grid's weeks start
		String[] weekdays = Arrays.copyOfRange(new DateFormatSymbols().getShortWeekdays(), Calendar.SUNDAY, Calendar.SATURDAY + 1);
		GridView weekdayGridView = new GridView(context);
		weekdayGridView.setNumColumns(7);
		weekdayGridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, weekdays));
		calendarView.addView(weekdayGridView);

		dateGridView = new GridView(context);
		dateGridView.setNumColumns(7);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every tapped day reaches the listener, even one in disableDates or outside
				// minDateTime and maxDateTime; Caldroid does not pass those on.
				if (caldroidListener != null) {
					caldroidListener.onSelectDate((Date) parent.getItemAtPosition(position), view);
				}
			}
		});
		calendarView.addView(dateGridView);

		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(-1);
			}
		});
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(1);
			}
		});
		refreshView();
		return calendarView;
	}

	private void moveMonth(int months) {
		Calendar shown = new GregorianCalendar(year, month - 1 + months, 1);
		month = shown.get(Calendar.MONTH) + 1;
		year = shown.get(Calendar.YEAR);
		refreshView();
	}

	private void refreshView() {
		Date first = new GregorianCalendar(year, month - 1, 1).getTime();
		monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy").format(first));
		dateGridView.setAdapter(getNewDatesGridAdapter());
	}
}
