/*
 * Tests the calendar opened from the main screen's date label. It checks how CalendarCustomAdapter
 * colours and backs each cell, that the arrows move between months, and that picking a day closes
 * the calendar and reloads the tournament list for that day. MainActivity is launched before each
 * test through TestHost's launch. waitFor polls for the results of the worker threads.
 */
package com.zalvitra.futmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.futmobil.common.CalendarCustomAdapter;
import com.zalvitra.futmobil.common.CalendarCustomFragment;
import com.zalvitra.futmobil.models.Tournament;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calendar that the main screen's date opens, drawn by CalendarCustomAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends TestHost {

	private MainActivity activity;

	@Before
	public void openMainScreen() {
		activity = launch(MainActivity.class, new Intent());
	}

	/**
	 * The click runs showCalendar. executePendingTransactions makes the dialog fragment's show
	 * take effect now, so it is found by the tag showCalendar uses.
	 */
	private CalendarCustomFragment openCalendar() {
		activity.findViewById(R.id.tvGamesDate).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		return (CalendarCustomFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar");
	}

	/** The first view under root of that type that matches. */
	private static <T extends View> T find(View root, Class<T> type, Predicate<T> matches) {
		// Depth-first, the parent before its children; null when nothing under root matches.
		if (type.isInstance(root) && matches.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, matches);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static GridView dateGrid(CalendarCustomFragment calendar) {
		// The grid is found by its adapter's type.
		return find(calendar.getView(), GridView.class, grid -> grid.getAdapter() instanceof CalendarCustomAdapter);
	}

	private static Button arrow(CalendarCustomFragment calendar, String text) {
		// The month arrows are found by their labels, "<" and ">".
		return find(calendar.getView(), Button.class, button -> button.getText().toString().equals(text));
	}

	private static int background(View cell) {
		// The resource the background was created from, which tells cell_bg, red_border,
		// disable_cell and caldroid_sky_blue apart.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	private static TextView cell(GridView grid, int position) {
		// The tests read the background from tv1, which matches the adapter's cellView only when
		// tv1 is the root of item_calendar_cell.
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv1);
	}

	private static Date midnight(Calendar day) {
		// Drops the time of day so a date equals the grid's day items, as the adapter's equals and
		// contains checks need.
		return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).getTime();
	}

	@Test
	public void calendarShowsThisMonthWithTheNeighbouringDaysAndTodayApart() {
		GridView grid = dateGrid(openCalendar());
		Calendar today = Calendar.getInstance();
		int black = activity.getResources().getColor(R.color.caldroid_black);
		int gray = activity.getResources().getColor(R.color.caldroid_darker_gray);
		// The grid holds whole weeks only.
		assertEquals(0, grid.getCount() % 7);

		int inMonth = 0;
		for (int i = 0; i < grid.getCount(); i++) {
			Calendar day = Calendar.getInstance();
			day.setTime((Date) grid.getAdapter().getItem(i));
			TextView tv1 = cell(grid, i);
			assertEquals(Integer.toString(day.get(Calendar.DAY_OF_MONTH)), tv1.getText().toString());
			// A day of another month is gray whatever its day number.
			boolean thisMonth = day.get(Calendar.MONTH) == today.get(Calendar.MONTH);
			inMonth += thisMonth ? 1 : 0;
			assertEquals(thisMonth ? black : gray, tv1.getCurrentTextColor());
			boolean isToday = thisMonth && day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
			// With no disabled or selected days, only today gets red_border; every other cell
			// keeps cell_bg.
			assertEquals(isToday ? R.drawable.red_border : R.drawable.cell_bg, background(tv1));
		}
		// Every day of the month appears exactly once, e.g. 31 black cells for a 31-day month.
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), inMonth);
		Calendar first = Calendar.getInstance();
		first.setTime((Date) grid.getAdapter().getItem(0));
		// The first cell is a Sunday, so the grid starts with the week that holds the 1st.
		assertEquals(Calendar.SUNDAY, first.get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void nextArrowShowsTheNextMonth() {
		CalendarCustomFragment calendar = openCalendar();
		arrow(calendar, ">").performClick();
		GridView grid = dateGrid(calendar);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		// The 1st of next month must sit in the first row, index 0 to 6.
		int firstOfNext = indexOf(grid, midnight(next));
		assertTrue(firstOfNext >= 0 && firstOfNext < 7);
		assertEquals("1", cell(grid, firstOfNext).getText().toString());
		// Black text proves the adapter's month moved too, since other months' days are gray.
		assertEquals(activity.getResources().getColor(R.color.caldroid_black), cell(grid, firstOfNext).getCurrentTextColor());
		arrow(calendar, "<").performClick();
		// Going back restores this month, with today on red_border again.
		assertEquals(R.drawable.red_border, background(cell(dateGrid(calendar), indexOf(dateGrid(calendar), midnight(Calendar.getInstance())))));
	}

	private static int indexOf(GridView grid, Date date) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (grid.getAdapter().getItem(i).equals(date)) {
				return i;
			}
		}
		// -1 when the date is not on the grid.
		return -1;
	}

	@Test
	public void pickingADayLoadsItsTournaments() throws Exception {
		CalendarCustomFragment calendar = openCalendar();
		GridView grid = dateGrid(calendar);
		// Tomorrow only the Liga Mayor plays
		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.DATE, 1);
		String expected = "Liga Mayor";
		// -1 here means tomorrow is not on this month's grid.
		int position = indexOf(grid, midnight(picked));
		if (position < 0) {
			// Today closes the grid's last week: yesterday is in it, and the seven-a-side cup plays then
			picked.add(Calendar.DATE, -2);
			expected = "Copa Fútbol 7";
			position = indexOf(grid, midnight(picked));
		}
		// The item click reaches the CaldroidListener set in showCalendar, which dismisses the
		// calendar and calls selectDate.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("calendar"));

		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		final String name = expected;
		// The tournaments load runs on a worker thread, so the list is polled until the single
		// expected tournament is in it.
		waitFor(() -> list.getCount() == 1 && ((Tournament) list.getAdapter().getItem(0)).getName().equals(name));
		String shown = ((TextView) activity.findViewById(R.id.tvGamesDate)).getText().toString();
		// Only the dd/MM/yyyy end is compared, because the EEE weekday prefix depends on the
		// locale.
		assertTrue(shown, shown.endsWith(new SimpleDateFormat("dd/MM/yyyy").format(picked.getTime())));
	}

	@Test
	public void disabledAndSelectedDaysAreDrawnApart() {
		Calendar today = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 15);
		Date fifteenth = midnight(day);
		day.set(Calendar.DAY_OF_MONTH, 3);
		Date min = midnight(day);
		day.set(Calendar.DAY_OF_MONTH, 20);
		Date max = midnight(day);
		day.set(Calendar.DAY_OF_MONTH, 10);
		Date selected = midnight(day);
		// The month is passed 1-based because the adapter compares against month - 1. Disabled
		// days are those before the 3rd, after the 20th, or the 15th; the 10th is selected.
		CalendarCustomAdapter adapter = new CalendarCustomAdapter(RuntimeEnvironment.getApplication(), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.YEAR), new ArrayList<Date>(Arrays.asList(fifteenth)), new ArrayList<Date>(Arrays.asList(selected)), min, max);
		int white = activity.getResources().getColor(R.color.caldroid_white);
		for (int i = 0; i < adapter.getCount(); i++) {
			Date date = (Date) adapter.getItem(i);
			View tv1 = adapter.getView(i, null, null);
			boolean disabled = date.before(min) || date.after(max) || date.equals(fifteenth);
			// Selection is checked before anything else, matching the adapter, where sky blue is
			// set last and wins over disable_cell.
			if (date.equals(selected)) {
				assertEquals(R.color.caldroid_sky_blue, background(tv1));
			} else if (disabled && !date.equals(midnight(today))) {
				assertEquals(R.drawable.disable_cell, background(tv1));
				assertEquals(white, ((TextView) tv1).getCurrentTextColor());
			} else if (!disabled) {
				// An enabled day may be today or a neighbouring month's day, so only the absence
				// of disable_cell is checked.
				assertNotEquals(R.drawable.disable_cell, background(tv1));
			}
		}
	}
}
