/*
 * Tests glo's static helpers: settings kept and read by key, licence lookup in the shared list,
 * emptying a folder, and the message dialog.
 */
package com.lantano.it.megaOne3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GloTest {

    @Test
    public void settingsAreKeptUnderTheirKey() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that was never saved reads as "", not null.
        assertEquals("", glo.get("token", context));
        glo.salva("token", "abc", context);
        // Saving another key must leave "token" unchanged.
        glo.salva("other", "x", context);
        assertEquals("abc", glo.get("token", context));
    }

    @Test
    public void controlloFindsALicenceInTheList() {
        // licenze is static and shared between tests, so it is cleared before and after the
        // checks.
        glo.licenze.clear();
        glo.licenze.add("senza_licenza");
        glo.licenze.add("mega_one_deluxe_ouya");
        assertTrue(glo.controllo("mega_one_deluxe_ouya"));
        // The lookup is case-sensitive, so the upper-case name is not found.
        assertFalse(glo.controllo("MEGA_ONE_DELUXE_OUYA"));
        glo.licenze.clear();
        assertFalse(glo.controllo("senza_licenza"));
    }

    @Test
    public void deleteDirEmptiesAFolder() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        new File(dir, "a").createNewFile();
        new File(dir, "b").createNewFile();
        // deleteDir removes the folder's contents and returns true, but the folder itself remains;
        // for a path that does not exist it returns false.
        assertTrue(glo.deleteDir(dir));
        assertEquals(0, dir.list().length);
        assertTrue(dir.exists());
        assertFalse(glo.deleteDir(new File(dir, "none")));
    }

    @Test
    public void msgbShowsTheMessageWithOk() {
        glo.msgb("Ciao", Robolectric.buildActivity(android.app.Activity.class).setup().get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ciao", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage());
        // The dialog carries a single neutral button labelled "OK".
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
    }
}
