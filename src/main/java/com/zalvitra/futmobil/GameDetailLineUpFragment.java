/*
 * Shows the two lineups of one match as a page. onCreateView fills a two-column layout, with the
 * visiting side's logo, short name and players on the left and the home side's on the right.
 * create packs the GamePlay into the arguments along with the page number and game id, and
 * onCreate reads it back from them before the view is drawn.
 */
package com.zalvitra.futmobil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.models.GamePlay;
import com.zalvitra.futmobil.models.Player;
import com.loopj.android.image.SmartImageView;

public class GameDetailLineUpFragment extends Fragment {


	/**
	 * Bundle keys; GameDetailTimeLineFragment uses the same three strings, and each fragment reads
	 * only its own arguments.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";
	public static final String ARG_GAME = "ARG_GAME";
	public static final String ARG_GAME_PLAY = "ARG_GAME_PLAY";


	/**
	 * Read back in onCreate, but the view is drawn from gamePlay alone.
	 */
	private int mPage;


	private long gameId = 0L;
	private GamePlay gamePlay = null;

	/**
	 * gamePlay is also placed in the bundle, so a fragment recreated by the system has it again.
	 */
	public static GameDetailLineUpFragment create(int pageNumber, long gameId, GamePlay gamePlay) {

		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putLong(ARG_GAME, gameId);
		args.putSerializable(ARG_GAME_PLAY, gamePlay);
		GameDetailLineUpFragment fragment = new GameDetailLineUpFragment();
		fragment.setArguments(args);
		fragment.setGamePlay(gamePlay);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs before onCreateView, so the copy from the arguments replaces the gamePlay that
		// create set; instances built by create always have arguments.
		mPage = getArguments().getInt(ARG_PAGE);
		gameId = getArguments().getLong(ARG_GAME);
		gamePlay = (GamePlay) getArguments().getSerializable(ARG_GAME_PLAY);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Inflates the same layout as the time-line page and uses its two columns for the
			// lineups; with a null root, rows are attached only by addView.
			View viewEventsLayout = inflater.inflate(R.layout.view_time_line, null);
			SmartImageView vImgLogoTeam1 = (SmartImageView) viewEventsLayout.findViewById(R.id.imgLogoTeam1);
			SmartImageView vImgLogoTeam2 = (SmartImageView) viewEventsLayout.findViewById(R.id.imgLogoTeam2);

			TextView tvNameTeam1 = (TextView) viewEventsLayout.findViewById(R.id.tvNameTeam1);
			TextView tvNameTeam2 = (TextView) viewEventsLayout.findViewById(R.id.tvNameTeam2);

			LinearLayout lyLeftTimeLine = (LinearLayout) viewEventsLayout.findViewById(R.id.lyLeftTimeLine);
			LinearLayout lyRightTimeLine = (LinearLayout) viewEventsLayout.findViewById(R.id.lyRightTimeLine);


			lyLeftTimeLine.removeAllViews();
			lyRightTimeLine.removeAllViews();


		// gamePlay must be non-null here. A null team keeps the header as the layout defines it,
		// and a null image URL skips only the logo.
		if(gamePlay.getVisitorTeam() != null){
			if(gamePlay.getVisitorTeam().getImageURL() != null){
				vImgLogoTeam1.setImageUrl(gamePlay.getVisitorTeam().getImageURL());
			}
			tvNameTeam1.setText(gamePlay.getVisitorTeam().getShortName());
		}

		if(gamePlay.getHomeClubTeam() != null){
			if(gamePlay.getHomeClubTeam().getImageURL() != null){
				vImgLogoTeam2.setImageUrl(gamePlay.getHomeClubTeam().getImageURL());
			}
			tvNameTeam2.setText(gamePlay.getHomeClubTeam().getShortName());
		}

		// Adds one row per visiting player in list order; a null list leaves the left column
		// empty. The number is shown as text on a team_a background, so player 10 reads as 10.
		if(gamePlay.getVisitorPlayers() != null){
			for (Player player: gamePlay.getVisitorPlayers() ){


				View viewEventRow = inflater.inflate(R.layout.item_line_up, null);

				Button btoPlayerNumber = (Button) viewEventRow.findViewById(R.id.btoPlayerNumber);
				TextView tvPlayerName = (TextView) viewEventRow.findViewById(R.id.tvPlayerName);

				btoPlayerNumber.setText(Integer.toString(player.getNumber()));
				btoPlayerNumber.setBackgroundResource(R.drawable.team_a_icon);
				tvPlayerName.setText(player.getName());

				lyLeftTimeLine.addView(viewEventRow);
			}
		}

		// Builds the home players the same way, in the right column on a team_b background.
		if(gamePlay.getHomeClubPlayers() != null){
			for (Player player: gamePlay.getHomeClubPlayers() ){

				View viewEventRow = inflater.inflate(R.layout.item_line_up, null);

				Button btoPlayerNumber = (Button) viewEventRow.findViewById(R.id.btoPlayerNumber);
				TextView tvPlayerName = (TextView) viewEventRow.findViewById(R.id.tvPlayerName);

				btoPlayerNumber.setText(Integer.toString(player.getNumber()));
				btoPlayerNumber.setBackgroundResource(R.drawable.team_b_icon);
				tvPlayerName.setText(player.getName());

				lyRightTimeLine.addView(viewEventRow);
			}
		}

			return viewEventsLayout;
		}

	public GamePlay getGamePlay() {
		return gamePlay;
	}

	/**
	 * Sets the field only; onCreate later overwrites it from the arguments, and a view already
	 * drawn is not rebuilt.
	 */
	public void setGamePlay(GamePlay gamePlay) {
		this.gamePlay = gamePlay;
	}
}
