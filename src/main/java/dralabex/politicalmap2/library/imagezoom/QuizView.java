/*
 * Holds the three views of the question bar and writes the score, the question text and the
 * question picture into them; setViews hands their content over to new views.
 */
package dralabex.politicalmap2.library.imagezoom;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import dralabex.politicalmap2.game.ScoreBoard;

/**
 * The question bar above the map: the score, the question text and the question picture.
 */
public class QuizView {
	private TextView puntuacion;
	private TextView pregunta;
	private ImageView imagen;

	public QuizView(Activity activity, TextView puntuacion, TextView pregunta, ImageView imagen) {
		this.puntuacion = puntuacion;
		this.pregunta = pregunta;
		this.imagen = imagen;
	}

	/** Moves the bar to the views of a re-inflated layout, which then show what the old ones did. */
	public void setViews(TextView puntuacion, TextView pregunta, ImageView imagen) {
		// Copies from the old views before the fields are replaced; in the other order, each new
		// view would copy onto itself.
		puntuacion.setText(this.puntuacion.getText());
		pregunta.setText(this.pregunta.getText());
		imagen.setImageDrawable(this.imagen.getDrawable());
		this.puntuacion = puntuacion;
		this.pregunta = pregunta;
		this.imagen = imagen;
	}

	public void setPregunta(String texto) {
		this.pregunta.setText(texto);
	}

	public void setPuntuacion(ScoreBoard scoreBoard) {
		this.puntuacion.setText(scoreBoard.formatScore());
	}

	public void setPreguntaImagen(int drawable) {
		this.imagen.setImageResource(drawable);
	}
}
