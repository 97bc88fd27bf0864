/*
 * Shows one match's detail: the team names, scores and logos passed in by the launching Intent, a
 * sponsor image, a pager of detail pages, and the in-game players of each side drawn as numbered
 * buttons on a pitch. init fills the header from the extras and starts the first fetch through
 * threadGameDetail. That worker thread calls the web handler and posts loadGameDetail to the
 * main-thread Handler. loadGameDetail updates the error panel, the pitch (via setPlayerPosition)
 * and the pager, then schedules the next fetch ten seconds later on a fresh Timer. onStop clears
 * refresh and cancels the timer, which ends the cycle.
 */
package com.zalvitra.futmobil;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.common.DracoTextView;
import com.zalvitra.futmobil.common.VerticalScrollView;
import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.data.SQSettings;
import com.zalvitra.futmobil.models.GamePlay;
import com.zalvitra.futmobil.models.Player;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// CLASE QUE MUESTRA EL DETALLE DE UN PARTIDO
public class GameDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{
	/**
	 * The one web client used by every fetch thread. It is also the monitor those threads lock on,
	 * so each thread reads getGameDetail's result and the client's error flag as a matching pair.
	 */
	private WebHandler wsAPI = new WebHandler();
	/**
	 * Built while the activity is being constructed, which happens on the main thread, so it posts
	 * to the main looper. Fetch threads use it to hand their result to loadGameDetail, where the
	 * views can be touched.
	 */
	private Handler tGamesHandler = new Handler();
	/**
	 * The most recent fetch thread. threadGameDetail interrupts it before replacing it with a new
	 * one.
	 */
	private Thread gamesThread;
	/**
	 * Written by the fetch thread from the client's exception flag and read by loadGameDetail on
	 * the main thread. It is reset to false at the start of every fetch.
	 */
	private boolean hasErrorGames;
	/**
	 * Gates the reschedule at the end of loadGameDetail. It starts true and is set false in
	 * onStop.
	 */
	private boolean refresh = true;
	/**
	 * Opened once in init and closed at the end of each loadGameDetail run.
	 */
	private ProgressDialog progress;	
	// atributos de la llamada
	private long GameId = 0;
	/**
	 * Empty defaults give setText non-null text when the Intent carries no team names.
	 */
	private String TeamName1 = "";
	private String TeamName2 = "";
	/**
	 * Stay 0 unless the extras hold a positive score, so a missing score shows as "0".
	 */
	private int ScoreTeam1 = 0;
	private int ScoreTeam2 = 0;
	/**
	 * A null URL means no setImageUrl call, so the logo view keeps whatever the layout gives it.
	 */
	private String ImageTeam1 = null;
	private String ImageTeam2 = null;
	
	/**
	 * The latest fetched detail, written on the fetch thread. It is null when the client returned
	 * nothing; setPlayerPosition and the pager adapter read it.
	 */
	private GamePlay gamePlay;
		
	private ViewPager pager = null;
	/**
	 * Static, so all instances of this activity share one field. A Timer cannot schedule again
	 * once cancelled, so the code replaces it with a new Timer before each schedule.
	 */
	private static Timer t;
	/**
	 * Rebuilt and reattached on every load that brings a non-null gamePlay.
	 */
	private GameDetailPagerAdapter pagerAdapter;
	private static final String KEY_POSITION = "position";
	
	/**
	 * setContentView must run before init, because init looks up every widget by id in this
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail);
		// Cargamos todo los datos necesarios para mostrar la información del partido
		init();
		// Paired with activityStop in onStop so the analytics session spans the visible life of
		// the screen.
		EasyTracker.getInstance().activityStart(this);
	}	
	
	/**
	 * Stops the periodic refresh when the screen leaves view.
	 */
	@Override
    public void onStop() {
		EasyTracker.getInstance().activityStop(this);
    	// Detenemos el timer del detalle del partido
    	// el detenimiento es para no seguir recibiendo datos si el usuario deja la vista
    	refresh = false;
    	// Cancelling drops a fetch that is scheduled but not yet run. A fetch already in flight
    	// can still post its result, and that run sees refresh as false and does not reschedule.
    	t.cancel();
		super.onStop();
	}
	
