/*
 * Runs one map quiz. pickNextCountry draws a region not yet asked and sets the prompt. handleTap
 * sorts a tap into a correct answer, a wrong guess or a miss. advanceStage then chains the
 * optional capital, flag and shield sub-questions before scoring and drawing the next region.
 * Shared state links these steps: currentCountry is the region being asked, errorCount and
 * mistakeMade feed the ScoreBoard, answering blocks taps between a resolved answer and the next
 * prompt, and snapshot keeps a copy of the map bitmap so red guess marks can be painted over. In
 * learn mode a tap opens an info dialog instead, and nothing is scored.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import dralabex.politicalMap.R;
import dralabex.ads.RandomUtils;
import dralabex.politicalmap2.config.CountryResources;
import dralabex.politicalmap2.config.MapConfig;
import dralabex.politicalmap2.config.SoundPlayer;
import dralabex.politicalmap2.config.SoundPlayer.SoundEffect;
import dralabex.politicalmap2.library.imagezoom.ImageViewTouch;
import dralabex.politicalmap2.library.imagezoom.QuizView;
import dralabex.politicalmap2.library.regions.MapLayer;
import dralabex.politicalmap2.library.regions.Region;

public class MapQuizGame {
	protected Context context = null;
	protected MapLayer mapData = null;
	protected QuizView quizView = null;
	private ContinentChoice region = null;
	protected ImageViewTouch mapView = null;
	/**
	 * Index of the right entry in the list last built by buildChoices, read by the capital
	 * dialogs' click handlers.
	 */
	protected int correctChoice;
	/**
	 * Counts wrong map taps on the current region. It is reached through synchronized accessors
	 * and reset for each new region.
	 */
	private int errorCount;
	protected MessageToaster toaster = null;
	protected CountryResources countryResources = null;
	protected Handler handler = new Handler();
	/**
	 * Copy of the map bitmap. restoreSnapshot paints it back over the live map, recycles it and
	 * sets this field to null.
	 */
	protected Bitmap snapshot = null;
	protected GameModes gameModes = null;
	protected boolean finished = false;

	public final long startTime = System.currentTimeMillis();
	private DifficultyChoice difficulty = new DifficultyChoice();

	/**
	 * While false, handleTap ignores every tap. Only pickNextCountry sets it true.
	 */
	private boolean answering = false;
	private Region currentCountry = null;
	/**
	 * Number of regions not yet asked. pickNextCountry ends the game when it reaches zero.
	 */
	private int remainingCountries = 0;
	private ScoreBoard scoreBoard = null;
	/**
	 * Set when a sub-question about the current region is answered wrong. It makes the answer
	 * score the hinted amount, and colours the region orange when several modes are on.
	 */
	protected boolean mistakeMade = false;

	public MapQuizGame(Context context, MapLayer mapData, QuizView quizView, ContinentChoice region, GameModes gameModes, DifficultyChoice difficulty) {
		this.context = context;
		this.mapData = mapData;
		this.quizView = quizView;
		this.region = region;
		this.gameModes = gameModes;
		this.difficulty = difficulty;
		// reset reads mapData and quizView, so both must be non-null here. No region is asked, and
		// taps are ignored, until pickNextCountry runs.
		this.reset();
	}

	/**
	 * Draws random regions until one's capital name is not already in existing, skipping null
	 * slots. If every capital name is already taken, the loop never ends.
	 */
	private String pickUniqueCapital(String[] existing) {
		String name = null;
		boolean yaCogido = true;

		while (yaCogido) {
			// floor(random * n + 1) - 1 yields an index from 0 to n-1. For example, with n = 10
			// and a random value of 0.95, floor(10.5) - 1 = 9.
			int posicion = (int) Math.floor(Math.random() * this.mapData.regions.length + 1) - 1;
			name = this.getCountryResources().getCapitalName(this.mapData.regions[posicion], context);
			yaCogido = false;

			for (int i = 0; i < existing.length; i++) {
				if ((existing[i] != null) && (existing[i].equals(name))) {
					// Pushing i to the length ends the scan at the first match.
					i = existing.length;

					yaCogido = true;
				}
			}
		}

		return name;
	}

	/**
	 * Same contract as pickUniqueCapital but compares regions by key; needs more regions than
	 * existing holds.
	 */
	private Region pickUniqueCountry(ArrayList<Region> existing) {
		int posicion = (int) Math.floor(Math.random() * this.mapData.regions.length + 1) - 1;
		Region pais = this.mapData.regions[posicion];
		boolean yaCogido = false;

		for (Region p : existing) yaCogido = (p.getKey() == pais.getKey()) ? true : yaCogido;

		// Redraws until the key differs from the key of every candidate chosen so far.
		while (yaCogido) {
			posicion = (int) Math.floor(Math.random() * this.mapData.regions.length + 1) - 1;
			pais = this.mapData.regions[posicion];
			yaCogido = false;

			for (Region p : existing) yaCogido = (p.getKey() == pais.getKey()) ? true : yaCogido;
		}

		return pais;
	}

	private synchronized void setAnswering(boolean value) {
		this.answering = value;
	}

	private enum QuestionStage {
		primera, capital, bandera, escudo,
	}

	/**
	 * The sub-questions run in the order capital, flag, shield. Each one is asked only if its mode
	 * is enabled, the given stage comes before it, and it is not the primary mode already answered
	 * on the map. For example, with primary Paises and capitals and shields on: primera shows the
	 * capital dialog, capital goes on to the shield question, and escudo colours and scores the
	 * region. With a single mode the region is coloured and scored at once.
	 */
	private void advanceStage(QuestionStage etapaPregunta) {
		if ((etapaPregunta == QuestionStage.primera) && (!this.gameModes.hasMultipleModes())) {
			this.colorMap(SoundEffect.correcto);
			this.advanceAfterCorrect();
		} else if (this.gameModes.isCapitalsEnabled() && (etapaPregunta == QuestionStage.primera) && (!this.gameModes.isMode(GameModes.GameMode.Capitales))) {
			SoundPlayer.play(context, SoundEffect.correcto);
			this.showCapitalChoice();
		} else if (this.gameModes.isFlagsEnabled() && ((etapaPregunta == QuestionStage.primera) || (etapaPregunta == QuestionStage.capital)) && (!this.gameModes.isMode(GameModes.GameMode.Banderas))) {
			SoundPlayer.play(context, SoundEffect.correcto);
			this.showPictureChoice(QuestionStage.bandera);
		} else if (this.gameModes.isShieldsEnabled() && ((etapaPregunta == QuestionStage.primera) || (etapaPregunta == QuestionStage.capital) || (etapaPregunta == QuestionStage.bandera)) && (!this.gameModes.isMode(GameModes.GameMode.Escudos))) {
			SoundPlayer.play(context, SoundEffect.correcto);
			this.showPictureChoice(QuestionStage.escudo);
		} else {
			this.colorMap(SoundEffect.correcto);
			this.advanceAfterCorrect();
		}
	}

	/**
	 * Learn-mode handler. It paints the tapped region in the next cycling colour and opens a
	 * dialog with its name, capital, flag and shield. Nothing is scored.
	 */
	private void showCountryInfo(final Region pais) {
		int color = ColorCycler.nextColor();

		pais.drawShapes(new Canvas(this.mapData.getBitmap()), context, color);

		SoundPlayer.play(context, SoundEffect.correcto);

		final CountryDialogFragment dialog = new CountryDialogFragment();

		int textoId = this.getCountryResources().getNameResId(pais, context);
		int capitalId = this.getCountryResources().getCapitalResId(pais, context);
		int flagId = this.getCountryResources().getFlagResId(pais, context);
		int shieldId = this.getCountryResources().getCoatOfArmsResId(pais, context);

		dialog.showCountry(context, textoId, capitalId, flagId, shieldId);
	}

	/**
	 * Reveals the answer after too many wrong taps. It scores the region as wrong, restores the
	 * snapshot to erase the red guesses, and then draws currentCountry in red with its label, not
	 * the tapped region. Finally it pans the view to it.
	 */
	private void handleFinalMistake(Region pais) {

		// Taps stay blocked during the pan, until the delayed callback calls pickNextCountry.
		this.setAnswering(false);

		// A wrong answer adds ScoreBoard's one-point value, whatever the error count.
		this.recordScore(false, mistakeMade, this.getErrorCount());
		Log.i("DRALABEX", "ultima incorrecta");
		this.resetErrors();
		Bitmap bitmap = this.mapData.getBitmap();

		pais.setMarked(true);

		this.restoreSnapshot();

		// On hard difficulty a clean copy is taken before the red reveal is drawn, so the next
		// restore also erases the reveal. On other difficulties the reveal stays on the map.
		if (difficulty.isDificil()) this.saveSnapshot();

		final Canvas canvas = new Canvas(bitmap);

		this.currentCountry.drawShapes(canvas, context, Color.RED);

		// Capital-only games label the country with its capital, the others with its name.
		if ((!this.gameModes.isCountriesEnabled()) && (this.gameModes.isCapitalsEnabled())) {
			this.currentCountry.drawCapitalName(canvas, bitmap, context, this.getCountryResources());
		} else {
			this.currentCountry.drawCountryName(canvas, bitmap, context, this.getCountryResources());
		}

		this.panToCountry(this.currentCountry);

		SoundPlayer.play(context, SoundEffect.error);
	}

	private void paintWrongCountry(Region pais) {
		Canvas canvas = new Canvas(this.mapData.getBitmap());
		pais.drawShapes(canvas, context, Color.RED);
	}

	/**
	 * The bitmap-coordinate gap between the view centre and the region centre is scaled to screen
	 * pixels by the ratio of displayed size to bitmap size. For example, a displayed width of 2000
	 * over a bitmap width of 1000 turns a gap of 50 into a scroll of 100.
	 */
	private void panToCountry(Region pais) {
		float aX = this.mapView.getCenterX();
		float aY = this.mapView.getCenterY();

		float bX = pais.getCenterX();
		float bY = pais.getCenterY();

		float desplazamientoX = (aX - bX) * this.mapView.getBitmapRect().width() / this.mapView.getDisplayBitmap().getWidth();
		float desplazamientoY = (aY - bY) * this.mapView.getBitmapRect().height() / this.mapView.getDisplayBitmap().getHeight();

		this.mapView.animateScrollBy(desplazamientoX, desplazamientoY, 1200.0F);

		// The prompt is cleared while the view scrolls to the answer.
		this.quizView.setPregunta("");

		final Runnable pantallaPregunta = new Runnable() {
			public void run() {
				// The follow-up capital question, when it runs, is never scored, because
				// pickNextCountry clears mistakeMade.
				if (MapConfig.askCapitalAfterReveal() && MapQuizGame.this.gameModes.isCountriesEnabled() && MapQuizGame.this.gameModes.isCapitalsEnabled()) {
					MapQuizGame.this.showCapitalChoiceAfterReveal();
				} else {
					MapQuizGame.this.pickNextCountry();
				}
			}
		};

		// The next step starts 1.5 s after the 1.2 s scroll begins. releaseResources removes this
		// callback if it is still pending.
		this.handler.postDelayed(pantallaPregunta, 1500);
	}

	private synchronized void incrementErrors() {
		errorCount++;
	}

	private synchronized void resetErrors() {
		errorCount = 0;
	}

	private synchronized int getErrorCount() {
		return errorCount;
	}

	private synchronized boolean isAnswering() {
		return answering;
	}

	private ScoreBoard getScoreBoard() {
		if (scoreBoard == null) scoreBoard = new ScoreBoard();

		return scoreBoard;
	}

	/**
	 * Capital sub-question. The correct index comes from buildChoices via correctChoice. A wrong
	 * pick still advances to the next stage, but only after the player dismisses the message; it
	 * also sets mistakeMade and adds one error, which lowers the score.
	 */
	private void showCapitalChoice() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String[] capitales = this.buildChoices();

		builder.setTitle(R.string.capital);

		builder.setItems(capitales, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (MapQuizGame.this.correctChoice == item) {
					MapQuizGame.this.advanceStage(QuestionStage.capital);
				} else {
					// mistakeMade is set before colorMap so the region is painted orange when
					// several modes are on.
					MapQuizGame.this.mistakeMade = true;

					MapQuizGame.this.colorMap(SoundEffect.error);

					AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
					builder4.setMessage(context.getText(R.string.incorrecto).toString().replace("#", MapQuizGame.this.getCountryResources().getCapitalName(MapQuizGame.this.currentCountry, context)));
					builder4.setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							// The error is counted only once the message is dismissed. Because
							// errorCount is then nonzero, the answer scores the hinted amount.
							MapQuizGame.this.incrementErrors();

							MapQuizGame.this.advanceStage(QuestionStage.capital);
						}
					});
					builder4.setCancelable(false);

					builder4.show();
				}
			}
		});

		builder.create();

		builder.setCancelable(false);

		builder.show();
	}

	/**
	 * Capital question asked after a reveal. Either answer only plays a sound, and a wrong one
	 * also shows the right capital, before moving on to the next region.
	 */
	private void showCapitalChoiceAfterReveal() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String[] capitales = this.buildChoices();

		builder.setTitle(R.string.capital);

		builder.setItems(capitales, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (MapQuizGame.this.correctChoice == item) {
					SoundPlayer.play(context, SoundEffect.correcto);
					MapQuizGame.this.pickNextCountry();
				} else {
					MapQuizGame.this.mistakeMade = true;

					SoundPlayer.play(context, SoundEffect.error);

					AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
					builder4.setMessage(context.getText(R.string.incorrecto).toString().replace("#", MapQuizGame.this.getCountryResources().getCapitalName(MapQuizGame.this.currentCountry, context)));
					builder4.setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							MapQuizGame.this.pickNextCountry();
						}
					});
					builder4.setCancelable(false);

					builder4.show();
				}
			}
		});

		builder.create();

		builder.setCancelable(false);

		builder.show();
	}

	/**
	 * Small maps list every region. Otherwise the true answer goes in slot 0 plus
	 * capitalChoices-1 distinct random names. Sorting hides the slot, so correctChoice is looked
	 * up afterwards; with duplicate texts the last match wins.
	 */
	private String[] buildChoices() {
		int maxOpciones;
		final String capitalCorrecta = this.getCountryResources().getCapitalName(this.currentCountry, this.context);
		final String[] opciones;

		if (this.mapData.regions.length <= MapConfig.capitalChoices) {
			maxOpciones = this.mapData.regions.length;
			opciones = new String[maxOpciones];
			int i = 0;
			for (Region p : this.mapData.regions) {
				opciones[i] = this.getCountryResources().getCapitalName(this.mapData.regions[i], this.context);
				i++;
			}
		} else {
			maxOpciones = MapConfig.capitalChoices;
			opciones = new String[maxOpciones];
			opciones[0] = capitalCorrecta;

			// Each new name is checked against the earlier slots, slot 0 included, so the correct
			// capital never appears twice.
			for (int i = 1; i < MapConfig.capitalChoices; i++) opciones[i] = this.pickUniqueCapital(opciones);
		}

		// A fresh MessageToaster is used only for its sort; no toast is shown.
		new MessageToaster().sortAlphabetically(opciones);

		for (int i = 0; i < maxOpciones; i++)
			if (opciones[i].equals(capitalCorrecta)) this.correctChoice = i;

		return opciones;
	}

	/**
	 * Mutable full-colour copy, so it can be drawn back later.
	 */
	private void saveSnapshot() {
		this.snapshot = this.mapData.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
	}

	protected MessageToaster getToaster() {
		if (this.toaster == null) {
			this.toaster = new MessageToaster();
		}

		return this.toaster;
	}

	public void showToast(String message) {
		this.getToaster().showMessage((Activity) this.context, message);
	}

	/**
	 * Green marks a clean answer, and orange marks an answer where a sub-question went wrong with
	 * several modes on. A null sound skips playback, and invalidate makes the view redraw the
	 * changed bitmap.
	 */
	protected void colorMap(SoundEffect sonido) {
		if (sonido != null) SoundPlayer.play(this.context, sonido);

		final Canvas canvas = new Canvas(this.mapData.getBitmap());

		if (gameModes.hasMultipleModes() && mistakeMade) {
			this.currentCountry.drawShapes(canvas, context, Color.rgb(255, 123, 7));
		} else {
			this.currentCountry.drawShapes(canvas, context, Color.rgb(28, 142, 62));
		}

		this.mapView.invalidate();


	}

	/**
	 * Four-picture question. Candidates are the current country plus distinct random ones, copied
	 * into the slots starting at a random offset. For example, with pictureChoices 4 and offset 2,
	 * list items 0..3 land in slots 2,3,0,1, so the right answer is in slot 2.
	 */
	public void showPictureChoice(QuestionStage etapaPregunta) {
		ArrayList<Region> candidatos = new ArrayList<Region>();

		int huecoCorrecto = -1;

		if (this.mapData.regions.length <= MapConfig.pictureChoices) {
			for (int i = 0; i < MapConfig.pictureChoices; i++)
				candidatos.add(this.mapData.regions[i]);
		} else {
			// The current country always fills list position 0, and the other positions get
			// distinct random regions.
			candidatos.add(this.currentCountry);

			for (int i = 1; i < MapConfig.pictureChoices; i++)
				candidatos.add(this.pickUniqueCountry(candidatos));
		}

		int hueco = RandomUtils.randomInt(0, MapConfig.pictureChoices - 1);

		Region[] paises = new Region[MapConfig.pictureChoices];

		Region[] arrayCandidatos = candidatos.toArray(new Region[candidatos.size()]);

		for (int i = 0; i < MapConfig.pictureChoices; i++) {
			paises[hueco] = arrayCandidatos[i];

			if (paises[hueco].getKey() == this.currentCountry.getKey()) huecoCorrecto = hueco;

			hueco++;

			// Wrapping back to slot 0 makes the copy a rotation of the candidate list.
			if (hueco > (MapConfig.pictureChoices - 1)) hueco = 0;
		}

		QuestionDialog pregunta = new QuestionDialog();

		pregunta.setCorrect(huecoCorrecto);

		// Slots 0-3 are read directly, so this expects pictureChoices to be 4.
		if (etapaPregunta == QuestionStage.bandera) {
			pregunta.setImage01Resource(this.getCountryResources().getFlagResId(paises[0], this.context));
			pregunta.setImage02Resource(this.getCountryResources().getFlagResId(paises[1], this.context));
			pregunta.setImage11Resource(this.getCountryResources().getFlagResId(paises[2], this.context));
			pregunta.setImage12Resource(this.getCountryResources().getFlagResId(paises[3], this.context));

			pregunta.setTitleResource(R.string.bandera);

			pregunta.setListener(new QuestionDialog.QuestionListener() {
				@Override
				public void onResult(int seleccion, boolean correcto) {
					if (correcto) {
						MapQuizGame.this.advanceStage(QuestionStage.bandera);
					} else {
						// A wrong picture still advances to the next stage. Unlike the capital
						// dialog, it adds no error count and only sets mistakeMade.
						MapQuizGame.this.mistakeMade = true;
						MapQuizGame.this.advanceStage(QuestionStage.bandera);
					}
				}
			});

			pregunta.show(this.context, 2);
		} else {
			pregunta.setImage01Resource(this.getCountryResources().getCoatOfArmsResId(paises[0], this.context));
			pregunta.setImage02Resource(this.getCountryResources().getCoatOfArmsResId(paises[1], this.context));
			pregunta.setImage11Resource(this.getCountryResources().getCoatOfArmsResId(paises[2], this.context));
			pregunta.setImage12Resource(this.getCountryResources().getCoatOfArmsResId(paises[3], this.context));

			pregunta.setTitleResource(R.string.escudo);

			pregunta.setListener(new QuestionDialog.QuestionListener() {
				@Override
				public void onResult(int seleccion, boolean correcto) {
					if (correcto) {
						MapQuizGame.this.advanceStage(QuestionStage.escudo);
					} else {
						MapQuizGame.this.mistakeMade = true;
						MapQuizGame.this.advanceStage(QuestionStage.escudo);
					}
				}
			});


			pregunta.show(this.context, 3);
		}
	}

	public void setGameModes(GameModes gameModes) {
		this.gameModes = gameModes;

	}

	/**
	 * Blocks further taps and clears red guesses through the snapshot. It then starts the
	 * sub-question chain at the first stage.
	 */
	public void handleCorrectAnswer(Region pais) {
		this.setAnswering(false);

		if (this.snapshot != null) this.restoreSnapshot();

		// On hard difficulty the copy is saved before colorMap paints this region. The next
		// restore therefore also wipes this colour along with earlier ones.
		if (this.difficulty.isDificil()) this.saveSnapshot();

		this.advanceStage(QuestionStage.primera);
	}

	public void setMapView(ImageViewTouch mapa) {
		this.mapView = mapa;
	}

	/**
	 * Also refreshes the score shown in quizView after every entry.
	 */
	public void recordScore(boolean correcto, boolean mistakeMade, int errorCount) {
		getScoreBoard().addPoints(correcto, mistakeMade, errorCount);

		this.quizView.setPuntuacion(getScoreBoard());
	}

	/**
	 * Returns true only when the tap counted as an answer, right or wrong. Learn-mode taps, water,
	 * marked regions, and (outside hard difficulty) regions already asked all return false. The
	 * current country's shape is tested first, so a point it shares with another region resolves
	 * to it.
	 */
	public boolean handleTap(float x, float y) {
		boolean validClick = false;

		if (this.isAnswering()) {
			if (this.gameModes.isLearnEnabled()) {
				Region pais = this.mapData.findRegion(x, y);

				if (pais != null) {
					this.showCountryInfo(pais);
				} else {
					SoundPlayer.play(this.context, SoundEffect.agua);
				}
			} else {
				Log.i("DRALABEX", "intento");
				if (this.currentCountry == null) {

				} else {
					Region pais;

					if (this.currentCountry.containsPoint(x, y)) {
						pais = this.currentCountry;
					} else {
						pais = this.mapData.findRegion(x, y);
					}

					if (pais == null) {
						Log.i("DRALABEX", "pais == null");
						SoundPlayer.play(this.context, SoundEffect.agua);
					} else {
						// Regions already marked for this question, that is wrong guesses, play
						// the water sound.
						if (pais.isMarked()) {
							SoundPlayer.play(this.context, SoundEffect.agua);
						} else {
							if (this.currentCountry == null) {

							} else {
								// A region other than currentCountry is also accepted when
								// sameName reports a match.
								if (pais.sameName(this.currentCountry, this.gameModes, context, this.countryResources)) {
									Log.i("DRALABEX", "respuestaCorrecta");
									this.handleCorrectAnswer(pais);
									validClick = true;
								} else {
									// On hard difficulty any unmarked wrong region counts as a
									// mistake, even one asked earlier. On other difficulties, taps
									// on earlier regions just play the water sound.
									if ((this.difficulty.isDificil()) && (!pais.isMarked())) {
										Log.i("DRALABEX", "respuestaErrones");
										this.handleMistake(pais);
										validClick = true;
									} else {
										if ((pais.isSelected()) || (pais.isMarked())) {
											Log.i("DRALABEX", "paisUsado");
											SoundPlayer.play(this.context, SoundEffect.agua);
										} else {
											Log.i("DRALABEX", "respuestaErrones");
											this.handleMistake(pais);
											validClick = true;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return validClick;
	}

	public Region getCurrentCountry() {
		return currentCountry;
	}

	/**
	 * The first wrong guess saves the map so the red marks can be undone. Wrong guesses are
	 * painted until errorCount reaches mistakesBeforeReveal, and the next one reveals the answer.
	 * With mistakesBeforeReveal 2, the third wrong guess reveals it.
	 */
	public void handleMistake(Region Pais) {
		if (this.snapshot == null) {
			Log.i("DRALABEX", "salvamos imagen");
			this.saveSnapshot();
		}

		// The region is marked before branching, so a repeat tap on it is ignored.
		Pais.setMarked(true);

		if (this.getErrorCount() >= MapConfig.mistakesBeforeReveal) {
			this.handleFinalMistake(Pais);
		} else {
			Log.i("DRALABEX", "marcamos de rojo el que no es");
			this.paintWrongCountry(Pais);

			// The count rises only on non-final mistakes. handleFinalMistake resets it instead.
			this.incrementErrors();

			SoundPlayer.play(this.context, SoundEffect.intento_erroneo);
		}
	}

	public CountryResources getCountryResources() {
		if (this.countryResources == null) {
			this.countryResources = new CountryResources();
		}

		return this.countryResources;
	}

	/**
	 * Restores the full remaining count, clears errors and zeroes the displayed score. Region
	 * selected flags are not touched here.
	 */
	public void reset() {
		this.resetErrors();

		this.remainingCountries = this.mapData.regions.length;

		this.getScoreBoard().reset();

		this.quizView.setPuntuacion(getScoreBoard());
	}

	/**
	 * Picks uniformly among unselected regions. The cursor runs from 1 to remainingCountries, and
	 * the scan returns the cursor-th unselected region in array order. For example, with B, D and
	 * F unselected, a cursor of 2 picks D. This relies on remainingCountries equalling the number
	 * of unselected regions. Returns null in learn mode and when the game ends.
	 */
	public Region pickNextCountry() {
		Region sorteado = null;
		mistakeMade = false;

		if (this.gameModes.isLearnEnabled()) {
			this.setAnswering(true);
		} else {
			if (this.remainingCountries == 0) {
				this.finishGame();
			} else {
				// Clears the previous question's wrong-guess marks so those regions can be tapped
				// again.
				for (Region Pais : this.mapData.regions)
					Pais.setMarked(false);

				int cursor;
				cursor = (int) Math.floor(Math.random() * this.remainingCountries + 1);

				int current = 1;

				for (Region p : this.mapData.regions) {
					if (!p.isSelected()) {
						if (current == cursor) {
							sorteado = p;
							break;
						}

						current++;
					}
				}

				this.remainingCountries -= 1;

				this.resetErrors();

				sorteado.setSelected(true);

				this.currentCountry = sorteado;

				// The prompt follows the first enabled mode in the order countries, capitals,
				// flags, shields. Text prompts also show a toast; picture prompts do not.
				if (this.gameModes.isCountriesEnabled()) {
					String pregunta = this.getCountryResources().getCountryName(sorteado, this.context);
					this.quizView.setPregunta(pregunta);
					this.showToast(pregunta);
				} else if (this.gameModes.isCapitalsEnabled()) {
					String pregunta = this.getCountryResources().getCapitalName(sorteado, this.context);
					this.quizView.setPregunta(pregunta);
					this.showToast(pregunta);
				} else if (this.gameModes.isFlagsEnabled()) {
					int image = this.getCountryResources().getFlagResId(sorteado, this.context);
					this.quizView.setPreguntaImagen(image);
				} else if (this.gameModes.isShieldsEnabled()) {
					int image = this.getCountryResources().getCoatOfArmsResId(sorteado, this.context);
					this.quizView.setPreguntaImagen(image);
				}

				this.setAnswering(true);
			}
		}

		return sorteado;
	}

	/**
	 * Scores with mistakeMade and errorCount before pickNextCountry resets both.
	 */
	protected void advanceAfterCorrect() {
		this.recordScore(true, this.mistakeMade, this.getErrorCount());

		this.pickNextCountry();
	}

	/**
	 * Draws the saved copy over the live bitmap at the origin, then recycles and drops it. Does
	 * nothing when no copy exists, and does not invalidate the view.
	 */
	public void restoreSnapshot() {
		Paint paint = new Paint();

		final Canvas canvas = new Canvas(this.mapData.getBitmap());

		if (this.snapshot != null) {
			canvas.drawBitmap(this.snapshot, 0, 0, paint);
			if (!this.snapshot.isRecycled()) this.snapshot.recycle();
			this.snapshot = null;
		}
	}

	public void finishGame() {
		this.finished = true;

		String templateTitulo = this.context.getText(R.string.has_terminado).toString();

		this.quizView.setPregunta(templateTitulo);

		this.showToast(templateTitulo);

		// The best score is keyed by region, mode string and difficulty.
		getScoreBoard().saveIfBest((Activity) this.context, this.region, this.gameModes, this.difficulty);

		SoundPlayer.play(this.context, SoundEffect.terminar_partida);
	}

	/**
	 * Cancels any pending pan callback and frees the snapshot's pixels.
	 */
	public void releaseResources() {
		this.handler.removeCallbacksAndMessages(null);
		if ((this.snapshot != null) && (!this.snapshot.isRecycled())) this.snapshot.recycle();
	}
}
