/*
 * Static helpers for an Android screen: reading a content URI's file path, picking a photo file
 * under external storage, showing a non-cancelable progress dialog and a prompt that leads to the
 * app's settings, downscaling an image to an ImageView's layout size and saving it as JPEG, and
 * splitting scanned text lines of the form "left = a - b - c" into a five-slot string array. The
 * progress dialog is shared through one static field, so showDialog must come before
 * dismissDialog. Both resizeImage overloads decode once to learn the image's dimensions, then
 * decode again with a sample size and pass the bitmap to compressImage, which writes it to the
 * given file. getArrayString and getArrayString2 normalize a line the same way getFormatString
 * does, then fill slots according to setTypes and setTod.
 */
package mvk.sc.csasrghiae.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import mvk.sc.csasrghiae.R;

public class MyHelper {
    /**
     * Holds the dialog from the latest showDialog call; it stays null until the first call and is
     * not cleared by dismissDialog.
     */
    private static Dialog mDialog;

    /**
     * Reads the DATA column from the first row of the query. Returns "" when the resolver gives no
     * cursor, the cursor has no such column or no row.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String result = "";
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst())
                result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    /**
     * The directory under external storage is created either way. A non-null photoFile is
     * returned unchanged; otherwise "original.png" in that directory is used.
     */
    public static File createTempFile(File photoFile) {
        File photo;
        File dir = new File(Environment.getExternalStorageDirectory().getPath() +
                "/m.vk.ttieomxatge");
        if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();
        if (photoFile!=null) {
            photo = photoFile;
        } else {
            // Every call without a file gets the same path, so each later write replaces the
            // previous original.png.
            photo = new File(dir, "original.png");
        }
        return photo;
    }

    public static void onShowLogCat(String tag, String message) {
    }

    public static void showAlertDialog(Context context, String message) {
        // The dialog has no buttons; the builder's default cancelable setting lets a back press or
        // an outside touch close it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .show();
    }

