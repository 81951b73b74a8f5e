/*
 * Runs one map quiz screen. The constructor creates default choice objects; onCreate fills them
 * from intent extras, builds the map layer and the game, and links both to the zoomable map view
 * and the question bar. Each setContentView triggers onContentChanged, which stores the map view
 * before the game exists, so the later setMapa and setPartida calls in onCreate use that
 * reference. On a handled configuration change the layout is re-inflated, and the existing game is
 * rebound to the new views instead of a new game starting.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import dralabex.ads.BannerAd;
import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.CountryResources;
import dralabex.politicalmap2.library.imagezoom.ImageViewTouch;
import dralabex.politicalmap2.library.imagezoom.QuizView;
import dralabex.politicalmap2.library.regions.MapFactory;
import dralabex.politicalmap2.library.regions.MapLayer;

public class MapActivity extends AppCompatActivity {

    private BannerAd adHelper;
    private QuizView quizView = null;
    private MapQuizGame partida = null;
    private MapLayer mapa = null;
    private ContinentChoice continente;
    private GameModes tipo;
    private DifficultyChoice nivel;
    private ImageViewTouch imageView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every handled configuration change re-inflates the layout, which replaces imageView and
        // the question bar; onContentChanged then rebinds them.
        setContentView(R.layout.map);
    }
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView. On the first call, from onCreate, the game does not
        // exist yet, so only the view reference is taken. Later calls reattach map and game to the
        // new view, and the question bar to the new views.
        imageView = this.findViewById(R.id.imageView1);
        if (partida != null) {
            imageView.setMapa(mapa);
            imageView.setPartida(partida);
            TextView puntuacion = this.findViewById(R.id.textViewPuntuacion);
            TextView pregunta = this.findViewById(R.id.textViewPregunta);
            ImageView imagen_pregunta = this.findViewById(R.id.imagenPregunta);
            this.quizView.setViews(puntuacion, pregunta, imagen_pregunta);
            showQuestionBar(puntuacion, pregunta, imagen_pregunta);
        }
    }

    /**
     * The choices start at their defaults so onCreate still has valid objects when the intent
     * carries no extras.
     */
    public MapActivity() {
        super();
        this.continente = new ContinentChoice();
        this.tipo = new GameModes();
        this.nivel = new DifficultyChoice();
        this.adHelper = new BannerAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.map);

        // While this screen is in front, the hardware volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);

        // Each value goes through its setter, which ignores unknown keys. A missing key yields
        // null, on which setContinent and setLevel throw NullPointerException.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.continente.setContinent(extras.getString("continente"));
            this.tipo.loadFromString(extras.getString("tipo"));
            this.nivel.setLevel(extras.getString("nivel"));
        }

        // The map is built only after the continent is known, because MapFactory receives the
        // choice object.
        this.mapa = MapFactory.create(this, this.continente);

        TextView puntuacion = this.findViewById(R.id.textViewPuntuacion);
        TextView pregunta = this.findViewById(R.id.textViewPregunta);
        ImageView imagen_pregunta = this.findViewById(R.id.imagenPregunta);

        // QuizView keeps these three views to show the score and the question; after a layout
        // change, onContentChanged hands it the new views through setViews.
        this.quizView = new QuizView(this, puntuacion, pregunta, imagen_pregunta);

        this.partida = new MapQuizGame(this, this.mapa
                , this.quizView, this.continente, this.tipo, this.nivel);
        // imageView was stored by onContentChanged during the setContentView above, so the game is
        // given the same view that draws the map.
        this.partida.setMapView ( this.imageView );
        this.partida.setGameModes(this.tipo);

        imageView.setMapa(mapa);
        imageView.setPartida(partida);
        // The first question is picked only once map, game and views are all linked.
        partida.pickNextCountry();
        showQuestionBar(puntuacion, pregunta, imagen_pregunta);
    }

    /**
     * Runs after every layout inflation, because freshly inflated views come back with their
     * default visibility and no listeners.
     */
    private void showQuestionBar(TextView puntuacion, TextView pregunta, ImageView imagen_pregunta) {
        puntuacion.setEnabled(false);
        pregunta.setEnabled(false);
        // When none of the learn, countries or capitals modes is on, the question is an image, not
        // text. The text view is hidden, and tapping the image opens the current country's flag,
        // or its coat of arms when flags mode is off.
        if (!this.partida.gameModes.isLearnEnabled() && !this.partida.gameModes.isCountriesEnabled() && !this.partida.gameModes.isCapitalsEnabled()) {
            pregunta.setVisibility(View.GONE);

            final Activity activity = this;
            imagen_pregunta.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    CountryResources resources = new CountryResources();
                    // A tap while no country is current does nothing.
                    if ( partida.getCurrentCountry() != null ) {
                        int id;
                        int titulo;
                        if ( partida.gameModes.isFlagsEnabled()) {
                            id = resources.getFlagResId( partida.getCurrentCountry() , activity );
                            titulo = R.string.bandera;
                        } else {
                            id = resources.getCoatOfArmsResId( partida.getCurrentCountry() , activity );
                            titulo = R.string.escudo;
                        }
                        ImageDialog dialogo = new ImageDialog();
                        dialogo.show( activity, 1, titulo , id);
                    }
                }
            });
        } else {
            imagen_pregunta.setVisibility(View.GONE);
        }

        // A banner failure is only logged, so it cannot stop the quiz screen from showing.
        try {
            adHelper.loadBanner(this, R.id.linearLayout2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // imageView is cleared after release. Any error from release is swallowed so that
        // super.onDestroy still runs.
        if (imageView != null) {
            try {
                this.imageView.release();
                this.imageView = null;
            }catch (Exception e) { }
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
