package com.norvitix.tonictoken;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.example.games.basegameutils.GameHelper;
import com.norvitix.tonictoken.googleplay.IGooglePlayGameListener;
import com.norvitix.tonictoken.googleplay.IGooglePlayGamefacade;

/**
 * Main Activity. Starts application and creates the game view.
 * Create screen for AdMob advertisements
 */
public class MainActivity extends AndroidApplication implements IMenuActionListener, IActivityRequestHandler, IGooglePlayGamefacade, GameHelper.GameHelperListener  {
	
	// activity message to handle
	private final int SHOW_CREDIT = 0;
	/**
	 * These codes are only meaningful to the handler switch below. Values must stay distinct.
	 */
	private final int SHOW_RULES = 1;
	private final int REFRESH_ADS = 2;
	private final int SHOW_ADS = 3;
	private final int HIDE_ADS = 4;
	
	final int RC_RESOLVE = 5000; 
	final int RC_UNUSED = 5001;

	protected Handler handler;    
    private AdView adView;    
    
    // play services
    
    private GameHelper m_gameHelper;		
	private LeaderBoardListener m_leaderBoardListener; 	
	private IGooglePlayGameListener m_googlePlayGameListener; 
	
	/**
	 * Constructor.
	 */
	public MainActivity() {		
	   // The Handler is created on the thread that builds the activity, so messages sent from the
	   // game thread run on the UI thread, and adView and the dialogs are only touched there.
	   handler = new Handler() {
	        public void handleMessage(Message message) {
	          switch (message.what) {
	          // Credits use dialog id 0 and rules use id 1. onCreateDialog builds Rules for 1 and
	          // Credits for anything else, so these ids must stay in step.
	          case SHOW_CREDIT:
	            showDialog(0);	              
	            break;
	          case SHOW_RULES:
	              showDialog(1);	                
	              break;
	          case REFRESH_ADS:
	        	  // Each refresh loads a fresh AdRequest built here.
	        	  adView.loadAd(new AdRequest());	        	
	            break;
	          
	          case SHOW_ADS:
	        	  adView.setVisibility(View.VISIBLE);	        	  
	            break;
	            
	          case HIDE_ADS:
	        	  adView.setVisibility(View.GONE);	        	  
	            break;
	          }
	        }
	      };	          
	      
	      // Play services
	      
	      // GameHelper.setup expects a GameHelperListener to call back on; MainActivity
	      // implements the interface.
	      m_gameHelper = new GameHelper(this); 	      
	      m_leaderBoardListener = new LeaderBoardListener(this);   	      
	}
	
	/**
	 * Create the game view, the ads view and set up Play services.
	 * 
	 */
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();        
        cfg.useGL20 = true;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useWakelock = true;
        RelativeLayout layout = new RelativeLayout(this);        
        
        // Do the stuff that initialize() would do for you
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
         
        // Create the libgdx View
        View gameView = initializeForView(new TonicTokenGame(this, this, this), cfg);
        
        // Create and setup the Ads AdMob view
        adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        AdRequest adRequest = new AdRequest();        
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(adRequest);
        
        // The banner starts hidden and only appears after showAds(true).
        adView.setVisibility(View.GONE);          
        
        // Add the libgdx view
        layout.addView(gameView);
         
        // Add the AdMob view
        RelativeLayout.LayoutParams adParams = 
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                 
        // Added after gameView, so the banner is drawn on top of the game, bottom-centred.
        layout.addView(adView, adParams);	
        
        //  Play services
        
        m_gameHelper.setup(this);
        // Valid only after setup(). Play Games popups are attached to the game view because the
        // layout is not yet content.
        m_gameHelper.getGamesClient().setViewForPopups(gameView);
        
        m_gameHelper.setSigningInMessage(getString(R.string.signing_in));
        m_gameHelper.setSigningOutMessage(getString(R.string.signing_out));
        m_gameHelper.setUnknownErrorMessage(getString(R.string.signing_error));
         
