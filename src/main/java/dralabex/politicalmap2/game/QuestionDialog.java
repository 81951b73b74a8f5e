/*
 * Asks a picture question in a dialog and reports the answer once through
 * QuestionListener.onResult, passing back the index given to show. The instance itself listens for
 * clicks on all four images and on the root view, and the first handled click blocks any later
 * ones. A right answer reports true and closes at once. A wrong answer plays an error sound, hides
 * every image except the right one, tints the background, and after 1100 ms closes and reports
 * false.
 */
package dralabex.politicalmap2.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.SoundPlayer;

/**
 * Four-image question dialog: one image is the right answer, chosen with setCorrect. Resources,
 * title and listener must be set before show.
 */
public class QuestionDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private QuestionListener listener;
    /**
     * A caller-chosen number passed back unchanged to onResult, so a single listener can tell
     * questions apart.
     */
    private int index;
    /**
     * The inner panel that gets the error tint. The inflated root is not kept; it is only a local
     * in show.
     */
    private LinearLayout layout;

    private ImageView image01;
    private ImageView image02;
    private ImageView image11;
    private ImageView image12;

    /**
     * These drawable ids are read only in show, so a setter called after show does not change the
     * displayed images.
     */
    private int image01Res;
    private int image02Res;
    private int image11Res;
    private int image12Res;
    private int titleRes;
    /**
     * Valid values are 0 to 3, mapped as in setCorrect. It is read both when a click is judged and
     * when choosing which images to hide.
     */
    private int correct = -1;
    /**
     * Set to false by the first handled click and never set back. Calling show again on the same
     * instance therefore leaves every click ignored, so each question needs a new QuestionDialog.
     */
    private boolean enabled = true;

    public void setCorrect (int n) {  // 0 -> image01 | 1 -> image02 | 2 -> image11 | 3 -> image12
        this.correct = n;
    }
    /**
     * Stores the context and index for onClick, then builds and shows a new dialog. Each call
     * replaces the view and dialog references that onClick uses.
     */
    public void show (Context contexto, int i) {
        this.context = contexto;
        this.index = i;
        // preparar el contenido del dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ask_imagenes, null);
        TextView titulo = layout.findViewById(R.id.textTituloAskImagenes);
        titulo.setText ( contexto.getResources().getText ( this.titleRes		) );
        this.image01 = layout.findViewById(R.id.image_question_01);
        this.image01.setImageResource(this.image01Res);
        this.image01.setOnClickListener( this );
        this.image02 = layout.findViewById(R.id.image_question_02);
        this.image02.setImageResource( this.image02Res );
        this.image02.setOnClickListener( this );
        this.image11 = layout.findViewById(R.id.image_question_11);
        this.image11.setImageResource( this.image11Res );
        this.image11.setOnClickListener( this );
        this.image12 = layout.findViewById(R.id.image_question_12);
        this.image12.setImageResource( this.image12Res );
        this.image12.setOnClickListener( this );

        this.layout = layout.findViewById(R.id.LinearLayout2);
        layout.setOnClickListener( this );
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(layout);
        // The back key cannot close the dialog, so the question ends only through onClick.
        builder.setCancelable(false);

        this.dialog = builder.create();
        this.dialog.show();
    }

    public void setListener (QuestionListener listener) {
        this.listener = listener;
    }
    public void setImage01Resource (int resource) {
        this.image01Res = resource;
    }
    public void setImage02Resource (int resource) {
        this.image02Res = resource;
    }
    public void setImage11Resource (int resource) {
        this.image11Res = resource;
    }
    public void setImage12Resource (int resource) {
        this.image12Res = resource;
    }
    public void setTitleResource (int resource) {
        this.titleRes = resource;
    }
    public interface QuestionListener {
        void onResult(int index, boolean ok);
    }

    @Override
    public void onClick(View v) {
        // A click made before setListener is ignored without disabling the dialog, so a later
        // click still counts.
        if ( this.listener != null && this.enabled ) {
            this.enabled = false;
            boolean ok = false;
            // Any click other than the correct image, including one on the root view, counts as
            // wrong. With correct still -1, no click is right.
            if ( this.correct == 0 &&
                    v.getId() == this.image01.getId()
                    ) {
                // Matching compares view ids, so the four images need distinct ids in the layout.
                // For example, correct = 2 is met only by a click whose id equals image11's id.
                ok = true;
            } else if ( this.correct == 1 &&
                    v.getId() == this.image02.getId()
                    ) {
                ok = true;
            } else if ( this.correct == 2 &&
                    v.getId() == this.image11.getId()
                    ) {
                ok = true;
            } else if ( this.correct == 3 &&
                    v.getId() == this.image12.getId()
                    ) {
                ok = true;
            }
            if ( ok ) {
                // The listener is told before the dismissal, and a right answer gets no sound or
                // delay here.
                listener.onResult ( this.index, true );
                this.dialog.dismiss();
            } else {
                SoundPlayer.play( context, SoundPlayer.SoundEffect.error);
                // Hiding every image but the right one shows the player the answer. With correct
                // still at -1, all four images are hidden.
                if ( this.correct != 0 ) {
                    this.image01.setVisibility(View.INVISIBLE);
                }
                if ( this.correct != 1 ) {
                    this.image02.setVisibility(View.INVISIBLE);
                }
                if ( this.correct != 2 ) {
                    this.image11.setVisibility(View.INVISIBLE);
                }
                if ( this.correct != 3 ) {
                    this.image12.setVisibility(View.INVISIBLE);
                }
                this.layout.setBackgroundResource(R.color.fondobandera_error );

                Runnable r = new Runnable() {
                    public void run() {
                        QuestionDialog.this.dialog.dismiss();
                        QuestionDialog.this.listener.onResult ( index, false );
                    }
                };
                // The Handler binds to the looper of the thread running onClick, the UI thread, so
                // the close runs there after 1100 ms. In this path the dismissal comes before the
                // listener call, the reverse of the right-answer order.
                Handler pictureHandler = new Handler();
                pictureHandler.postDelayed(r, 1100);
            }
        }
    }
}
