/*
 * Exercises the mpv script store, the command filter used in Exo mode, and the mpv.conf editor
 * dialog, against real preferences and files in the app's mpv folder. The store tests save a list
 * with MpvScripts.save and read it back with getAll, so they check what survives a round trip
 * through the "mpv_scripts" preference. The dialog tests build SettingPlayerActivity and show
 * MpvConfDialog in its fragment manager. They idle the main looper after each click so that posted
 * work runs before the asserts. tearDown empties the preference and the mpv folder, so each test
 * starts with an empty store and no mpv.conf.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MpvScriptsTest {

    /**
     * Runs after every test, including one that fails midway, so a stored broken string or a
     * written mpv.conf cannot carry into the next test.
     */
    @After
    public void tearDown() {
        Prefers.put("mpv_scripts", "");
        Path.clear(Path.mpv(""));
    }

    @Test
    public void storeKeepsScriptsInOrderAndFlagsInPref() throws JSONException {
        // The store must start empty because the sizes asserted below count only the two scripts
        // saved here.
        assertTrue(MpvScripts.getAll().isEmpty());
        MpvScript button = new MpvScript("a", "Skip", "seek 85", false);
        button.hidden = true;
        MpvScript file = new MpvScript("b", "Stats", "/data/mpv/scripts/stats.lua", true);
        file.enabled = false;
        // The list is saved in order, so index 0 reads back as the button and index 1 as the file
        // script.
        MpvScripts.save(Arrays.asList(button, file));
        List<MpvScript> scripts = MpvScripts.getAll();
        assertEquals(2, scripts.size());
        assertEquals("Skip", scripts.get(0).title);
        // hidden was set before saving and enabled was left at its default, so both must come back
        // true, and the button is still a command.
        assertTrue(scripts.get(0).hidden && scripts.get(0).enabled && scripts.get(0).isCommand());
        assertTrue(scripts.get(1).automatic && !scripts.get(1).enabled && !scripts.get(1).isCommand());
        // A malformed store is not swallowed: getAll must throw JSONException rather than return
        // an empty list, and the try block fails the test if it doesn't.
        Prefers.put("mpv_scripts", "{broken");
        try {
            MpvScripts.getAll();
            throw new AssertionError("read a broken store");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void exoModeRunsOnlyItsOwnCommands() {
        // Leading, trailing and repeated inner spaces are collapsed, so " seek   10 " becomes
        // "seek 10".
        assertEquals("seek 10", MpvScripts.findCommand(" seek   10 "));
        assertEquals("cycle pause", MpvScripts.findCommand("cycle pause"));
        // A command outside the Exo set, such as a script-binding, gives null, and "seeking" shows
        // that a matching prefix alone is not enough.
        assertNull(MpvScripts.findCommand("script-binding stats/display-stats"));
        assertNull(MpvScripts.findCommand("seeking"));
        // A title of only whitespace makes a script invalid even when its command is usable.
        assertFalse(new MpvScript("c", " ", "stop", false).isValid());
    }

    @Test
    public void mpvConfDialogLoadsTheFileAndSavesTheEditedText() throws Exception {
        Path.writeAtomically(Path.mpv("mpv.conf"), new ByteArrayInputStream("hwdec=auto\n".getBytes()));
        SettingPlayerActivity activity = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        MpvConfDialog dialog = new MpvConfDialog();
        dialog.show(activity.getSupportFragmentManager());
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) dialog.binding.text;
        assertEquals("hwdec=auto\n", text.getText().toString());
        // The edited text replaces the loaded text; the positive button must write it back to
        // mpv.conf and dismiss the dialog, which the isAdded check confirms.
        text.setText("vo=gpu\n");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vo=gpu\n", Path.read(Path.mpv("mpv.conf")));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void mpvConfDialogImportsAPickedFile() throws Exception {
        // The picked file sits in the cache directory, outside the mpv folder that tearDown
        // clears, so the test deletes it by hand at the end.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.conf");
        Path.writeAtomically(picked, new ByteArrayInputStream("profile=fast\n".getBytes()));
        SettingPlayerActivity activity = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        MpvConfDialog dialog = new MpvConfDialog();
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The document picker answers with the file (ActionConsumer kind 17 reads it into the text).
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answering the captured picker intent with RESULT_OK and the file's Uri returns the
        // result the way the document picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) dialog.binding.text;
        assertEquals("profile=fast\n", text.getText().toString());
        // After the import the cursor sits at the end of the new text, so selectionStart equals
        // the text's length.
        assertEquals(text.length(), text.getSelectionStart());
        assertEquals("mpv.conf imported", ShadowToast.getTextOfLatestToast());
        picked.delete();
    }
}