    public static void showDialog(Context context) {
        // Calls must be paired with dismissDialog: each call builds a new dialog and replaces
        // mDialog, and only the dialog held in mDialog can be dismissed.
        mDialog = new Dialog(context, R.style.NewDialog);
        ProgressBar progressBar = new ProgressBar(context);
        mDialog.addContentView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Back presses do not close it, and dismissDialog is the only method here that does.
        mDialog.setCancelable(false);
        if(!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public static void dismissDialog() {
        // Guards against a call made before any showDialog, while mDialog is still null.
        if (mDialog != null) {
            if(mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * resMsg is a string resource id. OK opens the system details screen for this app's own
     * package through startActivityForResult, so the activity gets requestCode back in
     * onActivityResult when the user returns. Cancel only closes the prompt.
     */
    public static void needPermission(final  Activity activity, final int requestCode, int resMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(resMsg);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Because the prompt can't be cancelled, the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public static Bitmap resizeImage(File temp, Context context, Uri uri, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            InputStream bounds = context.getContentResolver().openInputStream(uri);
            // This pass fills outWidth and outHeight, which set the sample size below.
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            // The target comes from the layout params, not from the measured size. A width or
            // height of zero throws ArithmeticException in the divisions below, and the
            // IOException handler does not catch it.
            final int REQUIRED_SIZEX = imageView.getLayoutParams().width;
            final int REQUIRED_SIZEY = imageView.getLayoutParams().height;
            int scaleX = options.outWidth;
            int scaleY = options.outHeight;

            Log.e("resizeImage1", scaleX + " = " + REQUIRED_SIZEX + " : " + scaleY + " = " + REQUIRED_SIZEY);
            // Example: a 4000x3000 image for a 400x300 view gives min(10, 10) = 10. The decoder
            // rounds the sample size down to a power of two, so it decodes at 1/8 size, 500x375. A
            // quotient of 1 or less decodes at full size.
            options.inSampleSize = Math.min(scaleX / REQUIRED_SIZEX, scaleY / REQUIRED_SIZEY);
            // The first decode used up the first stream, so a fresh one is opened for the real
            // decode.
            InputStream image = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(image, null, options);
            image.close();
            // compressImage writes the bitmap to temp and returns it. It returns null when the
            // decode gave nothing or the write failed.
            return compressImage(temp, bitmap, getPath(context, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap resizeImage(File temp, String pathStr, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight. For an unreadable path both are set to -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathStr, options);
        final int REQUIRED_SIZEX = imageView.getLayoutParams().width;
        final int REQUIRED_SIZEY = imageView.getLayoutParams().height;
        int scaleX = options.outWidth;
        int scaleY = options.outHeight;
        Log.e("resizeImage2", scaleX + " = " + REQUIRED_SIZEX + " : " + scaleY + " = " + REQUIRED_SIZEY);
        // This must be reset before the second decode; otherwise that decode also returns no
        // bitmap, and compressImage returns null.
        options.inJustDecodeBounds = false;
        // Example: a 1000x800 file for a 300x300 view gives min(3, 2) = 2 and decodes at 500x400.
        options.inSampleSize = Math.min(scaleX / REQUIRED_SIZEX, scaleY / REQUIRED_SIZEY);
        return compressImage(temp, BitmapFactory.decodeFile(pathStr, options), pathStr);
    }

    private static Bitmap compressImage(File temp, Bitmap bitmap, String imageFile) {
        // The decoder gives no bitmap when the file is not an image.
        if (bitmap == null)
            return null;
        try {
            // FileOutputStream creates temp or truncates it, so each call replaces the file's
            // earlier contents.
            FileOutputStream out = new FileOutputStream(temp);
            // The data is JPEG at quality 80 whatever temp is named. The caller gets the decoded
            // bitmap, not a re-read of the compressed file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    public static String getFormatString(String str) {
        // Removes every space, turns the two Thai words into "=" and "-", treats "x" and "X" as
        // "-", and drops commas. For example, "12 = 1,000 x 50" becomes "12=1000-50".
        return str.replace(" ", "").replace("เท่ากับ", "=").replace("คูณ", "-").replace("x", "-").replace("X", "-").replace(",", "");
    }

    /**
     * Returns null when the line has no "=". Otherwise it returns five slots: slot 0 is the left
     * side and slots 1 to 3 are pieces of the right side. Each is kept only if numeric and allowed
     * by its flag, and is empty otherwise. Slot 4 is never assigned and stays null.
     */
    public static String[] getArrayString(String line, boolean[] setTypes, boolean setTod) {
        String[] arrayScanStr = null;
        String[] scanStr = null;
        if (line.indexOf("=") > -1) {
            arrayScanStr = new String[5];
            // A split limit of -1 keeps trailing empty pieces, so "12=" gives ["12", ""] with an
            // empty right side.
            scanStr = line.replace(" ", "").replace("เท่ากับ", "=").replace("คูณ", "-").replace("x", "-").replace("X", "-").replace(",", "").split("=", -1);
            if (scanStr != null && scanStr.length > 0) {
                // The 1-to-3 character check runs before dashes are removed, so "1-2" passes and
                // becomes "12", while "1234" leaves slot 0 empty.
                if (scanStr[0].length() > 0 && scanStr[0].length() < 4) {
                    String firstStr = scanStr[0].replace("-","");
                    if (firstStr.length() > 0) {
                        if (isNumeric(firstStr)) {
                            arrayScanStr[0] = firstStr;
                        } else {
                            arrayScanStr[0] = "";
                        }
                    } else {
                        arrayScanStr[0] = "";
                    }
                } else {
                    arrayScanStr[0] = "";
                }
            }
            // An empty right side blanks slots 1 to 3. Otherwise the raw length of the left side,
            // dashes included, picks which flags apply. The Utils type constants are strings
            // parsed into indices of setTypes, so setTypes must be long enough for each of them.
            if (scanStr != null && scanStr.length > 1 && scanStr[1].length() > 0) {
                String[] subScanStr = null;
                if (scanStr[1].length() > 0) {
                    subScanStr = scanStr[1].split("-", -1);
                } else {
                    subScanStr = new String[]{"", "", ""};
                }
                // With no left side, the first two pieces are taken without consulting any flag.
                if (scanStr[0].length() == 0) {
                    arrayScanStr[1] = subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "";
                    arrayScanStr[2] = subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "";
                    arrayScanStr[3] = "";
                } else if (scanStr[0].length() == 1) {
                    // Flags ending in Down, and TYPE_2Tod, take effect only when setTod is also
                    // true.
                    arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_RunOn)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                    arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_RunDown)]  && setTod ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                    arrayScanStr[3] = "";
                } else if (scanStr[0].length() == 2) {
                    arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_2On)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                    arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_2Down)]  && setTod ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                    // A third slot is filled only when the right side splits into exactly three
                    // pieces. TYPE_2in3 wins; TYPE_2Tod with setTod decides only when TYPE_2in3 is
                    // off.
                    if (subScanStr != null && subScanStr.length == 3) {
                        arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_2in3)] ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : setTypes[Integer.parseInt(Utils.TYPE_2Tod)] && setTod ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : "";
                    } else {
                        arrayScanStr[3] = "";
                    }

                } else if (scanStr[0].length() == 3) {
                    arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_3On)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                    // Example: "123=50-20" with TYPE_3On and TYPE_3Tod set gives the pieces ["50",
                    // "20"]. That is not three pieces, so slot 1 is "50", slot 2 is empty and slot
                    // 3 takes "20". With "123=50-20-10" the pieces map one to one, and slot 2 also
                    // needs TYPE_3Down and setTod.
                    if (subScanStr != null && subScanStr.length == 3) {
                        arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_3Down)] && setTod  ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                        arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_3Tod)] ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : "";
                    } else {
                        arrayScanStr[2] = "";
                        arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_3Tod)] ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                    }

                } else {
                    // A left side longer than three characters blanks all right-hand slots, just
                    // as slot 0 was blanked above.
                    arrayScanStr[1] = "";
                    arrayScanStr[2] = "";
                    arrayScanStr[3] = "";
                }
            } else {
                arrayScanStr[1] = "";
                arrayScanStr[2] = "";
                arrayScanStr[3] = "";
            }
        }

        return arrayScanStr;
    }

    /**
     * Parses like getArrayString but without the "=" check, so it never returns null. A line
     * without "=" yields one piece: slot 0 comes from the whole normalized line when that is 1 to
     * 3 characters, and slots 1 to 3 are empty. For example, "12" gives ["12", "", "", "", null].
     * Pieces after a second "=" are ignored.
     */
    public static String[] getArrayString2(String line, boolean[] setTypes, boolean setTod) {
        String[] arrayScanStr = new String[5];
        String[] scanStr = null;

        scanStr = line.replace(" ", "").replace("เท่ากับ", "=").replace("คูณ", "-").replace("x", "-").replace("X", "-").replace(",", "").split("=", -1);
        if (scanStr != null && scanStr.length > 0) {
            if (scanStr[0].length() > 0 && scanStr[0].length() < 4) {
                String firstStr = scanStr[0].replace("-","");
                if (firstStr.length() > 0) {
                    if (isNumeric(firstStr)) {
                        arrayScanStr[0] = firstStr;
                    } else {
                        arrayScanStr[0] = "";
                    }
                } else {
                    arrayScanStr[0] = "";
                }
            } else {
                arrayScanStr[0] = "";
            }
        }
        if (scanStr != null && scanStr.length > 1 && scanStr[1].length() > 0) {
            String[] subScanStr = null;
            if (scanStr[1].length() > 0) {
                subScanStr = scanStr[1].split("-", -1);
            } else {
                subScanStr = new String[]{"", "", ""};
            }
            if (scanStr[0].length() == 0) {
                arrayScanStr[1] = subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "";
                arrayScanStr[2] = subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "";
                arrayScanStr[3] = "";
            } else if (scanStr[0].length() == 1) {
                arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_RunOn)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_RunDown)]  && setTod ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                arrayScanStr[3] = "";
            } else if (scanStr[0].length() == 2) {
                arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_2On)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_2Down)]  && setTod ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                if (subScanStr != null && subScanStr.length == 3) {
                    arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_2in3)] ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : setTypes[Integer.parseInt(Utils.TYPE_2Tod)] && setTod ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : "";
                } else {
                    arrayScanStr[3] = "";
                }

            } else if (scanStr[0].length() == 3) {
                arrayScanStr[1] = setTypes[Integer.parseInt(Utils.TYPE_3On)] ? (subScanStr != null && subScanStr.length > 0 && subScanStr[0].length() > 0 ? (isNumeric(subScanStr[0]) ? subScanStr[0] : "") : "") : "";
                if (subScanStr != null && subScanStr.length == 3) {
                    arrayScanStr[2] = setTypes[Integer.parseInt(Utils.TYPE_3Down)] && setTod  ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                    arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_3Tod)] ? (subScanStr != null && subScanStr.length > 2 && subScanStr[2].length() > 0 ? (isNumeric(subScanStr[2]) ? subScanStr[2] : "") : "") : "";
                } else {
                    arrayScanStr[2] = "";
                    arrayScanStr[3] = setTypes[Integer.parseInt(Utils.TYPE_3Tod)] ? (subScanStr != null && subScanStr.length > 1 && subScanStr[1].length() > 0 ? (isNumeric(subScanStr[1]) ? subScanStr[1] : "") : "") : "";
                }
            } else {
                arrayScanStr[1] = "";
                arrayScanStr[2] = "";
                arrayScanStr[3] = "";
            }
        } else {
            arrayScanStr[1] = "";
            arrayScanStr[2] = "";
            arrayScanStr[3] = "";
        }

        return arrayScanStr;
    }

    public static void checkFormatScan(List<String> scanStrList, String str1, boolean[] setTypes, boolean setTod) {
        // Walks the list in order and hands each line that contains "=" to onShowLogCat, tagged
        // with its index. The list is not changed.
        for (int index = 0; index < scanStrList.size(); index++) {
            String line = scanStrList.get(index);
            if (line.indexOf("=") > -1) {
                onShowLogCat("ScanBlockLines "+index, line);
            }
        }
    }

    /**
     * Accepts an optional leading minus, then digits, then an optional fraction: "12", "-3" and
     * "2.5" match, while "", ".5" and "1,000" do not. In the parsers no piece keeps a minus,
     * because "-" is the split separator and the left side has its dashes removed.
     */
    private static boolean isNumeric(String string) {
        return string.matches("-?\\d+(\\.\\d+)?");
    }
}
