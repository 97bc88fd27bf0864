/*
 * Makes the Caldroid calendar fragment use CalendarCustomAdapter for its date grid, passing the
 * fragment's month, year and date limits.
 */
package com.zalvitra.futmobil.common;

import com.caldroid.CaldroidFragment;
import com.caldroid.CaldroidGridAdapter;

public class CalendarCustomFragment extends CaldroidFragment {

	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter() {
		
		 return new CalendarCustomAdapter(getActivity(), month, year, disableDates, selectedDates, minDateTime, maxDateTime);
		
	}
}
