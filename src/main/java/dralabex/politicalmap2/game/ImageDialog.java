/*
 * Builds and immediately shows a dialog with a title and one image, both given as resource ids.
 * The dialog closes only through its continue button or a tap on the layout.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dralabex.politicalMap.R;

public class ImageDialog {
    /**
     * The context must be an Activity, since it is cast to one to get the inflater; n is not read.
     * The shown dialog is returned so the caller can dismiss it.
     */
    public Dialog show (Context contexto, int n, int titulo, int imagenes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        // Get the layout inflater
        LayoutInflater inflater = ((Activity)contexto).getLayoutInflater();
        View layout = inflater.inflate(R.layout.show_imagen, null);
        TextView titulo_dialogo = layout.findViewById(R.id.textTituloAskImagenes);
        titulo_dialogo.setText ( contexto.getResources().getText ( titulo ) );
        ImageView imagenes_dialogo = layout.findViewById(R.id.imagen_dialog);
        imagenes_dialogo.setImageResource(imagenes);
        builder.setView(layout);
        // The back key and outside taps do not close it, so the two click listeners below are the
        // only ways out.
        builder.setCancelable(false);
        final Dialog dialog_tmp = builder.create();

        Button continuar = layout.findViewById(R.id.btnContinuar);
        continuar.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog_tmp.dismiss();
            } } );

        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog_tmp.dismiss();
            } } );

        dialog_tmp.show();
        return dialog_tmp;
    }
}
