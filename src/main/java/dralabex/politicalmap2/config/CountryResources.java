/*
 * Maps a region's string key to Android resource ids for its flag and coat-of-arms drawables and
 * for its name and capital strings, and turns the string ids into text. Drawable ids come from a
 * name built from the key, "ban_<key>" or "ban_<key>_es", passed to ResourceHelper. String ids
 * come from a static Hashtable of NameEntry objects under the same key. find builds that table
 * lazily through initCountries on the first lookup, and all instances share it. The flag, arms and
 * name methods log failures and fall back, while the capital methods let an unknown key reach the
 * caller as a NullPointerException.
 */
package dralabex.politicalmap2.config;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.library.regions.Region;
import dralabex.resources.ResourceHelper;

/**
 * Instances hold no state of their own; every method reads the static countries table or asks the
 * context and ResourceHelper, so any instance gives the same answers as any other.
 */
public class CountryResources {
    /**
     * Table from region key to NameEntry. It stays null until the first find or an explicit
     * initCountries call. It is a raw Hashtable, so values come back as Object and are cast in
     * find.
     */
    private static Hashtable countries = null;

   /**
    * Builds the drawable name from the region key, for example key "francia" gives "ban_francia",
    * and asks ResourceHelper for its id in the drawable type. If the helper throws, the key is
    * logged and the question_v2 drawable id is returned instead. Whatever the helper returns
    * without throwing is passed through unchanged.
    */
   public int getFlagResId(Region region, Context context ) {
       int resId = 0;
        try {
            // The key goes into the resource name verbatim, so it must already be in the form the
            // drawable files use; nothing here lowercases or strips it.
            resId = ResourceHelper.getResourceId(context, "ban_" + region.getKey(),"drawable");
        }
        catch( Exception ex ) {
            Log.e("DRALABEX","Error pais \"" + region.getKey() + "\"");
            resId = R.drawable.question_v2;
        }
       return resId;
   }

    /**
     * Same lookup as getFlagResId with "_es" appended to the name, so "francia" gives
     * "ban_francia_es". It uses the same question_v2 fallback, so a missing flag and a missing
     * coat of arms look alike to callers.
     */
    public int getCoatOfArmsResId(Region region, Context context ) {
        int resId = 0;
        try {
            resId = ResourceHelper.getResourceId(context, "ban_" + region.getKey() + "_es","drawable");
        }
        catch( Exception ex ) {
            Log.e("DRALABEX","Error pais \"" + region.getKey() + "\"");
            resId = R.drawable.question_v2;
        }
        return resId;
    }

   /**
    * Resolves the id from getNameResId into text. For an unregistered key getNameResId returns 0,
    * and getText(0) throws because 0 is not a valid resource id. The catch then logs the key and
    * null is returned, so callers must handle a null name.
    */
   public String getCountryName(Region region, Context context) {
       String countryName = null;
       try {
           // Both failure points end in the same catch: the id lookup, which only yields 0 here,
           // and getText, which throws on an unresolvable id.
           countryName = context.getText(getNameResId(region,context)).toString();
       }
       catch( Exception ex ) {
           Log.e("DRALABEX","Error pais \"" + region.getKey() + "\"");
       }
       return countryName;
   }

    /**
     * No try here. An unregistered key makes getCapitalResId throw NullPointerException, and an id
     * the resources cannot resolve makes getText throw Resources.NotFoundException; both reach the
     * caller.
     */
    public String getCapitalName(Region region, Context context ) {
        return context.getText(getCapitalResId(region,context)).toString();
    }

    /**
     * Returns the id of the capital's k_ string, registered under the region's key.
     */
    public int getCapitalResId(Region region, Context context) {
        // find returns null for an unknown key, so the method call on its result throws
        // NullPointerException here rather than returning a fallback id.
        return find(region.getKey()).getCapitalResId();
   }

    /**
     * Looks up the registered name string id. When the key is not in the table, find logs it and
     * returns null, and the call on null throws. The catch logs the key a second time and 0 is
     * returned, so an unknown key yields 0 rather than an exception.
     */
    public int getNameResId(Region region, Context context) {
        int resId = 0;
        try {
                resId = find(region.getKey()).getNameResId();
        }
        catch( Exception ex ) {
            Log.e("DRALABEX","Error pais \"" + region.getKey() + "\"");
        }
        return resId;
   }


