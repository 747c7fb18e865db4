/*
 * Holds app-wide static state (device identity, server base URLs, feature flags, licence tokens,
 * screen size, last image) and a few helpers around it. Preferences are read and written as
 * strings in one private file named "impostazioni". licenza fills licenze from the server and
 * controllo answers lookups against it, so controllo only gives meaningful answers after a licence
 * check has run. The helpers also delete directory trees recursively and show a one-button alert.
 */
package com.lantano.it.megaOne3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class glo {
    static String IdDISPOSITIVO;
    static MediaPlayer istanzaLettore;
    static String chatUsername;
    static String mail;
    static Boolean isDemo = false;
    static Boolean LoginChat = false;
    static Boolean isPaypal = false;
    static String base = "http://www.vendor.example";
    static String baseFoto = "http://www.vendor.example/public";
    public static Boolean AD = true;
    static int Sessione = 0;
    static String fakeuser = "mod@vendor.example";
    static Boolean fakebuid = false;
    static int idmega = 0;
    /**
     * Stays -1 until licenza.Minuti parses a number from the server.
     */
    static int minuti = -1;
    static String messaggio = "";
    static String idface;
    static Boolean vitamio = false;
    static Boolean sysPronto = false;
    static Intent FilmIstanza = null;
    static Boolean AutoPlay = false;
    static int click = 0;
    /**
     * Holds tokens filled by licenza.controlla and searched by controllo.
     */
    public static ArrayList<String> licenze = new ArrayList<>();
    static Dialog dialogo;
    public static int LOGLEVEL = 1;
    public static String VersioneDati = "10";

    /**
     * Returns "" for a missing key, so callers cannot tell an absent key from a stored empty
     * string.
     */
    static String get(String key, Context contesto) {
        SharedPreferences preferenze = contesto.getSharedPreferences("impostazioni", Context.MODE_PRIVATE);
        return preferenze.getString(key, "");
    }

    static void salva(String key, String value, Context contesto) {
        SharedPreferences gameSettings = contesto.getSharedPreferences("impostazioni", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = gameSettings.edit();
        prefEditor.putString(key, value);
        // commit writes synchronously, so a get right after this call sees the new value.
        prefEditor.commit();
    }

    /**
     * Exact, case-sensitive match that scans the whole list without stopping early; an empty list
     * gives false. richiesta must be non-null whenever the list has entries, because equals is
     * called on it.
     */
    public static Boolean controllo(String richiesta) {
        Boolean passa = false;
        Iterator<String> it = licenze.iterator();
        while (it.hasNext()) {
            String item = it.next();
            if (richiesta.equals(item)) {
                passa = true;
            }
        }
        return passa;
    }

    /**
     * Depth-first: a subdirectory is emptied by recursion before its own delete. The root itself
     * is kept, and true means it is now empty. Example: dir holds file a and folder b containing
     * c. a is deleted, recursion deletes c, then b is deleted, so list() is empty and the result
     * is true.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
            deleteDir(new File(dir, children[i]));
            new File(dir, children[i]).delete();
        }
        return dir.list().length == 0;
    }

    public static void msgb(String msg, Context contesto) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(contesto);
        alertbox.setMessage(msg);
        // The button has no action and only dismisses the dialog.
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertbox.show();
    }

    static String linl;
    static String codice;
    static String url;
    public static Boolean vedimessaggio = true;
    static String token;
    static String mac;
    static String modello;
    static String versione;
    static int temp;
    public static Boolean FX = false;
    static Bitmap LastBitmap = null;
    static String LastImageURL = "";
    public static Boolean altera = false;
    static String path = "";
    public static int Lscermo = 0;
    public static int Ascermo = 0;
    static String titolo;
}
