/*
 * Shows one continent's setup screen: it reads the map code passed as the "mapa" extra, shows that
 * continent's name and picture, and lets the user pick quiz modes and difficulty with switches.
 * Each switch is restored from, and written back to, the default shared preferences, and study
 * mode greys out and overrides the other choices. After each switch change and on each resume, the
 * best stored score and its five stars are reloaded for the current map, mode and level. The play
 * button shows the shared interstitial ad and launches the map game once the ad closes or fails.
 */
package dralabex.politicalmap2.menu;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import dralabex.ads.AdCallback;
import dralabex.prefs.PreferenceHelper;
import dralabex.politicalMap.R;
import dralabex.politicalmap2.game.ContinentChoice;
import dralabex.politicalmap2.game.DifficultyChoice;
import dralabex.politicalmap2.game.GameModes;
import dralabex.politicalmap2.game.MapActivity;
import dralabex.politicalmap2.game.ScoreBoard;
import dralabex.politicalmap2.game.ScoreStore;

public class ItemDetailActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * All view fields stay null until onCreate binds them, so no helper below may run before that;
	 * the score and star views are bound last, after the listeners are attached.
	 */
	SwitchCompat studySwitch = null;
	SwitchCompat capitalsSwitch = null;
	SwitchCompat countriesSwitch = null;
	SwitchCompat flagsSwitch = null;
	SwitchCompat coatOfArmsSwitch = null;
	SwitchCompat hardLevelSwitch = null;
	TextView scoreText = null;
	ImageView star1Image = null;
	ImageView star2Image = null;
	ImageView star3Image = null;
	ImageView star4Image = null;
	ImageView star5Image = null;

	/**
	 * Fills or empties one star using the platform's built-in big star drawables.
	 */
	private void setStarImage(ImageView star, boolean filled) {
		if (filled)
			star.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.star_big_on));
		else
			star.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.star_big_off));
	}

	private ContinentChoice getSelectedMap() {
		ContinentChoice continentChoice = new ContinentChoice();

		// Requires the launching intent to carry a "mapa" string extra, as
		// ItemListActivity.openMap supplies; a fresh ContinentChoice is built on every call.
		continentChoice.setContinent(getIntent().getExtras().getString("mapa"));

		return continentChoice;
	}

	private DifficultyChoice getSelectedLevel() {
		DifficultyChoice selectedLevel = new DifficultyChoice();

		// Only two levels exist here: a checked hard switch gives "dificil", anything else gives
		// "facil".
		if (hardLevelSwitch.isChecked())
			selectedLevel.setLevel("dificil");
		else
			selectedLevel.setLevel("facil");

		return selectedLevel;
	}

	private GameModes getSelectedGameType() {
		GameModes selectedGameTypeSwicthes = new GameModes();

		// Study mode wins outright: when it is on, only the learn flag is set and the four quiz
		// switches are ignored even if checked. Otherwise each checked switch adds its mode, so
		// several can be combined, for example countries plus flags.
		if (//Comprobación de estudio
				studySwitch.isChecked())
			selectedGameTypeSwicthes.setLearnEnabled(true);
		else {
			//Comprobación de países
			if (countriesSwitch.isChecked())
				selectedGameTypeSwicthes.setCountriesEnabled(true);

			//Comprobación de capitales
			if (capitalsSwitch.isChecked())
				selectedGameTypeSwicthes.setCapitalsEnabled(true);

			//Comprobación de las banderas
			if (flagsSwitch.isChecked())
				selectedGameTypeSwicthes.setFlagsEnabled(true);

			//Comprobación de los escudos
			if (coatOfArmsSwitch.isChecked())
				selectedGameTypeSwicthes.setShieldsEnabled(true);
		}

		return selectedGameTypeSwicthes;
	}

	private void startGame() {
		// Forcing a default first means the game never receives a selection with no quiz mode;
		// once listeners are attached, this setChecked also fires onCheckedChanged, which saves
		// the preference and refreshes the score.
		ensureDefaultOption();

		Intent gameStart = new Intent(this, MapActivity.class);

		// The three choices travel as their toString forms under the keys "continente", "tipo" and
		// "nivel".
		gameStart.putExtra("continente", getSelectedMap().toString());
		gameStart.putExtra("tipo", getSelectedGameType().toString());
		gameStart.putExtra("nivel", getSelectedLevel().toString());

		startActivity(gameStart);
	}

	private void ensureDefaultOption() {
		// Only the four quiz switches count; study and hard level are not considered. With all
		// four off, countries is turned back on, matching its preference default of true.
		if (!capitalsSwitch.isChecked() && !countriesSwitch.isChecked() && !flagsSwitch.isChecked() && !coatOfArmsSwitch.isChecked())
			countriesSwitch.setChecked(true);
	}

	public void updateSwitchStates() {
		// Disabling rather than unchecking keeps the stored quiz choices, so turning study off
		// brings them back.
		if ( //Si el modo estudiar está activado, deshabilito el resto de opciones
			studySwitch.isChecked()
		) {
			capitalsSwitch.setEnabled(false);
			countriesSwitch.setEnabled(false);
			flagsSwitch.setEnabled(false);
			coatOfArmsSwitch.setEnabled(false);
			hardLevelSwitch.setEnabled(false);
		} else {
			capitalsSwitch.setEnabled(true);
			countriesSwitch.setEnabled(true);
			flagsSwitch.setEnabled(true);
			coatOfArmsSwitch.setEnabled(true);
			hardLevelSwitch.setEnabled(true);
			// Turning study off cannot leave zero quiz modes, because the default is enforced
			// here.
			ensureDefaultOption();
		}
	}

	public void updateScore() {
		// Study mode has no score, so it shows zero and five empty stars instead of reading stored
		// results.
		if (getSelectedGameType().isLearnEnabled()) {
			scoreText.setText("0");
			setStarImage(star1Image, false);
			setStarImage(star2Image, false);
			setStarImage(star3Image, false);
			setStarImage(star4Image, false);
			setStarImage(star5Image, false);
		} else {
			ScoreBoard current = new ScoreBoard();

			// The best score is looked up for the exact combination of map, modes and level, so
			// changing any switch can show a different record.
			current.loadBest(this, getSelectedMap(), getSelectedGameType(), getSelectedLevel());
			scoreText.setText(current.formatScore());
			// Each star mirrors one threshold flag on the loaded board, from reached20 up to
			// reached100.
			setStarImage(star1Image, current.reached20);
			setStarImage(star2Image, current.reached40);
			setStarImage(star3Image, current.reached60);
			setStarImage(star4Image, current.reached80);
			setStarImage(star5Image, current.reached100);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every switch is persisted under its own key, so the screen for any continent starts with
		// the same choices.
		switch (buttonView.getId()) {

		case R.id.switch_study:
			PreferenceHelper.saveBooleanPreference(this, "sw_study", isChecked);

			// Only the study switch changes which other switches are usable.
			updateSwitchStates();

			break;

		case R.id.switch_countries:
			PreferenceHelper.saveBooleanPreference(this, "sw_countries", isChecked);

			break;

		case R.id.switch_capitals:
			PreferenceHelper.saveBooleanPreference(this, "sw_capitals", isChecked);

			break;

		case R.id.switch_flags:
			PreferenceHelper.saveBooleanPreference(this, "sw_flags", isChecked);

			break;

		case R.id.switch_coat_of_arms:
			PreferenceHelper.saveBooleanPreference(this, "sw_coat_of_arms", isChecked);

			break;

		case R.id.switch_hard_level:
			PreferenceHelper.saveBooleanPreference(this, "sw_hard_level", isChecked);

			break;
		}

		// Runs for every switch, since modes and level together select which best score applies.
		updateScore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);

		setSupportActionBar(findViewById(R.id.detail_toolbar));

		ImageView mapImageView = findViewById(R.id.myDetailImage);
		TextView tvNameMap = findViewById(R.id.myDetailText);

		ContinentChoice selectedMap = new ContinentChoice();
		// The map code is read again here to pick the title string and picture; a code matching
		// none of the seven continents leaves the layout's default text and image.
		selectedMap.setContinent(getIntent().getExtras().getString("mapa"));

		if (selectedMap.isEuropa()) {
			tvNameMap.setText(R.string.europa);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_europe));
		} else if (selectedMap.isSudamerica()) {
			tvNameMap.setText(R.string.suramerica);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_southamerica));
		} else if (selectedMap.isNorteamerica()) {
			tvNameMap.setText(R.string.norteamerica);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_northamerica));
		} else if (selectedMap.isAmericaCentral()) {
			tvNameMap.setText(R.string.americacentral);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_centralamerica));
		} else if (selectedMap.isOceania()) {
			tvNameMap.setText(R.string.oceania);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_oceania));
		} else if (selectedMap.isAfrica()) {
			tvNameMap.setText(R.string.africa);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_africa));
		} else if (selectedMap.isAsia()) {
			tvNameMap.setText(R.string.asia);
			mapImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_asia));
		}

		// Copies whatever text the branch above set into the toolbar title.
		getSupportActionBar().setTitle(tvNameMap.getText());

		studySwitch = findViewById(R.id.switch_study);
		capitalsSwitch = findViewById(R.id.switch_capitals);
		countriesSwitch = findViewById(R.id.switch_countries);
		flagsSwitch = findViewById(R.id.switch_flags);
		coatOfArmsSwitch = findViewById(R.id.switch_coat_of_arms);
		hardLevelSwitch = findViewById(R.id.switch_hard_level);

		// States are restored before listeners are attached, so these setChecked calls neither
		// resave preferences nor call updateScore while the score views are still unbound.
		studySwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_study", false));
		capitalsSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_capitals", false));
		countriesSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_countries", true));
		flagsSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_flags", false));
		coatOfArmsSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_coat_of_arms", false));
		hardLevelSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sw_hard_level", false));

		// Also runs before the listeners exist, so a default forced here is shown but not saved
		// until the user changes a switch.
		updateSwitchStates();

		studySwitch.setOnCheckedChangeListener(this);
		capitalsSwitch.setOnCheckedChangeListener(this);
		countriesSwitch.setOnCheckedChangeListener(this);
		flagsSwitch.setOnCheckedChangeListener(this);
		coatOfArmsSwitch.setOnCheckedChangeListener(this);
		hardLevelSwitch.setOnCheckedChangeListener(this);

		// Controlador del Toolbar en esta actividad
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);

		FloatingActionButton floatingActionButton = findViewById(R.id.fab_play);
		floatingActionButton.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The interstitial is the static field created in ItemListActivity.onCreate;
					// the game starts only from the ad callback, whether the ad closed normally or
					// reported an error.
					ItemListActivity.interstitialAd.show(
						new AdCallback() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();

								startGame();
							}

							@Override
							public void onAdError(Exception error) {
								super.onAdError(error);

								startGame();
							}
						}
					);
				}
			}
		);

		new ScoreStore(this).getScore(getIntent().getExtras().getString("mapa"), "facil", getSelectedGameType());

		// Score views are bound only now, so updateScore must not run earlier in onCreate.
		scoreText = findViewById(R.id.myDetailScore);
		star1Image = findViewById(R.id.myDetailStart1);
		star2Image = findViewById(R.id.myDetailStart2);
		star3Image = findViewById(R.id.myDetailStart3);
		star4Image = findViewById(R.id.myDetailStart4);
		star5Image = findViewById(R.id.myDetailStart5);

		updateScore();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		getDelegate().onPostResume();

		// Refreshes after returning from a game, when a new best score may have been stored, and
		// reapplies the switch enabling rules.
		updateScore();
		updateSwitchStates();
	}
}
