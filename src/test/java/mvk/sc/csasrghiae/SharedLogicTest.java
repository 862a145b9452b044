/*
 * Calls shared helpers on the application context with no activity and checks what they return.
 * Each test sets up only the stored values or content that helper needs. The last test is the only
 * one that starts the stub server and signs in. It then stores a malformed socket address and
 * builds the main screen from the intent the login started.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.NumberFormatTextWatcher;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.utils.MyHelper;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * Shared logic that no screen reaches with these inputs: the close checks over five differing pay
 * lists, clearShare, MyHelper's scan lines and image resize, the amount watcher on a plain field;
 * and the main screen with a malformed socket address.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLogicTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AllCommand allCommand = new AllCommand();

    @Test
    public void closeChecksReadEveryListAndTheirOwnColumns() {
        // 28 columns; the second list closes 2 top (column 4), the others are open
        String open = "90,900,150,150,90,90,3,4,1.9,1.9,1.9,1.9,1.9,12,120,60,500,100,80,3,100,7,7,7,12,1,1,5000";
        String[] keys = {Utils.KEY_Lot_play_big1, Utils.KEY_Lot_play_big2, Utils.KEY_Lot_play_big3, Utils.KEY_Lot_play_big4, Utils.KEY_Lot_play_big5};
        for (String key : keys) {
            // Every pay list gets the same 28 values, except that the second has its fifth value
            // (index 4) set to 0. Only two groups exist, so $10 in the replacement is group 1
            // followed by a literal 0, and "90,900,150,150,90" becomes "90,900,150,150,0".
            allCommand.saveStringShare(context, key, key.equals(Utils.KEY_Lot_play_big2) ? open.replaceFirst("^(([^,]*,){4})90", "$10") : open);
        }
        // A flag is true while its type is open, so a 0 in column 4 of a single list is enough to
        // close 2 top.
        boolean[] flags = allCommand.onCheckCloseTangLot(context);
        assertFalse(flags[Integer.parseInt(Utils.TYPE_2On)]);
        assertTrue(flags[Integer.parseInt(Utils.TYPE_2Down)]);

        // 2Tod open, 2in3 closed: the third flag is 2in3's
        String[] box = open.replaceFirst("^(([^,]*,){13})12", "$10").split(",", -1);
        // The same array is passed as all five lists.
        assertArrayEquals(new boolean[]{true, true, false}, allCommand.CheckCloseTang2Tod3Down2In3(box, box, box, box, box));
    }

    @Test
    public void clearShareEmptiesTheStore() {
        allCommand.saveStringShare(context, "some_key", "value");
        allCommand.clearShare(context);
        // The default "" comes back because the key is gone after the clear.
        assertEquals("", allCommand.getStringShare(context, "some_key", ""));
    }

    @Test
    public void scanLineWithALongLeftSideGivesEmptySlots() {
        // All 28 types are off; a four-digit left side still yields four empty strings and a null
        // fifth slot from both parsers.
        boolean[] types = new boolean[28];
        for (String[] slots : new String[][]{MyHelper.getArrayString("1234=10-20", types, true), MyHelper.getArrayString2("1234=10-20", types, true)}) {
            assertArrayEquals(new String[]{"", "", "", "", null}, slots);
        }
    }

    /** A content provider with no DATA column, as many pickers are. */
    public static class NoDataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor has only a display-name column and no rows, so no file path can be read for
         * the picked content.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(new String[]{"_display_name"}); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: text gives no bitmap
    public void resizeOfAPickedUriWithoutPathOrImageDoesNotCrash() throws Exception {
        Robolectric.setupContentProvider(NoDataProvider.class, "picker");
        ImageView view = new ImageView(context);
        // The 10-pixel layout width is the size the resize scales to.
        view.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
        File temp = File.createTempFile("resize", ".jpg");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 40 PNG, encoded in memory, is served as the picked image.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        Uri image = Uri.parse("content://picker/image");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        // The 40-pixel image comes back scaled to the view's 10-pixel width.
        assertEquals(10, MyHelper.resizeImage(temp, context, image, view).getWidth());

        Uri text = Uri.parse("content://picker/text");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(text, () -> new ByteArrayInputStream("not an image".getBytes()));
        // Bytes that do not decode as an image give null instead of an exception.
        assertNull(MyHelper.resizeImage(temp, context, text, view));
    }

    @Test
    public void amountFieldKeepsCommaGroupingAndItsCursor() {
        Locale locale = Locale.getDefault();
        try {
            // Even under a locale that groups with dots, the watcher still groups with commas.
            Locale.setDefault(Locale.GERMANY); // "." groups thousands there
            EditText field = amountField("1234");
            field.getText().append("5");
            assertEquals("12,345", field.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
        EditText field = amountField("2147483647");
        // 92147483647 is over Integer.MAX_VALUE (2147483647). Dropping the last digit gives
        // 9214748364, still too big. Dropping one more gives 921474836, which fits and shows as
        // 921,474,836.
        field.getText().insert(0, "9"); // past int: the last digits go until it fits
        assertEquals("921,474,836", field.getText().toString());
        // 11 is that text's full length, so the cursor stays at the end.
        assertEquals(11, field.getSelectionStart());
    }

    private EditText amountField(String typed) {
        EditText field = new EditText(context);
        field.addTextChangedListener(new NumberFormatTextWatcher(field));
        // Appending goes through the watcher, so the field already holds formatted text when it is
        // returned.
        field.getText().append(typed);
        return field;
    }

    @Test
    public void mainScreenRunsWithAMalformedSocketAddress() {
        StubServer server = AppHarness.startServer();
        try {
            LoginActivity login = AppHarness.signIn(AppHarness.USER, AppHarness.PASS);
            AppHarness.waitFor("main screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
            // Stored before the main screen is built, so the screen starts with this address.
            allCommand.saveStringShare(login, new ModelKeyShare().getNode_ip(), "http://bad host");
            ActivityController<MainActivityCus> main = Robolectric.buildActivity(MainActivityCus.class, shadowOf(login).getNextStartedActivity()).setup();
            // Pausing and resuming runs the screen's lifecycle again with the bad address in
            // place; the test passes if the lnClickLot2 row still shows.
            main.pause().resume();
            assertTrue(main.get().findViewById(R.id.lnClickLot2).isShown());
        } finally {
            server.stop();
        }
    }
}
