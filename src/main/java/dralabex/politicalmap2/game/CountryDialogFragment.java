/*
 * Shows a country card dialog with the name, capital, flag and coat of arms, all passed as Android
 * resource ids. newInstance packs the four ids into the fragment arguments, and onCreateDialog
 * reads them back to fill the inflated layout. Arguments survive when the framework re-creates the
 * fragment, which is why the ids are not stored in fields. showCountry builds a fresh instance and
 * shows that one; the instance it is called on is not used.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralabex.politicalMap.R;

public class CountryDialogFragment extends DialogFragment {
    public CountryDialogFragment () {
        super();
    }
    /**
     * These Bundle keys must match the ones read in onCreateDialog. The first two ids are string
     * resources and the last two are drawable resources.
     */
    public static CountryDialogFragment newInstance(int nombrePais,int capital,int banderia, int escudo) {
        CountryDialogFragment frag = new CountryDialogFragment();
        Bundle args = new Bundle();
        args.putInt("NombrePais", nombrePais);
        args.putInt("NombreCapital", capital);
        args.putInt("BanderaPais", banderia);
        args.putInt("EscudoPais", escudo);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The context must be an Activity because it is cast to one to reach the fragment manager; any
     * other Context throws ClassCastException.
     */
    public void showCountry (Context contexto, int nombrePais , int capital,int banderia, int escudo) {
        FragmentManager fm = ((Activity) contexto).getFragmentManager();
        CountryDialogFragment.newInstance(nombrePais, capital, banderia, escudo).show(fm, "dialog");
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use the Builder class for convenient dialog construction


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_country, null);
        TextView nombrePais = layout.findViewById(R.id.textViewPais);
        // setText with an int treats it as a string resource id, so an id that is not a string
        // resource fails while the dialog is being built.
        nombrePais.setText ( getArguments().getInt("NombrePais"));
        TextView capital = layout.findViewById(R.id.textViewCapital);
        capital.setText ( getArguments().getInt("NombreCapital"));
        ImageView bandera = layout.findViewById(R.id.imageViewBan);
        bandera.setImageResource(getArguments().getInt("BanderaPais"));
        ImageView escudo = layout.findViewById(R.id.imageViewEsc);
        escudo.setImageResource(getArguments().getInt("EscudoPais"));
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(layout)
                // Add action buttons
                .setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener() {
                    // The handler is empty because AlertDialog closes itself after any button
                    // click, so the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        final Dialog dialog = builder.create();
        // A tap on the layout cancels the dialog too, so the button is not the only way to close
        // it.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        return dialog;
    }
}
