/*
 * Supplies the two pages of a match detail screen, built from the gameId and GamePlay held here:
 * position 0 is the time line and position 1 the lineup. Call the setters before the pager first
 * asks for a page, because each page copies the values when it is created.
 */
package com.zalvitra.futmobil;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvitra.futmobil.models.GamePlay;

public class GameDetailPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Fixed at two, matching the cases in getItem and getPageTitle.
	 */
	private int count = 2;
	private long gameId = 0L;
	private GamePlay gamePlay = null;

	public GameDetailPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		Fragment page = null;

		switch (position) {
			case 0: {
				page = GameDetailTimeLineFragment.create(position,gameId,gamePlay);
				break;
			}


			case 1: {
				page = GameDetailLineUpFragment.create(position, gameId, gamePlay);
				break;
			}
			// Any other position gives null; with a count of 2 the pager asks only for 0 and 1.
			default: {

				break;
			}
		}

		return page;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		String pageTitle = "";
		switch (position) {
			case 0: {
				pageTitle = "Time Line";
				break;
			}

			case 1: {
				pageTitle = "Line Up";
				break;
			}
			default: {

				break;
			}
		}

		return pageTitle;
	}

	@Override
	public int getCount() {
		return count;
	}

	public long getGameId() {
		return gameId;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public GamePlay getGamePlay() {
		return gamePlay;
	}

	public void setGamePlay(GamePlay gamePlay) {
		this.gamePlay = gamePlay;
	}
}
