/*
 * Keeps a round score in which each answer type has its own place value: 10000 for a clean correct
 * answer, 100 for a correct answer with a slip, and 1 for a wrong one. The counts can then be read
 * back by division and remainder. Best scores are stored in preferences under a key built from
 * region, mode string and difficulty. loadBest also sets percentage milestone flags measured
 * against a perfect score.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;

import java.io.Serializable;

import dralabex.prefs.PreferenceHelper;
import dralabex.politicalmap2.library.regions.MapFactory;

public class ScoreBoard implements Serializable {
	public boolean reached20 = false;
	public boolean reached40 = false;
	public boolean reached60 = false;
	public boolean reached80 = false;
	public boolean reached100 = false;
	private int pointsPerfect = 10000;
	private int pointsHinted = 100;
	private int pointsWrong = 1;

	private String buildScoreKey(ContinentChoice region, GameModes gameModes, DifficultyChoice difficulty) {
		String result = "score_" + region.toString();

		result = result + "_" + gameModes.toString();

		result = result + "_" + difficulty.toString();

		return result;
	}

	public int score;


	public void reset() {
		this.score = 0;
	}

	public void saveIfBest(Activity activity, ContinentChoice region, GameModes gameModes, DifficultyChoice difficulty) {
		String key = this.buildScoreKey(region, gameModes, difficulty);

		ScoreBoard mejor = new ScoreBoard();
		mejor.loadBest(activity, region, gameModes, difficulty);

		// Only a strictly higher score replaces the stored one, so a tie keeps the old value.
		if (this.score > mejor.score) {
			PreferenceHelper.saveIntPreference(activity, key, this.score);
		}
	}

	/**
	 * Decoding holds while the hinted and wrong counts each stay under 100. For example, 3 clean,
	 * 2 hinted and 5 wrong give 30205, which formatScore shows as 03/02/05.
	 */
	public void addPoints(boolean correcto, boolean mistakeMade, int errorCount) {
		if (correcto) {
			if ((!mistakeMade) && (errorCount == 0)) {
				this.score += this.pointsPerfect;
			} else {
				this.score += this.pointsHinted;
			}
		} else {
			this.score += this.pointsWrong;
		}

	}

	public int getCorrectCount() {
		return this.score / pointsPerfect;
	}

	public void loadBest(Activity activity, ContinentChoice region, GameModes gameModes, DifficultyChoice difficulty) {
		String key = this.buildScoreKey(region, gameModes, difficulty);

		this.score = PreferenceHelper.getIntPreference(activity, key, 0);

		int maxScore = MapFactory.create(activity, region).regions.length * pointsPerfect;

		// Perfect means every region on that map answered cleanly. Integer division rounds down,
		// so 45000 out of 50000 gives 90 and sets the 20 to 80 flags but not reached100.
		int percent = this.score * 100 / maxScore;

		if (percent > 0) {
			if (percent >= 20) this.reached20 = true;
			if (percent >= 40) this.reached40 = true;
			if (percent >= 60) this.reached60 = true;
			if (percent >= 80) this.reached80 = true;
			if (percent == 100) this.reached100 = true;
		}
	}

	public int getHintCount() {
		// The remainder drops the clean answers, and the division drops the wrong ones.
		return (this.score % pointsPerfect) / pointsHinted;
	}

	public int getMistakeCount() {
		return (this.score % pointsHinted);
	}

	public String formatScore() {
		int aciertos = this.getCorrectCount();
		int palia = this.getHintCount();
		int errores = this.getMistakeCount();

		String buffer = String.format("%1$02d", aciertos);

		buffer = buffer + "/" + String.format("%1$02d", palia);

		buffer = buffer + "/" + String.format("%1$02d", errores);

		return buffer;
	}
}