	// Cargamos todo los datos necesarios para mostrar la información del partido
	private void init(){
		// The launching Intent is expected to carry extras. getExtras() returns null otherwise,
		// and the first get call below would then throw.
		Bundle bundle = this.getIntent().getExtras();
		
		// Bundle.getLong returns 0 for a missing key, so only a positive id replaces the default.
		// Otherwise GameId stays 0, and that 0 is what threadGameDetail receives.
		if(bundle.getLong("GameId") > 0 ){
			GameId = bundle.getLong("GameId");
		}
        
        // getString returns null for a missing key. These checks keep the empty-string or null
        // defaults in that case.
        if(bundle.getString("Team1") != null){
        	TeamName1 = bundle.getString("Team1");
        }
        if(bundle.getString("Team2") != null){
        	TeamName2 = bundle.getString("Team2");
        }
        if(bundle.getString("ImageTeam1") != null){
        	ImageTeam1 = bundle.getString("ImageTeam1");
        }
        if(bundle.getString("ImageTeam2") != null){
        	ImageTeam2 = bundle.getString("ImageTeam2");
        }        
        
        // getInt returns 0 when the key is absent. An extra of 3 becomes "3" on screen, while an
        // absent or non-positive value leaves the score field at 0.
        if(bundle.getInt("ScoreTeam1") > 0){
        	ScoreTeam1 = bundle.getInt("ScoreTeam1");
        }
        if(bundle.getInt("ScoreTeam2") > 0){
        	ScoreTeam2 = bundle.getInt("ScoreTeam2");
        }
                      
        // Header widgets of the layout; the score views are DracoTextView, so they are cast to
        // that type.
        TextView tvTeam1 = (TextView) findViewById(R.id.tvNameTeam1);
		TextView tvTeam2 = (TextView) findViewById(R.id.tvNameTeam2);
		DracoTextView tvScoreTeam1 = (DracoTextView) findViewById(R.id.tvScoreTeam1);
		DracoTextView tvScoreTeam2 = (DracoTextView) findViewById(R.id.tvScoreTeam2);
		SmartImageView imgLogoTeam1 = (SmartImageView) findViewById(R.id.imgLogoTeam1);
		SmartImageView imgLogoTeam2 = (SmartImageView) findViewById(R.id.imgLogoTeam2);
		Button btoRefresh = (Button) findViewById(R.id.btoResh);
		
		// Cargamos los datos a los widget de la vista
		tvTeam1.setText(TeamName1);
		tvTeam2.setText(TeamName2);
		tvScoreTeam1.setText(Integer.toString(ScoreTeam1));
		tvScoreTeam2.setText(Integer.toString(ScoreTeam2));
		
		// The logo download is started only when a URL was passed.
		if(ImageTeam1 != null){
			imgLogoTeam1.setImageUrl(ImageTeam1);
		}
		if(ImageTeam2 != null){
			imgLogoTeam2.setImageUrl(ImageTeam2);
		}		
        
		// Shown before the first fetch starts. It stays up until the first loadGameDetail run
		// closes it.
		progress = ProgressDialog.show(this, getString(R.string.loadingGameDetail),
				getString(R.string.messageLoadingGameDetail));
		
		
		// Created before the first fetch because loadGameDetail calls t.cancel() without a null
		// check, so t must already exist when the first result arrives.
		t = new Timer();
		// First fetch. Later fetches come from the timer task or the refresh button.
		threadGameDetail(GameId);

		// Definimos el Listener del botón refresh
		btoRefresh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancels any pending automatic fetch so the manual one does not overlap a
				// scheduled one. The next loadGameDetail run creates a fresh Timer and resumes the
				// ten-second cycle.
				t.cancel();
				threadGameDetail(GameId);
				// The error panel is hidden while the new fetch runs. loadGameDetail shows it
				// again if the fetch reports an error or returns no game.
				LinearLayout lvMessageInfo = (LinearLayout) findViewById(R.id.lvMessageInfo);
				lvMessageInfo.setVisibility(View.GONE);				
			}		
		});
		
		// Declaración de la vista con scroll
		final VerticalScrollView sv = (VerticalScrollView) findViewById(R.id.scrollView1);

		pager = (ViewPager) findViewById(R.id.pager);
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_header);
        
        // Subrayado y color del indicador de pestañas
        pagerTabStrip.setDrawFullUnderline(true);
        // Color.parseColor takes a color string, so the color resource is read through getString
        // and then parsed.
        pagerTabStrip.setTabIndicatorColor(Color.parseColor(getString(R.color.blue_app)));
        
  	  	// Si esta seleccionada la pagina del player status, desabilitamos el scroll de la vista
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {                
            @Override
            public void onPageSelected(int page) {           	
                // On page 1 the scroll view is asked not to intercept touch events, so gestures
                // reach that page's content instead of scrolling the whole screen. Selecting any
                // other page does nothing here.
                if(page == 1) // PLAYER-STATUS PAGE
                {
                    sv.requestDisallowInterceptTouchEvent(true);
                }               
            }
                
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }       
        });
        
        // Settings store opened only to read the sponsor image URL, then closed right after use.
        SQSettings settings = new SQSettings(this);
		// The image is loaded only when the store reports data and holds a non-null URL. Otherwise
		// the sponsor view keeps its layout default.
		if(settings.isDataAvailable() && settings.getSponsorImageURL() != null){
			SmartImageView imgAdSponsor = (SmartImageView) findViewById(R.id.imgAdSponsor);
			imgAdSponsor.setImageUrl(settings.getSponsorImageURL());
		}
		settings.Close();	
	}
	
	// Lanza el hilo que almacena el resultado de la consulta del detalle del partido
	private void threadGameDetail(final long GameId){
		// Cleared so an error from the previous fetch cannot carry over to this one.
		hasErrorGames = false;
		
		// interrupt only sets the old thread's interrupt status. An older thread already inside
		// the synchronized block still finishes and posts its result, while the new thread waits
		// for the lock.
		if(gamesThread != null ) {
			gamesThread.interrupt();
		}
			
		gamesThread = new Thread(){										
			@Override
            public void run(){
				try {		    
					// This locks on the shared WebHandler, so fetches run one at a time and each
					// result and error flag belong to the same call.
					synchronized (wsAPI) {	                	
						// May be null when the service returns no game; loadGameDetail treats null
						// as "nothing to show".
						gamePlay =  wsAPI.getGameDetail(GameId);
						hasErrorGames = wsAPI.getIsExceptionThrown();
		            	
		                // Removing before posting leaves at most one pending loadGameDetail in the
		                // main queue. If two fetches finish before the main thread runs it,
		                // loadGameDetail still runs once and reads the latest fields.
		                tGamesHandler.removeCallbacks(loadGameDetail);
		                tGamesHandler.post(loadGameDetail);        
	                }			             
		        }catch(Exception ex){
		        }
            }
		};		
		// The network call runs off the main thread. Only the posted runnable touches views.
		gamesThread.start();			
	}
	
	/**
	 * Runs on the main thread through tGamesHandler after each fetch. It applies the result to the
	 * views, restarts the timer while refresh is true, closes the progress dialog and rebuilds the
	 * pager.
	 */
	final Runnable loadGameDetail = new Runnable() {        
		public void run() {
			// Listas Auxiliares que contendrán la información de los jugadores de cada equipo
			List<Player> PlayerInGameTeam1 = new ArrayList<Player>();
			List<Player> PlayerInGameTeam2 = new ArrayList<Player>();
			LinearLayout lvMessageInfo = (LinearLayout) findViewById(R.id.lvMessageInfo);
			// There are three outcomes: an error flag shows the message panel, no error with a
			// null game also shows it, and a game hides it and lays out the pitch.
			if(!hasErrorGames){				
				if(gamePlay != null) {
					// Visitor players become team 1 and fill the A buttons; home club players
					// become team 2 and fill the B buttons.
					lvMessageInfo.setVisibility(View.GONE);
					
					// Filtramos los jugadores de cada equipo que están en juego
					for(Player p: gamePlay.getVisitorPlayers())
						if(p.isInGameState()) PlayerInGameTeam1.add(p);
					for(Player p: gamePlay.getHomeClubPlayers())
						if(p.isInGameState()) PlayerInGameTeam2.add(p);
					
					// ponemos lo jugadores en sus respectivas posiciones de acuerdo al tipo de plantilla
					setPlayerPosition(PlayerInGameTeam1,PlayerInGameTeam2);
					
				}else{					
					lvMessageInfo.setVisibility(View.VISIBLE);
				}		
			}else{
				lvMessageInfo.setVisibility(View.VISIBLE);			
			}
			
			// Cancels whatever timer is pending, for example one left from before a manual
			// refresh, so at most one scheduled fetch exists after this run.
			t.cancel();
		
	    	// This only reschedules while refresh is true, the next load ten seconds ahead. onStop
	    	// sets it to false, so a result that arrives after the user has left the screen starts
	    	// no new timer.
	    	if (refresh) {
		    	// A fresh Timer is needed because the old one was just cancelled and cannot take
		    	// new tasks.
		    	t = new Timer();
		    	// Create a new instance of TimerTask and Overwrite point 'run'
		    	TimerTask task = new TimerTask() {
		    	    // Runs on the Timer's own background thread. threadGameDetail only starts
		    	    // another thread there; the views are touched later through the handler post.
		    	    public void run() {
		    	        threadGameDetail(GameId);					    	        
		    	    }
		    	};		    	
		    	// One-shot delay of 10000 ms. The cycle continues because each loadGameDetail run
		    	// schedules the next fetch, not because the task repeats.
		    	t.schedule(task, 10000);
			}else if(t != null){
				t.cancel();
			}
	    	
	    	// Ocultamos el progress
	    	progress.dismiss();
	    	// The dialog was shown once in init. On later loads these calls act on a dialog that
	    	// is already closed.
	    	progress.hide();
	    	progress.cancel();
	    	
			// Declaración y carga del adaptador del "pager de detalle del partido"; its pages
			// draw gamePlay, so they are only built once a game has arrived.
			if(gamePlay != null) {
	        // A new adapter is built each time so its pages draw the latest gamePlay and GameId.
	        // setAdapter replaces the previous one.
	        pagerAdapter = new GameDetailPagerAdapter(getSupportFragmentManager());
	        pagerAdapter.setGamePlay(gamePlay);
	        pagerAdapter.setGameId(GameId);
	        pager.setAdapter(pagerAdapter);
			}
		}
	};
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
	}
	
	// Metodo encargado de peinar las alineaciones de los jugadores en el campo
	private void setPlayerPosition(List<Player> PlayerInGameTeam1, List<Player> PlayerInGameTeam2){
		
		// Each team's in-game list is split into four lists by position short name. The tags are
		// compared case-insensitively, so a short name of "goolkeeper" also matches "GoolKeeper".
		List<Player> playersT1GoolKeeper = getPlayersByPosition(PlayerInGameTeam1, "GoolKeeper");
		List<Player> playersT1Defenders = getPlayersByPosition(PlayerInGameTeam1, "Defender");
		List<Player> playersT1Attacker = getPlayersByPosition(PlayerInGameTeam1, "Attacker");
		List<Player> playersT1MidFielder = getPlayersByPosition(PlayerInGameTeam1, "MidFielder");
				
		List<Player> playersT2GoolKeeper = getPlayersByPosition(PlayerInGameTeam2, "GoolKeeper");
		List<Player> playersT2Defenders = getPlayersByPosition(PlayerInGameTeam2, "Defender");
		List<Player> playersT2Attacker = getPlayersByPosition(PlayerInGameTeam2, "Attacker");
		List<Player> playersT2MidFielder = getPlayersByPosition(PlayerInGameTeam2, "MidFielder");
		
		
		// Declaración de los objetos botones
		Button btoTeamAGolkeeper = (Button) findViewById(R.id.btoTeamAGolkeeper);
		Button[] btoTeamAAttacker = {(Button) findViewById(R.id.btoTeamAAttacker1),
								(Button) findViewById(R.id.btoTeamAAttacker2),
								(Button) findViewById(R.id.btoTeamAAttacker3)};
		
		Button[] btoTeamADefender = {(Button) findViewById(R.id.btoTeamADefender1),
								(Button) findViewById(R.id.btoTeamADefender2),
								(Button) findViewById(R.id.btoTeamADefender3),
								(Button) findViewById(R.id.btoTeamADefender4)};
		
		Button[] btoTeamAMidFielder = {(Button) findViewById(R.id.btoTeamAMidFielder1),
								(Button) findViewById(R.id.btoTeamAMidFielder2),
								(Button) findViewById(R.id.btoTeamAMidFielder3)};
		
		Button btoTeamBGolkeeper = (Button) findViewById(R.id.btoTeamBGolkeeper);
		Button[] btoTeamBAttacker = {(Button) findViewById(R.id.btoTeamBAttacker1),
								(Button) findViewById(R.id.btoTeamBAttacker2),
								(Button) findViewById(R.id.btoTeamBAttacker3)};
		
		Button[] btoTeamBDefender = {(Button) findViewById(R.id.btoTeamBDefender1),
								(Button) findViewById(R.id.btoTeamBDefender2),
								(Button) findViewById(R.id.btoTeamBDefender3),
								(Button) findViewById(R.id.btoTeamBDefender4)};
		
		Button[] btoTeamBMidFielder = {(Button) findViewById(R.id.btoTeamBMidFielder1),
								(Button) findViewById(R.id.btoTeamBMidFielder2),
								(Button) findViewById(R.id.btoTeamBMidFielder3)};
		
		// Verificamos el template del partido para acomodar los jugadores acordemente
		if(gamePlay.getCurrentTournament().getPlayersLength() == 5){
			// Seteamos el numero del goal keeder
			if(playersT1GoolKeeper.size() > 0 ){
				btoTeamAGolkeeper.setText(Integer.toString(playersT1GoolKeeper.get(0).getNumber()));
				btoTeamAGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamAGolkeeper.setVisibility(View.INVISIBLE);
			}
						
			// Seteamos la posición inicial de los defenders
			if(playersT1Defenders.size() > 0){
				if(playersT1Defenders.size() == 1 || playersT1Defenders.size() == 2){
					if(playersT1Defenders.get(0) != null){
						btoTeamADefender[2].setText(Integer.toString(playersT1Defenders.get(0).getNumber()));
						btoTeamADefender[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[2].setVisibility(View.INVISIBLE);
					}				
				}else{ // ponemos el boton invisible
					btoTeamADefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 2){
					if(playersT1Defenders.get(1) != null){
						btoTeamADefender[3].setText(Integer.toString(playersT1Defenders.get(1).getNumber()));
						btoTeamADefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[3].setVisibility(View.INVISIBLE);
				}
				
				btoTeamADefender[0].setVisibility(View.INVISIBLE);
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
			} else{
				btoTeamADefender[0].setVisibility(View.INVISIBLE);
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
				btoTeamADefender[2].setVisibility(View.INVISIBLE);
				btoTeamADefender[3].setVisibility(View.INVISIBLE);
			}			
			
			// Seteamos la posición inicial de los attackers
			if(playersT1Attacker.size() > 0){
				// One attacker goes to slot 1, and a second goes to slot 0. With exactly two,
				// slots 1 and 0 show them in list order.
				if(playersT1Attacker.size() == 1 || playersT1Attacker.size() == 2){
					if(playersT1Attacker.get(0) != null){
						btoTeamAAttacker[1].setText(Integer.toString(playersT1Attacker.get(0).getNumber()));
						btoTeamAAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT1Attacker.size() == 2){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[0].setText(Integer.toString(playersT1Attacker.get(1).getNumber()));
						btoTeamAAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
				}
								
			}else{
				btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
			}
			
			// The five-player layout never uses attacker slot 2 for team A.
			btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
		
			// Seteamos la posición inicial de los Midfielder
			btoTeamAMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamAMidFielder[1].setVisibility(View.INVISIBLE);
			btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
					
			// Seteamos la posición inicial de los portero del equipo B
			if(playersT2GoolKeeper.size() > 0){
				btoTeamBGolkeeper.setText(Integer.toString(playersT2GoolKeeper.get(0).getNumber()));
				btoTeamBGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamBGolkeeper.setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los defenders
			if(playersT2Defenders.size() > 0){
				if(playersT2Defenders.size() == 1 || playersT2Defenders.size() == 2){
					if(playersT2Defenders.get(0) != null){
						btoTeamBDefender[2].setText(Integer.toString(playersT2Defenders.get(0).getNumber()));
						btoTeamBDefender[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 2){
					if(playersT2Defenders.get(1) != null){
						btoTeamBDefender[3].setText(Integer.toString(playersT2Defenders.get(1).getNumber()));
						btoTeamBDefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[3].setVisibility(View.INVISIBLE);
				}
				
				btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);			
			}else{
				btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				btoTeamBDefender[3].setVisibility(View.INVISIBLE);
			}
			
			
			// Seteamos la posición inicial de los attackers
			if(playersT2Attacker.size() > 0){
				if(playersT2Attacker.size() == 1 || playersT2Attacker.size() == 2){
					if(playersT2Attacker.get(0) != null){
						btoTeamBAttacker[1].setText(Integer.toString(playersT2Attacker.get(0).getNumber()));
						btoTeamBAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT2Attacker.size() == 2){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[2].setText(Integer.toString(playersT2Attacker.get(1).getNumber()));
						btoTeamBAttacker[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
			}
			
			// Slot 0 is the one attacker slot this branch does not use for team B.
			btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
						
			// Seteamos la posición inicial de los Midfielder
			btoTeamBMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamBMidFielder[1].setVisibility(View.INVISIBLE);
			btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);			
		
		}else if(gamePlay.getCurrentTournament().getPlayersLength() == 7){
			
			// Seteamos el numero del goal keeder
			if(playersT1GoolKeeper.size() > 0 ){
				// The seven-player layout treats goalkeepers and attackers as the five-player one
				// does, but allows a third defender.
				btoTeamAGolkeeper.setText(Integer.toString(playersT1GoolKeeper.get(0).getNumber()));
				btoTeamAGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamAGolkeeper.setVisibility(View.INVISIBLE);
			}
						
			// Seteamos la posición inicial de los defenders
			if(playersT1Defenders.size() > 0){
				// Up to three defenders are placed: the first in slot 2, the second in slot 3 and
				// the third in slot 0, with slot 1 hidden. For example, 3 defenders fill slots 2,
				// 3 and 0, while 4 or more fail every size check and hide all four slots.
				if(playersT1Defenders.size() == 1 || playersT1Defenders.size() == 2 || playersT1Defenders.size() == 3){
					if(playersT1Defenders.get(0) != null){
						btoTeamADefender[2].setText(Integer.toString(playersT1Defenders.get(0).getNumber()));
						btoTeamADefender[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[2].setVisibility(View.INVISIBLE);
					}				
				}else{ // ponemos el boton invisible
					btoTeamADefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 2 || playersT1Defenders.size() == 3){
					if(playersT1Defenders.get(1) != null){
						btoTeamADefender[3].setText(Integer.toString(playersT1Defenders.get(1).getNumber()));
						btoTeamADefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 3){
					if(playersT1Defenders.get(2) != null){
						btoTeamADefender[0].setText(Integer.toString(playersT1Defenders.get(2).getNumber()));
						btoTeamADefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[0].setVisibility(View.INVISIBLE);
				}
				
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
			} else{
				btoTeamADefender[0].setVisibility(View.INVISIBLE);
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
				btoTeamADefender[2].setVisibility(View.INVISIBLE);
				btoTeamADefender[3].setVisibility(View.INVISIBLE);
			}			
			
			// Seteamos la posición inicial de los attackers
			if(playersT1Attacker.size() > 0){
				// Attackers follow the same rule as the five-player layout: the first in slot 1
				// and the second in slot 0, with slot 2 hidden after the block.
				if(playersT1Attacker.size() == 1 || playersT1Attacker.size() == 2){
					if(playersT1Attacker.get(0) != null){
						btoTeamAAttacker[1].setText(Integer.toString(playersT1Attacker.get(0).getNumber()));
						btoTeamAAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT1Attacker.size() == 2){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[0].setText(Integer.toString(playersT1Attacker.get(1).getNumber()));
						btoTeamAAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
				}
								
			}else{
				btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
			}
			
			btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
		
			// Seteamos la posición inicial de los Midfielder
			btoTeamAMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamAMidFielder[1].setVisibility(View.INVISIBLE);
			btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
					
			// Seteamos la posición inicial de los portero del equipo B
			if(playersT2GoolKeeper.size() > 0){
				btoTeamBGolkeeper.setText(Integer.toString(playersT2GoolKeeper.get(0).getNumber()));
				btoTeamBGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamBGolkeeper.setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los defenders
			if(playersT2Defenders.size() > 0){
				// Team B uses the same three-defender placement: slot 2, then slot 3, then slot 0.
				if(playersT2Defenders.size() == 1 || playersT2Defenders.size() == 2 || playersT2Defenders.size() == 3){
					if(playersT2Defenders.get(0) != null){
						btoTeamBDefender[2].setText(Integer.toString(playersT2Defenders.get(0).getNumber()));
						btoTeamBDefender[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 2 || playersT2Defenders.size() == 3){
					if(playersT2Defenders.get(1) != null){
						btoTeamBDefender[3].setText(Integer.toString(playersT2Defenders.get(1).getNumber()));
						btoTeamBDefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 3){
					if(playersT2Defenders.get(2) != null){
						btoTeamBDefender[0].setText(Integer.toString(playersT2Defenders.get(2).getNumber()));
						btoTeamBDefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				}				
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);			
			}else{
				btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				btoTeamBDefender[3].setVisibility(View.INVISIBLE);
			}
			
			
			// Seteamos la posición inicial de los attackers
			if(playersT2Attacker.size() > 0){
				// Unlike the five-player branch, team B's second attacker goes to slot 0 here, the
				// same slot team A uses.
				if(playersT2Attacker.size() == 1 || playersT2Attacker.size() == 2){
					if(playersT2Attacker.get(0) != null){
						btoTeamBAttacker[1].setText(Integer.toString(playersT2Attacker.get(0).getNumber()));
						btoTeamBAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT2Attacker.size() == 2){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[0].setText(Integer.toString(playersT2Attacker.get(1).getNumber()));
						btoTeamBAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
			}
			
			// Attacker slot 2 is left hidden for team B in this layout.
			btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
			
			// Seteamos la posición inicial de los Midfielder
			btoTeamBMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamBMidFielder[1].setVisibility(View.INVISIBLE);
			btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);
			
		}else if(gamePlay.getCurrentTournament().getPlayersLength() == 9){
			
			// Seteamos el numero del goal keeder
			if(playersT1GoolKeeper.size() > 0 ){
				// The nine-player layout allows four defenders, three attackers and one midfielder
				// per side.
				btoTeamAGolkeeper.setText(Integer.toString(playersT1GoolKeeper.get(0).getNumber()));
				btoTeamAGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamAGolkeeper.setVisibility(View.INVISIBLE);
			}
						
			// Seteamos la posición inicial de los defenders
			if(playersT1Defenders.size() > 0){
				// The first defender is shown whenever the list is non-empty, in slot 2. The next
				// ones go to slots 3, 0 and 1 when the size is at most 4. For example, 4 defenders
				// fill slots 2, 3, 0 and 1, while 5 fill only slot 2 and hide the other three.
				if(playersT1Defenders.get(0) != null){
					btoTeamADefender[2].setText(Integer.toString(playersT1Defenders.get(0).getNumber()));
					btoTeamADefender[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamADefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 2 || playersT1Defenders.size() == 3 || playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(1) != null){
						btoTeamADefender[3].setText(Integer.toString(playersT1Defenders.get(1).getNumber()));
						btoTeamADefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 3 || playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(2) != null){
						btoTeamADefender[0].setText(Integer.toString(playersT1Defenders.get(2).getNumber()));
						btoTeamADefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(3) != null){
						btoTeamADefender[1].setText(Integer.toString(playersT1Defenders.get(3).getNumber()));
						btoTeamADefender[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[1].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[1].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamADefender[0].setVisibility(View.INVISIBLE);
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
				btoTeamADefender[2].setVisibility(View.INVISIBLE);
				btoTeamADefender[3].setVisibility(View.INVISIBLE);
			}			
			
			// Seteamos la posición inicial de los attackers
			if(playersT1Attacker.size() > 0){
				// Up to three attackers go to slots 1, 0 and 2 in that order. For example, 3
				// attackers fill all three slots, and 2 fill slots 1 and 0 and hide slot 2.
				if(playersT1Attacker.size() == 1 || playersT1Attacker.size() == 2 || playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(0) != null){
						btoTeamAAttacker[1].setText(Integer.toString(playersT1Attacker.get(0).getNumber()));
						btoTeamAAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT1Attacker.size() == 2 || playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[0].setText(Integer.toString(playersT1Attacker.get(1).getNumber()));
						btoTeamAAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
				}

				if(playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[2].setText(Integer.toString(playersT1Attacker.get(2).getNumber()));
						btoTeamAAttacker[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
				}
								
			}else{
				btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los Midfielder
			
			if(playersT1MidFielder != null){
				if(playersT1MidFielder.size() > 0){
					btoTeamAMidFielder[2].setText(Integer.toString(playersT1MidFielder.get(0).getNumber()));
						
					btoTeamAMidFielder[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
			}
				
			btoTeamAMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamAMidFielder[1].setVisibility(View.INVISIBLE);
			
			// Seteamos la posición inicial de los portero del equipo B
			if(playersT2GoolKeeper.size() > 0){
				// Team B's side of the nine-player layout repeats team A's rules with the B
				// buttons.
				btoTeamBGolkeeper.setText(Integer.toString(playersT2GoolKeeper.get(0).getNumber()));
				btoTeamBGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamBGolkeeper.setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los defenders
			if(playersT2Defenders.size() > 0){
				// The same four-defender order as team A applies: slots 2, 3, 0 and then 1.
				if(playersT2Defenders.get(0)!= null){
					btoTeamBDefender[2].setText(Integer.toString(playersT2Defenders.get(0).getNumber()));
					btoTeamBDefender[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 2 || playersT2Defenders.size() == 3 || playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(1) != null){
						btoTeamBDefender[3].setText(Integer.toString(playersT2Defenders.get(1).getNumber()));			
						btoTeamBDefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 3 || playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(2) != null){
						btoTeamBDefender[0].setText(Integer.toString(playersT2Defenders.get(2).getNumber()));
						btoTeamBDefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(3) != null){
						btoTeamBDefender[1].setText(Integer.toString(playersT2Defenders.get(3).getNumber()));
						btoTeamBDefender[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[1].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				}				
				
			}else{
				btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				btoTeamBDefender[3].setVisibility(View.INVISIBLE);
			}
			
			
			// Seteamos la posición inicial de los attackers
			if(playersT2Attacker.size() > 0){
				// Team B's attackers use the same slot order as team A's: 1, then 0, then 2.
				if(playersT2Attacker.size() == 1 || playersT2Attacker.size() == 2 || playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(0) != null){
						btoTeamBAttacker[1].setText(Integer.toString(playersT2Attacker.get(0).getNumber()));
						btoTeamBAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT2Attacker.size() == 2 || playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[0].setText(Integer.toString(playersT2Attacker.get(1).getNumber()));
						btoTeamBAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[2].setText(Integer.toString(playersT2Attacker.get(2).getNumber()));
						btoTeamBAttacker[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los Midfielder
			if(playersT2MidFielder != null){
				if(playersT2MidFielder.size() > 0){
					btoTeamBMidFielder[2].setText(Integer.toString(playersT2MidFielder.get(0).getNumber()));
					btoTeamBMidFielder[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);
			}
			
			btoTeamBMidFielder[0].setVisibility(View.INVISIBLE);
			btoTeamBMidFielder[1].setVisibility(View.INVISIBLE);			
			
		}else if(gamePlay.getCurrentTournament().getPlayersLength() == 11){
			// Seteamos el numero del goal keeder
			if(playersT1GoolKeeper.size() > 0 ){
				// The eleven-player layout handles goalkeepers, defenders and attackers exactly as
				// the nine-player one does. Only midfield placement grows.
				btoTeamAGolkeeper.setText(Integer.toString(playersT1GoolKeeper.get(0).getNumber()));
				btoTeamAGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamAGolkeeper.setVisibility(View.INVISIBLE);
			}
						
			// Seteamos la posición inicial de los defenders
			if(playersT1Defenders.size() > 0){
				// The first defender goes to slot 2 for any non-empty list. Slots 3, 0 and 1 are
				// filled only when the list has 2 to 4 entries.
				if(playersT1Defenders.get(0) != null){
					btoTeamADefender[2].setText(Integer.toString(playersT1Defenders.get(0).getNumber()));
					btoTeamADefender[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamADefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 2 || playersT1Defenders.size() == 3 || playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(1) != null){
						btoTeamADefender[3].setText(Integer.toString(playersT1Defenders.get(1).getNumber()));
						btoTeamADefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 3 || playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(2) != null){
						btoTeamADefender[0].setText(Integer.toString(playersT1Defenders.get(2).getNumber()));
						btoTeamADefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1Defenders.size() == 4){
					if(playersT1Defenders.get(3) != null){
						btoTeamADefender[1].setText(Integer.toString(playersT1Defenders.get(3).getNumber()));
						btoTeamADefender[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamADefender[1].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamADefender[1].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamADefender[0].setVisibility(View.INVISIBLE);
				btoTeamADefender[1].setVisibility(View.INVISIBLE);
				btoTeamADefender[2].setVisibility(View.INVISIBLE);
				btoTeamADefender[3].setVisibility(View.INVISIBLE);
			}			
			
			// Seteamos la posición inicial de los attackers
			if(playersT1Attacker.size() > 0){
				// Attackers fill slots 1, 0 and 2 in list order for lists of up to three.
				if(playersT1Attacker.size() == 1 || playersT1Attacker.size() == 2 || playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(0) != null){
						btoTeamAAttacker[1].setText(Integer.toString(playersT1Attacker.get(0).getNumber()));
						btoTeamAAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT1Attacker.size() == 2 || playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[0].setText(Integer.toString(playersT1Attacker.get(1).getNumber()));
						btoTeamAAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
				}

				if(playersT1Attacker.size() == 3){
					if(playersT1Attacker.get(1) != null){
						btoTeamAAttacker[2].setText(Integer.toString(playersT1Attacker.get(2).getNumber()));
						btoTeamAAttacker[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
				}
								
			}else{
				btoTeamAAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[2].setVisibility(View.INVISIBLE);
				btoTeamAAttacker[0].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los Midfielder			
			if(playersT1MidFielder != null){
				if(playersT1MidFielder.size() > 0){
					
					btoTeamAMidFielder[2].setText(Integer.toString(playersT1MidFielder.get(0).getNumber()));
					btoTeamAMidFielder[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1MidFielder.size() >= 2){
					btoTeamAMidFielder[0].setText(Integer.toString(playersT1MidFielder.get(1).getNumber()));
					btoTeamAMidFielder[0].setVisibility(View.VISIBLE);
				}else{
					btoTeamAMidFielder[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT1MidFielder.size() >= 3){
					btoTeamAMidFielder[1].setText(Integer.toString(playersT1MidFielder.get(2).getNumber()));
					btoTeamAMidFielder[1].setVisibility(View.VISIBLE);
				}else{
					btoTeamAMidFielder[1].setVisibility(View.INVISIBLE);
				}
						
			}else{
				btoTeamAMidFielder[0].setVisibility(View.INVISIBLE);
				btoTeamAMidFielder[1].setVisibility(View.INVISIBLE);
				btoTeamAMidFielder[2].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los portero del equipo B
			if(playersT2GoolKeeper.size() > 0){
				// Team B's eleven-player side mirrors team A with the B buttons.
				btoTeamBGolkeeper.setText(Integer.toString(playersT2GoolKeeper.get(0).getNumber()));
				btoTeamBGolkeeper.setVisibility(View.VISIBLE);
			}else{
				btoTeamBGolkeeper.setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los defenders
			if(playersT2Defenders.size() > 0){
				// As for team A, the first defender shows in slot 2 whenever the list is
				// non-empty.
				if(playersT2Defenders.get(0)!= null){
					btoTeamBDefender[2].setText(Integer.toString(playersT2Defenders.get(0).getNumber()));
					btoTeamBDefender[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 2 || playersT2Defenders.size() == 3 || playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(1) != null){
						btoTeamBDefender[3].setText(Integer.toString(playersT2Defenders.get(1).getNumber()));			
						btoTeamBDefender[3].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[3].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[3].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 3 || playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(2) != null){
						btoTeamBDefender[0].setText(Integer.toString(playersT2Defenders.get(2).getNumber()));
						btoTeamBDefender[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Defenders.size() == 4){
					if(playersT2Defenders.get(3) != null){
						btoTeamBDefender[1].setText(Integer.toString(playersT2Defenders.get(3).getNumber()));
						btoTeamBDefender[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBDefender[1].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				}				
				
			}else{
				btoTeamBDefender[0].setVisibility(View.INVISIBLE);
				btoTeamBDefender[1].setVisibility(View.INVISIBLE);
				btoTeamBDefender[2].setVisibility(View.INVISIBLE);
				btoTeamBDefender[3].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los attackers
			if(playersT2Attacker.size() > 0){
				// Attackers for team B are placed in slots 1, 0 and 2 as on team A's side.
				if(playersT2Attacker.size() == 1 || playersT2Attacker.size() == 2 || playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(0) != null){
						btoTeamBAttacker[1].setText(Integer.toString(playersT2Attacker.get(0).getNumber()));
						btoTeamBAttacker[1].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
					}				
				}
				
				if(playersT2Attacker.size() == 2 || playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[0].setText(Integer.toString(playersT2Attacker.get(1).getNumber()));
						btoTeamBAttacker[0].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2Attacker.size() == 3){
					if(playersT2Attacker.get(1) != null){
						btoTeamBAttacker[2].setText(Integer.toString(playersT2Attacker.get(2).getNumber()));
						btoTeamBAttacker[2].setVisibility(View.VISIBLE);
					}else{
						btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
					}
				}else{ // ponemos el boton invisible
					btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBAttacker[1].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[2].setVisibility(View.INVISIBLE);
				btoTeamBAttacker[0].setVisibility(View.INVISIBLE);
			}
			
			// Seteamos la posición inicial de los Midfielder
			if(playersT2MidFielder != null){
				if(playersT2MidFielder.size() > 0){
					btoTeamBMidFielder[2].setText(Integer.toString(playersT2MidFielder.get(0).getNumber()));
					btoTeamBMidFielder[2].setVisibility(View.VISIBLE);
				}else{
					btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2MidFielder.size() >= 2){
					btoTeamBMidFielder[0].setText(Integer.toString(playersT2MidFielder.get(1).getNumber()));
					btoTeamBMidFielder[0].setVisibility(View.VISIBLE);
				}else{
					btoTeamBMidFielder[0].setVisibility(View.INVISIBLE);
				}
				
				if(playersT2MidFielder.size() >= 3){
					btoTeamBMidFielder[1].setText(Integer.toString(playersT2MidFielder.get(2).getNumber()));
					btoTeamBMidFielder[1].setVisibility(View.VISIBLE);
				}else{
					btoTeamBMidFielder[1].setVisibility(View.INVISIBLE);
				}
			}else{
				btoTeamBMidFielder[2].setVisibility(View.INVISIBLE);
				btoTeamBMidFielder[0].setVisibility(View.INVISIBLE);
				btoTeamBMidFielder[1].setVisibility(View.INVISIBLE);
			}			
		}
	}

	// Obtenemos una lista de jugadores filtrada por su posición
	private List<Player> getPlayersByPosition(List<Player> playerList, String position){
		// Returns a new list holding the matching players in their input order. An empty input, or
		// no match, gives an empty list rather than null, which the size checks in
		// setPlayerPosition rely on.
		List<Player> temp = new ArrayList<Player>();
		for(Player p: playerList){
			if(p.getPositionShortName().equalsIgnoreCase(position)){
				temp.add(p);
			}
		}		
		return temp;
	}
}