    /**
     * Pairs the id of a country's name string with the id of its capital's k_ string. Both are
     * R.string ids set once in initCountries.
     */
    private class NameEntry {
        /**
         * NameEntry is an inner, non-static class, so each entry keeps a reference to the
         * CountryResources instance whose initCountries created it. The static table therefore
         * keeps that instance reachable for as long as the table lives.
         */
        public int nameResId;
        public int capitalResId;

        public NameEntry(int nameResId, int capitalResId) {
            this.nameResId = nameResId;
            this.capitalResId = capitalResId;
        }

        public int getNameResId() {
            return nameResId;
        }
        public int getCapitalResId() {
            return capitalResId;
        }
    }

    // Returns the entry for the given country key, or null if it is not registered.
    private NameEntry find(String key) {
        // Stays null on the miss path; the else branch is the only place it gets a value.
        NameEntry nameEntry = null;
        // The table is built on the first lookup. After that every instance reuses it until
        // initCountries is called again.
        if( null == countries ) {
            initCountries();
        }
        // Keys are matched with String equality, so case matters: "Francia" does not find the
        // "francia" entry. A null key makes containsKey throw NullPointerException, because
        // Hashtable rejects null keys. A miss logs the key and returns null; getNameResId absorbs
        // that, but getCapitalResId does not.
        if( !countries.containsKey(key) ) {
            nameEntry = null;
            Log.e("DRALABEX","No existe la clave de país \"" + key + "\"");
        }
        else {
            // Only NameEntry objects are ever put into the private table, so this cast holds for
            // every key found.
            nameEntry = (NameEntry) countries.get(key);
        }
        return nameEntry;
    }


