/*
 * Formats the current date and builds a row of thirty tappable day views, from six days before
 * today to twenty-three days after, inside a layout given by the caller. setDatePickerView fills
 * the row and highlights today. Each tap reports the chosen date to the OnDatePickerChanged
 * callback and moves the highlight, with lastSelectedDay remembering which child to restore.
 */
package com.zalvitra.futmobil.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Datetime {

	/**
	 * Child index of the highlighted day. It starts at 0 rather than 6, so the first tap restyles
	 * the first day and leaves today's dark style in place.
	 */
	private int lastSelectedDay = 0;
	private Context _context;

	public Datetime(Context context) {
		_context = context;
	}

	/**
	 * Today as yyyy-MM-dd, in the default time zone.
	 */
	public static String getNow() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(cal.getTime());
	}

	public static String getNow(String format) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(cal.getTime());
	}

	/**
	 * Appends views at indices 0 to 29 of pickerView, so pickerView must start empty for
	 * getChildAt(lastSelectedDay) to find the right day.
	 */
	public void setDatePickerView(final LinearLayout pickerView, final OnDatePickerChanged onPickerChanged) {
		String[] datesNumbers = new String[30];
		String[] datesNames = new String[30];
		String[] dateFullDate = new String[30];
		String[] dates = new String[30];

		Calendar date = Calendar.getInstance();
		SimpleDateFormat formatterNumber = new SimpleDateFormat("dd");
		SimpleDateFormat formatterName = new SimpleDateFormat("EEE");
		SimpleDateFormat formatterFullDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatterDate = new SimpleDateFormat("EEE dd/MM/yyyy");

		// Thirty days starting six days before today
		for (int i = 0, count = -6; i <= 29; i++, count++) {
			// Because date is reset to now after each entry, the offsets do not add up: entry i is
			// today plus (i − 6) days, so i = 0 gives today − 6 and i = 29 gives today + 23.
			date.add(Calendar.DATE, count);
			datesNumbers[i] = formatterNumber.format(date.getTime());
			datesNames[i] = formatterName.format(date.getTime());
			dateFullDate[i] = formatterFullDate.format(date.getTime());
			dates[i] = formatterDate.format(date.getTime());
			date = Calendar.getInstance();
		}

		LayoutInflater vi = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int c = 0; c < datesNumbers.length; c++) {
			View v = vi.inflate(R.layout.item_date_item, null);
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView tvNumber = (TextView) v.findViewById(R.id.tvDayNumber);
			TextView tvName = (TextView) v.findViewById(R.id.tvDayName);
			tvName.setText(datesNames[c]);
			tvNumber.setText(datesNumbers[c]);
			// Index 6 has offset 0, which is today, drawn dark with white text as the starting
			// highlight.
			if (c == 6) {
				LinearLayout lyDay = (LinearLayout) v.findViewById(R.id.lyDay);
				lyDay.setBackgroundResource(R.drawable.black_gradient);
				tvNumber.setTextColor(Color.WHITE);
			}

			final String selectedDate = dateFullDate[c];
			final String mDate = dates[c];
			final int idView = c;

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The callback gets the yyyy-MM-dd value and the weekday-plus-dd/MM/yyyy
					// display text.
					onPickerChanged.OnSelectedDateChange(selectedDate, mDate);

					View vTemp = pickerView.getChildAt(lastSelectedDay);
					// The previous day goes back to its base look, dark for today and gray for any
					// other day; the tapped day then turns yellow.
					if (lastSelectedDay < 0 || lastSelectedDay == 6) {
						LinearLayout lastLyDay = (LinearLayout) vTemp.findViewById(R.id.lyDay);
						lastLyDay.setBackgroundResource(R.drawable.black_gradient);
						TextView lastTvNumber = (TextView) vTemp.findViewById(R.id.tvDayNumber);
						lastTvNumber.setTextColor(Color.WHITE);

					} else {
						LinearLayout lastLyDay = (LinearLayout) vTemp.findViewById(R.id.lyDay);
						lastLyDay.setBackgroundResource(R.drawable.gray_gradient);
						TextView lastTvNumber = (TextView) vTemp.findViewById(R.id.tvDayNumber);
						lastTvNumber.setTextColor(Color.BLACK);

					}

					LinearLayout lyDay = (LinearLayout) v.findViewById(R.id.lyDay);
					lyDay.setBackgroundResource(R.drawable.yellow_gradient);
					TextView tvNumber = (TextView) v.findViewById(R.id.tvDayNumber);
					tvNumber.setTextColor(Color.BLACK);

					lastSelectedDay = idView;
				}
			});
			pickerView.addView(v);
		}
	}

	public interface OnDatePickerChanged {
		void OnSelectedDateChange(String fullDate, String displayDate);
	}

}