        // Hook it all up
        setContentView(layout);		
	}
	
	/**
	 * Activation of Ads view for a particular screen.
	 */
	public void showAds(boolean showAds) {
		// Posted rather than applied directly, so the game thread can call this safely.
		handler.sendEmptyMessage(showAds ? SHOW_ADS:HIDE_ADS);		
	}
	
	/**
	 * Refresh Ads.
	 * 
	 */
	public void refreshAds() {
		 handler.sendEmptyMessage(REFRESH_ADS);	
	}
	
	/**
	 * Show Rules dialog.
	 * 
	 */
	public void displayRules() {
		handler.sendEmptyMessage(SHOW_RULES);		
	}
	
	/**
	 * Show Credits dialog.
	 * 
	 */
	public void displayCredits() {
		handler.sendEmptyMessage(SHOW_CREDIT);		
	}
	
	/**
	 * Build requested dialog.
	 * 
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
	      Dialog dialog;
	      
	      switch(id) {
	        case 1:
	          dialog = new RulesDialog(this);
	          break;	          
	        default:
	          dialog = new CreditsDialog(this);
	      }
	 
	      return dialog;
    }
	
	/**
	 * Return current language used in application.
	 * 
	 */
	@Override
	public String getLanguage() {
		return getString(R.string.language);
	}
	
	/**
	 * Called when activity will start interacting with the user.
	 * 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// GameHelper must see every start and stop to connect and disconnect with the activity.
		m_gameHelper.onStart(this);			
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		m_gameHelper.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Forwarded so GameHelper can complete sign-in resolutions started with
		 // startActivityForResult.
		 m_gameHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Signed in Google Play.
	 * 
	 */
	@Override
	public void signIn(IGooglePlayGameListener listener)
	{			
		// The listener is stored before sign-in starts so the callbacks below reach it.
		m_googlePlayGameListener = listener;
		try {
			
			runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					// runOnUiThread runs this immediately when already on the UI thread and
					// otherwise posts it. A posted run is not covered by the surrounding catch.
					m_gameHelper.beginUserInitiatedSignIn();					
				}
			});
		}
		catch (Exception ex) {
			
			Log.e("TonicToken", ex.getMessage());			
		}		
		
	}
	
	/**
	 * Signed out Google Play.
	 * 
	 */
	public void signOut()
	{
		try {
			
			runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					m_gameHelper.signOut();					
				}
			});
		}
		catch (Exception ex) {
			
			Log.e("TonicToken", ex.getMessage());			
		}				
	}
	
	/**
	 * Check if user is signed in Google Play.
	 * 
	 */
	@Override
	public boolean isSignedIn()
	{
		return m_gameHelper.isSignedIn();
	}
	
	/**
	 * Submit score to the easy 4x4 leaderboard.
	 * 
	 */
	@Override
	public void submitScore(int score) {
		
		Log.i("TonicToken", "Submit score : " + score);
				
		// submit score to easy 4x4 leaderboard
		m_gameHelper.getGamesClient().submitScore(getString(R.string.leaderboard_easy_4x4), score);				
	}
	
	/**
	 * Display scoregames activity of Google Play.
	 * 
	 */
	@Override
	public void getScores() {
		
		 // The Play Games activities are only opened when signed in. RC_UNUSED marks a result
		 // nobody acts on.
		 if (isSignedIn()) {
			 // show leaderboard display			 
			 startActivityForResult(m_gameHelper.getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
		 }
	}
	
	/**
	 * Get scoregames data of Google Play.
	 * 
	 */
	public void getScoresData()
	{
		// Results arrive asynchronously in m_leaderBoardListener. Only the easy 4x4 board is read.
		m_gameHelper.getGamesClient().
		loadPlayerCenteredScores(m_leaderBoardListener, getString(R.string.leaderboard_easy_4x4), 1, 1, 25);
	}
	
	/**
	 * Display achievements activity of Google Play.
	 * 
	 */
	@Override
	public void getAchievements() {
		
		 if (isSignedIn()) {
			 // show achievements display			 
			 startActivityForResult(m_gameHelper.getGamesClient().getAchievementsIntent(), RC_UNUSED);
		 }
	}
	
	/**
	 * Submit score of selected leaderboard.
	 * 
	 * @param difficulty
	 * @param boardSize
	 * @param elapsedTimeInMillis
	 * 
	 */
	@Override
	public void submitScore(Difficulty difficulty, BoardSize boardSize, long elapsedTimeInMillis)
	{
		// Nothing is submitted while signed out.
		if (isSignedIn()) {
			
			// Stays null only if difficulty matches none of the three cases.
			String leaderboardID = null; 			
			switch (difficulty)
			{												
				case EASY :
				{
					// Any size other than SIZE4x4 goes to the 5x5 board. The elapsed time in
					// milliseconds is the submitted score.
					if (boardSize == BoardSize.SIZE4x4)
						leaderboardID = getString(R.string.leaderboard_easy_4x4);
					else
						leaderboardID = getString(R.string.leaderboard_easy_5x5);
					break;
				}
				case MODERATE :
				{
					if (boardSize == BoardSize.SIZE4x4)
						leaderboardID = getString(R.string.leaderboard_medium_4x4);
					else
						leaderboardID = getString(R.string.leaderboard_medium_5x5);
					break;
				}	
				case CHALLENGING :
				{
					if (boardSize == BoardSize.SIZE4x4)
						leaderboardID = getString(R.string.leaderboard_hard_4x4);
					else
						leaderboardID = getString(R.string.leaderboard_hard_5x5);					
					break;
				}
				
			}
		
			// submit score to selected leaderboard			
			m_gameHelper.getGamesClient().submitScore(leaderboardID, elapsedTimeInMillis);
		}		
	}
	
	/**
	 * Callback when sign in failed.
	 * 
	 */
	@Override
	public void onSignInFailed() {
	     
		Log.i("TonicToken", "Sign in failed");
		
		// Null until signIn() is called, so callbacks from an automatic sign-in at start are only
		// logged.
		if (m_googlePlayGameListener != null)
			m_googlePlayGameListener.signInFailed();	     
	}

	/**
	 * Callback when sign in succeeded.
	 * 
	 */
	@Override
	public void onSignInSucceeded() {

		Log.i("TonicToken", "Sign in succeeded");
		
		if (m_googlePlayGameListener != null)
			m_googlePlayGameListener.signInSucceeded();		
		
	}	
		
	/**
	 * Unlock achievement dealing with games played.
	 * 
	 */
	@Override
	public void incrementGamePlayed()
	{
		
		if (isSignedIn()) {
			
			// One played game advances all three counters by 1, e.g. the 10th game completes
			// play_10 while play_50 is at 10.
			m_gameHelper.getGamesClient().incrementAchievement(getString(R.string.achievement_play_10), 1);
			m_gameHelper.getGamesClient().incrementAchievement(getString(R.string.achievement_play_50), 1);
			m_gameHelper.getGamesClient().incrementAchievement(getString(R.string.achievement_play_100), 1);
		}
	}
	
	/**
	 * Unlock achievement dealing with games won.
	 * 
	 */
	@Override
	public void incrementGameWon(Difficulty difficulty)
	{	
		if (isSignedIn()) {
			
			switch (difficulty)
			{												
				case EASY :
				{
					m_gameHelper.getGamesClient().unlockAchievement(getString(R.string.achievement_win_easy));
					break;
				}
				case MODERATE :
				{
					m_gameHelper.getGamesClient().unlockAchievement(getString(R.string.achievement_win_moderate));
					break;
				}	
				case CHALLENGING :
				{
					m_gameHelper.getGamesClient().unlockAchievement(getString(R.string.achievement_win_challenging));					
					break;
				}				
			}
			
			// Every win, whatever the difficulty, also advances the shared win counter.
			m_gameHelper.getGamesClient().incrementAchievement(getString(R.string.achievement_win_100), 1);
		}
	}
	
	/**
	 * Unlock cpu ran out of time achievement.
	 * 
	 */
	@Override
	public void opponentOutOfTime()
	{		
		if (isSignedIn()) {
			
			m_gameHelper.getGamesClient().unlockAchievement(getString(R.string.achievement_cpu_outoftime));
		}
	}
	
	/**
	 * Unlock win at last second achievement.
	 * 
	 */
	@Override
	public void winAtLastSecond()
	{
		if (isSignedIn()) {
			
			m_gameHelper.getGamesClient().unlockAchievement(getString(R.string.achievement_low_time));
		}		
	}			
}