    /**
     * Builds a new table and replaces the static reference, so calling it again throws the old
     * table away and rebuilds every entry; nothing is merged. Each put pairs R.string.<key> with
     * R.string.k_<key>. Adding a region therefore takes both string resources, and the key must
     * equal what Region.getKey returns. The flag and arms lookups use the same key to build their
     * drawable names.
     */
    public void initCountries() {
        // If a key were put twice, Hashtable would keep only the later entry and silently drop the
        // earlier one.
        countries = new Hashtable();
        // Worked lookup: find("andorra") returns this entry. getNameResId then gives
        // R.string.andorra and getCapitalResId gives R.string.k_andorra. getFlagResId looks for
        // the drawable "ban_andorra", and getCoatOfArmsResId looks for "ban_andorra_es".
        countries.put("andorra",new NameEntry(R.string.andorra,R.string.k_andorra));
        countries.put("liechtenstein",new NameEntry(R.string.liechtenstein,R.string.k_liechtenstein));
        countries.put("sanmarino",new NameEntry(R.string.sanmarino,R.string.k_sanmarino));
        countries.put("monaco",new NameEntry(R.string.monaco,R.string.k_monaco));
        countries.put("islandia",new NameEntry(R.string.islandia,R.string.k_islandia));
        countries.put("belgica",new NameEntry(R.string.belgica,R.string.k_belgica));
        countries.put("portugal",new NameEntry(R.string.portugal,R.string.k_portugal));
        countries.put("francia",new NameEntry(R.string.francia,R.string.k_francia));
        countries.put("inglaterra",new NameEntry(R.string.inglaterra,R.string.k_inglaterra));
        countries.put("irlanda",new NameEntry(R.string.irlanda,R.string.k_irlanda));
        countries.put("dinamarca",new NameEntry(R.string.dinamarca,R.string.k_dinamarca));
        countries.put("luxemburgo",new NameEntry(R.string.luxemburgo,R.string.k_luxemburgo));
        countries.put("paisesbajos",new NameEntry(R.string.paisesbajos,R.string.k_paisesbajos));
        countries.put("alemania",new NameEntry(R.string.alemania,R.string.k_alemania));
        countries.put("suiza",new NameEntry(R.string.suiza,R.string.k_suiza));
        countries.put("austria",new NameEntry(R.string.austria,R.string.k_austria));
        countries.put("eslovenia",new NameEntry(R.string.eslovenia,R.string.k_eslovenia));
        countries.put("hungria",new NameEntry(R.string.hungria,R.string.k_hungria));
        countries.put("espana",new NameEntry(R.string.espana,R.string.k_espana));
        countries.put("repcheca",new NameEntry(R.string.repcheca,R.string.k_repcheca));
        countries.put("repeslovaca",new NameEntry(R.string.repeslovaca,R.string.k_repeslovaca));
        countries.put("polonia",new NameEntry(R.string.polonia,R.string.k_polonia));
        countries.put("lituania",new NameEntry(R.string.lituania,R.string.k_lituania));
        countries.put("letonia",new NameEntry(R.string.letonia,R.string.k_letonia));
        countries.put("estonia",new NameEntry(R.string.estonia,R.string.k_estonia));
        countries.put("finlandia",new NameEntry(R.string.finlandia,R.string.k_finlandia));
        countries.put("suecia",new NameEntry(R.string.suecia,R.string.k_suecia));
        countries.put("noruega",new NameEntry(R.string.noruega,R.string.k_noruega));
        countries.put("bielorrusia",new NameEntry(R.string.bielorrusia,R.string.k_bielorrusia));
        countries.put("georgia",new NameEntry(R.string.georgia,R.string.k_georgia));
        countries.put("ucrania",new NameEntry(R.string.ucrania,R.string.k_ucrania));
        countries.put("moldavia",new NameEntry(R.string.moldavia,R.string.k_moldavia));
        countries.put("rumania",new NameEntry(R.string.rumania,R.string.k_rumania));
        countries.put("armenia",new NameEntry(R.string.armenia,R.string.k_armenia));
        countries.put("acerbajan",new NameEntry(R.string.acerbajan,R.string.k_acerbajan));
        countries.put("turkia",new NameEntry(R.string.turkia,R.string.k_turkia));
        countries.put("bulgaria",new NameEntry(R.string.bulgaria,R.string.k_bulgaria));
        countries.put("macedonia",new NameEntry(R.string.macedonia,R.string.k_macedonia));
        countries.put("serbia",new NameEntry(R.string.serbia,R.string.k_serbia));
        countries.put("kosovo",new NameEntry(R.string.kosovo,R.string.k_kosovo));
        countries.put("croacia",new NameEntry(R.string.croacia,R.string.k_croacia));
        countries.put("bosnia",new NameEntry(R.string.bosnia,R.string.k_bosnia));
        countries.put("montenegro",new NameEntry(R.string.montenegro,R.string.k_montenegro));
        countries.put("albania",new NameEntry(R.string.albania,R.string.k_albania));
        countries.put("malta",new NameEntry(R.string.malta,R.string.k_malta));
        countries.put("chipre",new NameEntry(R.string.chipre,R.string.k_chipre));
        countries.put("italia",new NameEntry(R.string.italia,R.string.k_italia));
        countries.put("grecia",new NameEntry(R.string.grecia,R.string.k_grecia));

        // This entry and "rusia2" at the end of the list are separate keys with their own string
        // ids. A region keyed "rusia" never reaches the "rusia2" entry.
        countries.put("rusia",new NameEntry(R.string.rusia,R.string.k_rusia));

        countries.put("eeuu",new NameEntry(R.string.eeuu,R.string.k_eeuu));
        countries.put("groenlandia",new NameEntry(R.string.groenlandia,R.string.k_groenlandia));
        countries.put("mexico",new NameEntry(R.string.mexico,R.string.k_mexico));
        countries.put("canada",new NameEntry(R.string.canada,R.string.k_canada));
        countries.put("cuba",new NameEntry(R.string.cuba,R.string.k_cuba));
        countries.put("jamaica",new NameEntry(R.string.jamaica,R.string.k_jamaica));
        countries.put("haiti",new NameEntry(R.string.haiti,R.string.k_haiti));
        countries.put("dominicana",new NameEntry(R.string.dominicana,R.string.k_dominicana));
        countries.put("barbados",new NameEntry(R.string.barbados,R.string.k_barbados));
        countries.put("santalucia",new NameEntry(R.string.santalucia,R.string.k_santalucia));
        countries.put("antiguaybarbuda",new NameEntry(R.string.antiguaybarbuda,R.string.k_antiguaybarbuda));
        countries.put("bahamas",new NameEntry(R.string.bahamas,R.string.k_bahamas));
        countries.put("granada",new NameEntry(R.string.granada,R.string.k_granada));
        countries.put("sancritobalynieves",new NameEntry(R.string.sancritobalynieves,R.string.k_sancritobalynieves));
        countries.put("trinidadytobago",new NameEntry(R.string.trinidadytobago,R.string.k_trinidadytobago));
        countries.put("belice",new NameEntry(R.string.belice,R.string.k_belice));
        countries.put("guatemala",new NameEntry(R.string.guatemala,R.string.k_guatemala));
        countries.put("honduras",new NameEntry(R.string.honduras,R.string.k_honduras));
        countries.put("elsalvador",new NameEntry(R.string.elsalvador,R.string.k_elsalvador));
        countries.put("nicaragua",new NameEntry(R.string.nicaragua,R.string.k_nicaragua));
        countries.put("costarica",new NameEntry(R.string.costarica,R.string.k_costarica));
        countries.put("panama",new NameEntry(R.string.panama,R.string.k_panama));
        countries.put("puertorico",new NameEntry(R.string.puertorico,R.string.k_puertorico));
        // Keys are written as lowercase letters run together with no spaces or accents, as here.
        // find matches them exactly, so a region's key must be in this same form to be found.
        countries.put("sanvicenteylasgranadas",new NameEntry(R.string.sanvicenteylasgranadas,R.string.k_sanvicenteylasgranadas));
        countries.put("venezuela",new NameEntry(R.string.venezuela,R.string.k_venezuela));
        countries.put("colombia",new NameEntry(R.string.colombia,R.string.k_colombia));
        countries.put("ecuador",new NameEntry(R.string.ecuador,R.string.k_ecuador));
        countries.put("peru",new NameEntry(R.string.peru,R.string.k_peru));
        countries.put("bolibia",new NameEntry(R.string.bolibia,R.string.k_bolibia));
        countries.put("paraguay",new NameEntry(R.string.paraguay,R.string.k_paraguay));
        countries.put("uruguay",new NameEntry(R.string.uruguay,R.string.k_uruguay));
        countries.put("guyana",new NameEntry(R.string.guyana,R.string.k_guyana));
        countries.put("surinam",new NameEntry(R.string.surinam,R.string.k_surinam));
        countries.put("guayaba",new NameEntry(R.string.guayaba,R.string.k_guayaba));
        countries.put("brasil",new NameEntry(R.string.brasil,R.string.k_brasil));

        countries.put("argentina",new NameEntry(R.string.argentina,R.string.k_argentina));
        countries.put("chile",new NameEntry(R.string.chile,R.string.k_chile));

        countries.put("easttimor",new NameEntry(R.string.easttimor,R.string.k_easttimor));
        countries.put("australia",new NameEntry(R.string.australia,R.string.k_australia));
        countries.put("newzealand",new NameEntry(R.string.newzealand,R.string.k_newzealand));
        countries.put("hawaii",new NameEntry(R.string.hawaii,R.string.k_hawaii));
        countries.put("mariana",new NameEntry(R.string.mariana,R.string.k_mariana));
        countries.put("guam",new NameEntry(R.string.guam,R.string.k_guam));
        countries.put("palau",new NameEntry(R.string.palau,R.string.k_palau));
        countries.put("micronesia",new NameEntry(R.string.micronesia,R.string.k_micronesia));
        countries.put("papua",new NameEntry(R.string.papua,R.string.k_papua));
        countries.put("nauru",new NameEntry(R.string.nauru,R.string.k_nauru));
        countries.put("marshall",new NameEntry(R.string.marshall,R.string.k_marshall));
        countries.put("kiribati",new NameEntry(R.string.kiribati,R.string.k_kiribati));
        countries.put("solomon",new NameEntry(R.string.solomon,R.string.k_solomon));
        countries.put("vanuatu",new NameEntry(R.string.vanuatu,R.string.k_vanuatu));
        countries.put("newcaledonia",new NameEntry(R.string.newcaledonia,R.string.k_newcaledonia));
        countries.put("fiji",new NameEntry(R.string.fiji,R.string.k_fiji));
        countries.put("wallisfutuna",new NameEntry(R.string.wallisfutuna,R.string.k_wallisfutuna));
        countries.put("tuvalu",new NameEntry(R.string.tuvalu,R.string.k_tuvalu));
        countries.put("samoa",new NameEntry(R.string.samoa,R.string.k_samoa));
        countries.put("americansamoa",new NameEntry(R.string.americansamoa,R.string.k_americansamoa));
        countries.put("tokelau",new NameEntry(R.string.tokelau,R.string.k_tokelau));
        countries.put("tonga",new NameEntry(R.string.tonga,R.string.k_tonga));
        countries.put("niue",new NameEntry(R.string.niue,R.string.k_niue));
        countries.put("cookislands",new NameEntry(R.string.cookislands,R.string.k_cookislands));
        countries.put("polynesiafrancesa",new NameEntry(R.string.polynesiafrancesa,R.string.k_polynesiafrancesa));
        countries.put("pitcairn",new NameEntry(R.string.pitcairn,R.string.k_pitcairn));

        // Blank lines in this list only group the source; the table has no notion of groups, and
        // Hashtable does not keep insertion order.
        countries.put("marruecos",new NameEntry(R.string.marruecos,R.string.k_marruecos));
        countries.put("saharaoccidental",new NameEntry(R.string.saharaoccidental,R.string.k_saharaoccidental));
        countries.put("mauritania",new NameEntry(R.string.mauritania,R.string.k_mauritania));
        countries.put("senegal",new NameEntry(R.string.senegal,R.string.k_senegal));
        countries.put("gambia",new NameEntry(R.string.gambia,R.string.k_gambia));
        countries.put("gineabissau",new NameEntry(R.string.gineabissau,R.string.k_gineabissau));
        countries.put("guinea",new NameEntry(R.string.guinea,R.string.k_guinea));
        countries.put("sierraleona",new NameEntry(R.string.sierraleona,R.string.k_sierraleona));
        countries.put("niger",new NameEntry(R.string.niger,R.string.k_niger));
        countries.put("nigeria",new NameEntry(R.string.nigeria,R.string.k_nigeria));
        countries.put("liberia",new NameEntry(R.string.liberia,R.string.k_liberia));
        countries.put("costademarfil",new NameEntry(R.string.costademarfil,R.string.k_costademarfil));
        countries.put("ghana",new NameEntry(R.string.ghana,R.string.k_ghana));
        countries.put("togo",new NameEntry(R.string.togo,R.string.k_togo));
        countries.put("benin",new NameEntry(R.string.benin,R.string.k_benin));
        countries.put("camerun",new NameEntry(R.string.camerun,R.string.k_camerun));
        countries.put("guineaecuatorial",new NameEntry(R.string.guineaecuatorial,R.string.k_guineaecuatorial));
        countries.put("gabon",new NameEntry(R.string.gabon,R.string.k_gabon));
        countries.put("congo",new NameEntry(R.string.congo,R.string.k_congo));
        countries.put("republicacongo",new NameEntry(R.string.republicacongo,R.string.k_republicacongo));
        countries.put("angola",new NameEntry(R.string.angola,R.string.k_angola));
        countries.put("ruanda",new NameEntry(R.string.ruanda,R.string.k_ruanda));
        countries.put("burundi",new NameEntry(R.string.burundi,R.string.k_burundi));
        countries.put("uganda",new NameEntry(R.string.uganda,R.string.k_uganda));
        countries.put("tanzania",new NameEntry(R.string.tanzania,R.string.k_tanzania));
        countries.put("malawi",new NameEntry(R.string.malawi,R.string.k_malawi));
        countries.put("mozambique",new NameEntry(R.string.mozambique,R.string.k_mozambique));
        countries.put("lesotho",new NameEntry(R.string.lesotho,R.string.k_lesotho));
        countries.put("republicasudafricana",new NameEntry(R.string.republicasudafricana,R.string.k_republicasudafricana));
        countries.put("namibia",new NameEntry(R.string.namibia,R.string.k_namibia));
        countries.put("botswana",new NameEntry(R.string.botswana,R.string.k_botswana));
        countries.put("zimbabwe",new NameEntry(R.string.zimbabwe,R.string.k_zimbabwe));
        countries.put("zambia",new NameEntry(R.string.zambia,R.string.k_zambia));
        countries.put("comoras",new NameEntry(R.string.comoras,R.string.k_comoras));
        countries.put("madagascar",new NameEntry(R.string.madagascar,R.string.k_madagascar));
        countries.put("kenia",new NameEntry(R.string.kenia,R.string.k_kenia));
        countries.put("somalia",new NameEntry(R.string.somalia,R.string.k_somalia));
        countries.put("yibuti",new NameEntry(R.string.yibuti,R.string.k_yibuti));
        countries.put("eritrea",new NameEntry(R.string.eritrea,R.string.k_eritrea));
        countries.put("etiopia",new NameEntry(R.string.etiopia,R.string.k_etiopia));
        countries.put("republicacentroafricana",new NameEntry(R.string.republicacentroafricana,R.string.k_republicacentroafricana));
        countries.put("chad",new NameEntry(R.string.chad,R.string.k_chad));
        countries.put("burkinafaso",new NameEntry(R.string.burkinafaso,R.string.k_burkinafaso));
        countries.put("mali",new NameEntry(R.string.mali,R.string.k_mali));
        countries.put("argelia",new NameEntry(R.string.argelia,R.string.k_argelia));
        countries.put("tunez",new NameEntry(R.string.tunez,R.string.k_tunez));
        countries.put("libia",new NameEntry(R.string.libia,R.string.k_libia));
        countries.put("egipto",new NameEntry(R.string.egipto,R.string.k_egipto));
        countries.put("santotomeyprincipe",new NameEntry(R.string.santotomeyprincipe,R.string.k_santotomeyprincipe));
        countries.put("seychelles",new NameEntry(R.string.seychelles,R.string.k_seychelles));
        countries.put("suazilandia",new NameEntry(R.string.suazilandia,R.string.k_suazilandia));
        countries.put("sudandelsur",new NameEntry(R.string.sudandelsur,R.string.k_sudandelsur));
        countries.put("sudan",new NameEntry(R.string.sudan,R.string.k_sudan));
        countries.put("mauricio",new NameEntry(R.string.mauricio,R.string.k_mauricio));
        countries.put("caboverde",new NameEntry(R.string.caboverde,R.string.k_caboverde));
        countries.put("israel",new NameEntry(R.string.israel,R.string.k_israel));
        countries.put("barein",new NameEntry(R.string.barein,R.string.k_barein));
        countries.put("brunei",new NameEntry(R.string.brunei,R.string.k_brunei));
        countries.put("singapur",new NameEntry(R.string.singapur,R.string.k_singapur));
        countries.put("libano",new NameEntry(R.string.libano,R.string.k_libano));
        countries.put("siria",new NameEntry(R.string.siria,R.string.k_siria));
        countries.put("jordania",new NameEntry(R.string.jordania,R.string.k_jordania));
        countries.put("irak",new NameEntry(R.string.irak,R.string.k_irak));
        countries.put("kuwait",new NameEntry(R.string.kuwait,R.string.k_kuwait));
        countries.put("emiratosarabesunidos",new NameEntry(R.string.emiratosarabesunidos,R.string.k_emiratosarabesunidos));
        countries.put("qatar",new NameEntry(R.string.qatar,R.string.k_qatar));
        countries.put("arabiasaudita",new NameEntry(R.string.arabiasaudita,R.string.k_arabiasaudita));
        countries.put("yemen",new NameEntry(R.string.yemen,R.string.k_yemen));
        countries.put("oman",new NameEntry(R.string.oman,R.string.k_oman));
        countries.put("iran",new NameEntry(R.string.iran,R.string.k_iran));
        // Keys ending in 2 are separate entries from their unsuffixed forms, such as "armenia"
        // above, each with its own R.string and k_ ids. A Region must carry the exact suffixed key
        // to reach them.
        countries.put("armenia2",new NameEntry(R.string.armenia2,R.string.k_armenia2));
        countries.put("azerbaijan2",new NameEntry(R.string.azerbaijan2,R.string.k_azerbaijan2));
        countries.put("georgia2",new NameEntry(R.string.georgia2,R.string.k_georgia2));
        countries.put("turquia2",new NameEntry(R.string.turquia2,R.string.k_turquia2));
        countries.put("kazakistan",new NameEntry(R.string.kazakistan,R.string.k_kazakistan));
        countries.put("uzbekistan",new NameEntry(R.string.uzbekistan,R.string.k_uzbekistan));
        countries.put("turkmenistan",new NameEntry(R.string.turkmenistan,R.string.k_turkmenistan));
        countries.put("kirguisistan",new NameEntry(R.string.kirguisistan,R.string.k_kirguisistan));
        countries.put("tadjikistan",new NameEntry(R.string.tadjikistan,R.string.k_tadjikistan));
        countries.put("afganistan",new NameEntry(R.string.afganistan,R.string.k_afganistan));
        countries.put("pakistan",new NameEntry(R.string.pakistan,R.string.k_pakistan));
        countries.put("india",new NameEntry(R.string.india,R.string.k_india));
        countries.put("nepal",new NameEntry(R.string.nepal,R.string.k_nepal));
        countries.put("butan",new NameEntry(R.string.butan,R.string.k_butan));
        countries.put("bangladesh",new NameEntry(R.string.bangladesh,R.string.k_bangladesh));
        countries.put("myanmar",new NameEntry(R.string.myanmar,R.string.k_myanmar));
        countries.put("srilanka",new NameEntry(R.string.srilanka,R.string.k_srilanka));
        countries.put("thailandia",new NameEntry(R.string.thailandia,R.string.k_thailandia));
        countries.put("maldivas",new NameEntry(R.string.maldivas,R.string.k_maldivas));
        countries.put("laos",new NameEntry(R.string.laos,R.string.k_laos));
        countries.put("camboya",new NameEntry(R.string.camboya,R.string.k_camboya));
        countries.put("vietnam",new NameEntry(R.string.vietnam,R.string.k_vietnam));
        countries.put("malsya",new NameEntry(R.string.malsya,R.string.k_malsya));
        countries.put("indonesia",new NameEntry(R.string.indonesia,R.string.k_indonesia));
        countries.put("timororiental",new NameEntry(R.string.timororiental,R.string.k_timororiental));
        countries.put("papuanuevaguinea2",new NameEntry(R.string.papuanuevaguinea2,R.string.k_papuanuevaguinea2));
        countries.put("australia2",new NameEntry(R.string.australia2,R.string.k_australia2));
        countries.put("filipinas",new NameEntry(R.string.filipinas,R.string.k_filipinas));
        countries.put("japon",new NameEntry(R.string.japon,R.string.k_japon));
        countries.put("seychelles2",new NameEntry(R.string.seychelles2,R.string.k_seychelles2));
        countries.put("coreadelsur",new NameEntry(R.string.coreadelsur,R.string.k_coreadelsur));
        countries.put("coreadelnorte",new NameEntry(R.string.coreadelnorte,R.string.k_coreadelnorte));
        countries.put("mongolia",new NameEntry(R.string.mongolia,R.string.k_mongolia));
        countries.put("china",new NameEntry(R.string.china,R.string.k_china));
        countries.put("taiwan",new NameEntry(R.string.taiwan,R.string.k_taiwan));
        // Last entry. There is no catch-all entry, so any key not listed here goes down find's
        // miss path.
        countries.put("rusia2",new NameEntry(R.string.rusia2,R.string.k_rusia2));
    }


}
