/*
 * Shows the events of one match as a page. onCreateView draws a header with both teams and two
 * columns of event rows, with the visiting side on the left and the home side on the right. Each
 * row holds the player number, the name, the event time and an icon chosen from the event type.
 * create supplies the GamePlay, and onCreate reads it back from the arguments before the view is
 * built.
 */
package com.zalvitra.futmobil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.models.GameEvent;
import com.zalvitra.futmobil.models.GamePlay;
import com.loopj.android.image.SmartImageView;

public class GameDetailTimeLineFragment extends Fragment {


	/**
	 * Bundle keys, the same strings GameDetailLineUpFragment uses.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";
	public static final String ARG_GAME = "ARG_GAME";
	public static final String ARG_GAME_PLAY = "ARG_GAME_PLAY";


	private int mPage;


	private long gameId = 0L;
	private GamePlay gamePlay = null;

	/**
	 * gamePlay is stored in the bundle as well, so it is kept if the system recreates the
	 * fragment.
	 */
	public static GameDetailTimeLineFragment create(int pageNumber, long gameId, GamePlay gamePlay) {

		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putLong(ARG_GAME, gameId);
		args.putSerializable(ARG_GAME_PLAY, gamePlay);
		GameDetailTimeLineFragment fragment = new GameDetailTimeLineFragment();
		fragment.setArguments(args);
		fragment.setGamePlay(gamePlay);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mPage and gameId are restored from arguments but are not used to draw the view; gamePlay,
		// restored with them, is.
		mPage = getArguments().getInt(ARG_PAGE);
		gameId = getArguments().getLong(ARG_GAME);
		// Instances built through create always have arguments, and this copy replaces the
		// gamePlay that create set directly.
		gamePlay = (GamePlay) getArguments().getSerializable(ARG_GAME_PLAY);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Inflated with a null root, so each event row is attached only through the addView
			// calls below.
			View viewEventsLayout = inflater.inflate(R.layout.view_time_line, null);
			SmartImageView vImgLogoTeam1 = (SmartImageView) viewEventsLayout.findViewById(R.id.imgLogoTeam1);
			SmartImageView vImgLogoTeam2 = (SmartImageView) viewEventsLayout.findViewById(R.id.imgLogoTeam2);

			TextView tvNameTeam1 = (TextView) viewEventsLayout.findViewById(R.id.tvNameTeam1);
			TextView tvNameTeam2 = (TextView) viewEventsLayout.findViewById(R.id.tvNameTeam2);

			LinearLayout lyLeftTimeLine = (LinearLayout) viewEventsLayout.findViewById(R.id.lyLeftTimeLine);
			LinearLayout lyRightTimeLine = (LinearLayout) viewEventsLayout.findViewById(R.id.lyRightTimeLine);


			// Cleared so the columns hold only the event rows built from gamePlay.
			lyLeftTimeLine.removeAllViews();
			lyRightTimeLine.removeAllViews();


		// Requires a non-null gamePlay. A null team keeps the header as the layout defines it, and
		// a null image URL skips only the logo while the short name is still set.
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

		// Events are shown in list order; a null list leaves the left column empty.
		if(gamePlay.getTimeLineVisitor() != null){
			for (GameEvent event: gamePlay.getTimeLineVisitor() ){


				View viewEventRow = inflater.inflate(R.layout.item_time_line, null);

				Button btoPlayerNumber = (Button) viewEventRow.findViewById(R.id.btoPlayerNumber);
				TextView tvPlayerName = (TextView) viewEventRow.findViewById(R.id.tvPlayerName);
				TextView tvTimerText = (TextView) viewEventRow.findViewById(R.id.tvTimerText);
				ImageView imgEvent = (ImageView) viewEventRow.findViewById(R.id.imgEvent);


				// The number is set as text, so player 9 reads as 9, on the team_a background that
				// marks the visiting side.
				btoPlayerNumber.setText(Integer.toString(event.getPlayerNumber()));
				btoPlayerNumber.setBackgroundResource(R.drawable.team_a_icon);
				tvPlayerName.setText(event.getPlayerName());
				tvTimerText.setText(event.getEventTime());


                // Types are compared ignoring case, so YELLOWCARD and yellowcard both get the
                // yellow card. getEventType must not be null. playerIn takes the left arrow and
                // playerOut the right arrow. A type that matches none of the six names leaves
                // imgEvent as the layout inflated it.
                if(event.getEventType().equalsIgnoreCase("YellowCard")){
                    imgEvent.setImageResource(R.drawable.yellow_card);

                }else if(event.getEventType().equalsIgnoreCase("RedCard")){
                    imgEvent.setImageResource(R.drawable.red_card);
                }else if(event.getEventType().equalsIgnoreCase("Penalty")){
                    imgEvent.setImageResource(R.drawable.penalty);
                }else if(event.getEventType().equalsIgnoreCase("gol")){
                    imgEvent.setImageResource(R.drawable.soccer_ball);
                }else if(event.getEventType().equalsIgnoreCase("playerIn")){
                    imgEvent.setImageResource(R.drawable.arrow_left);
                }else if(event.getEventType().equalsIgnoreCase("playerOut")){
                    imgEvent.setImageResource(R.drawable.arrow_right);
                }




				lyLeftTimeLine.addView(viewEventRow);
			}
		}

		// Builds the home side's rows the same way, in the right column on the team_b background.
		if(gamePlay.getTimeLineHomeClub() != null){
			for (GameEvent event: gamePlay.getTimeLineHomeClub() ){

				View viewEventRow = inflater.inflate(R.layout.item_time_line, null);

				Button btoPlayerNumber = (Button) viewEventRow.findViewById(R.id.btoPlayerNumber);
				TextView tvPlayerName = (TextView) viewEventRow.findViewById(R.id.tvPlayerName);
				TextView tvTimerText = (TextView) viewEventRow.findViewById(R.id.tvTimerText);

				ImageView imgEvent = (ImageView) viewEventRow.findViewById(R.id.imgEvent);


				btoPlayerNumber.setText(Integer.toString(event.getPlayerNumber()));
				btoPlayerNumber.setBackgroundResource(R.drawable.team_b_icon);
				tvPlayerName.setText(event.getPlayerName());
				tvTimerText.setText(event.getEventTime());

                // Uses the same six-way mapping as the visiting side, so a renamed type or icon
                // must change in both places to keep the columns alike.
                if(event.getEventType().equalsIgnoreCase("YellowCard")){
                    imgEvent.setImageResource(R.drawable.yellow_card);

                }else if(event.getEventType().equalsIgnoreCase("RedCard")){
                    imgEvent.setImageResource(R.drawable.red_card);
                }else if(event.getEventType().equalsIgnoreCase("Penalty")){
                    imgEvent.setImageResource(R.drawable.penalty);
                }else if(event.getEventType().equalsIgnoreCase("gol")){
                    imgEvent.setImageResource(R.drawable.soccer_ball);
                }else if(event.getEventType().equalsIgnoreCase("playerIn")){
                    imgEvent.setImageResource(R.drawable.arrow_left);
                }else if(event.getEventType().equalsIgnoreCase("playerOut")){
                    imgEvent.setImageResource(R.drawable.arrow_right);
                }



				lyRightTimeLine.addView(viewEventRow);
			}
		}

			return viewEventsLayout;
		}

	public GamePlay getGamePlay() {
		return gamePlay;
	}

	/**
	 * Sets the field only; onCreate overwrites it from the arguments, and a view already drawn
	 * does not change.
	 */
	public void setGamePlay(GamePlay gamePlay) {
		this.gamePlay = gamePlay;
	}
}
