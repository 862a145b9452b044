/*
 * Renders a list of ModelResultTang rows into one tall PNG bill image and saves it to external
 * storage. onCreateBList inflates a layout for each row according to its type code (1, 2 or 3) and
 * snapshots each view at the fixed resource width. It then appends blank rows until a minimum
 * height is reached, adds a footer, and stacks every snapshot top to bottom on one canvas.
 * storeImage writes the result as "bill<number>.png" under Utils.PATH_LIST, and addFileBill then
 * notifies the media scanner. The boolean from storeImage is what onCreateBList returns.
 */
package mvk.sc.csasrghiae.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.model.ModelResultTang;
import mvk.sc.csasrghiae.utils.Utils;

public class BillManager {
    /**
     * Returns false when the image could not be saved.
     */
    public boolean onCreateBList(List<ModelResultTang> list, String number_bill, Activity c) {
        final AllCommand allCommand = new AllCommand();
        // Every row is measured at exactly this width, and the same value sets the minimum total
        // height used by the padding loop further down.
        int wBg = c.getResources().getInteger(R.integer.size_width_bill_list);

        List<Bitmap> bgList = new ArrayList<>();

        // The running sum of measured row heights, so the final bitmap is exactly tall enough for
        // all snapshots; each add to bgList is paired with an add to h.
        int h = 0;
        ModelResultTang mrt;
        for (int i = 0; i < list.size(); i++) {
            mrt = list.get(i);
            // Rows whose type code is not 1, 2 or 3 are skipped and add neither a snapshot nor
            // height.
            if (mrt.getTypecontent() == 1) {
                View viewHeader = c.getLayoutInflater().inflate(R.layout.item_result_header, null);

                TextView tvNumberBillResult = (TextView) viewHeader.findViewById(R.id.tvIdBillResult);
                TextView tvLastLotResult = (TextView) viewHeader.findViewById(R.id.tvLastLotResult);
                TextView tvDateTimeResult = (TextView) viewHeader.findViewById(R.id.tvDateTimeResult);

                LinearLayout lnContentSaleResult = (LinearLayout) viewHeader.findViewById(R.id.lnContentSale);

                TextView tvBranchResult = (TextView) viewHeader.findViewById(R.id.tvBranchResult);
                TextView tvUserResult = (TextView) viewHeader.findViewById(R.id.tvUserResult);

                LinearLayout lnContentPoyResult = (LinearLayout) viewHeader.findViewById(R.id.lnContentPoy);

                TextView tvNamePoyResult = (TextView) viewHeader.findViewById(R.id.tvNamePoyResult);
                TextView tvIdPoyResult = (TextView) viewHeader.findViewById(R.id.tvIdPoyResult);

                tvNumberBillResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));
                tvLastLotResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));
                tvDateTimeResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));

                tvBranchResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));
                tvUserResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));

                tvNamePoyResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));
                tvIdPoyResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));

                tvNumberBillResult.setText(mrt.getTxtBillId());
                tvLastLotResult.setText(mrt.getTxtLastLot());
                tvDateTimeResult.setText(mrt.getTxtDateTime());

                tvBranchResult.setText(mrt.getTxtBranch());
                tvUserResult.setText(mrt.getTxtUser());

                tvNamePoyResult.setText(mrt.getTxtNamePoy());
                tvIdPoyResult.setText(mrt.getTxtIdPoy());

                // The block is shown when either the id or the name is non-empty and hidden with
                // GONE otherwise, so it takes no height. Both getters must return non-null strings
                // because length() is called on them.
                if(mrt.getTxtIdPoy().length() > 0 || mrt.getTxtNamePoy().length()>0){
                    lnContentPoyResult.setVisibility(View.VISIBLE);
                }else{
                    lnContentPoyResult.setVisibility(View.GONE);
                }

                // An exact width with an unspecified height lets the view take whatever height its
                // wrapped text needs. layout() must follow, or the drawing cache would be built
                // for a view of zero size.
                viewHeader.measure(View.MeasureSpec.makeMeasureSpec(wBg, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHeader.layout(0, 0, viewHeader.getMeasuredWidth(), viewHeader.getMeasuredHeight());

                viewHeader.setDrawingCacheEnabled(true);
                viewHeader.buildDrawingCache();
                // The drawing-cache bitmap is kept in bgList and only drawn onto the combined
                // canvas after all rows are collected.
                Bitmap bmHeader = viewHeader.getDrawingCache();

                bgList.add(bmHeader);

                h += viewHeader.getMeasuredHeight();

            } else if (mrt.getTypecontent() == 2) {
                View inflate = c.getLayoutInflater().inflate(R.layout.item_result_body, null);
                TextView tvTitleBody = (TextView) inflate.findViewById(R.id.tvItemResultBody);
                tvTitleBody.setText(list.get(i).getTxt());

                // The colour for this line comes from AllCommand, based on the row's status value.
                tvTitleBody.setTextColor(allCommand.onCheckColorResultTang(c, list.get(i).getStatus()));
                tvTitleBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));

                inflate.measure(View.MeasureSpec.makeMeasureSpec(wBg, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());

                inflate.setDrawingCacheEnabled(true);
                inflate.buildDrawingCache();
                Bitmap bmMain = inflate.getDrawingCache();

                bgList.add(bmMain);

                h += inflate.getMeasuredHeight();

            } else if (mrt.getTypecontent() == 3) {
                View inflate = c.getLayoutInflater().inflate(R.layout.item_share_body_ii, null);
                TextView tvSumtang = (TextView) inflate.findViewById(R.id.tvItemSumTang);

                tvSumtang.setText(list.get(i).getTxtSum());
                inflate.measure(View.MeasureSpec.makeMeasureSpec(wBg, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());

                inflate.setDrawingCacheEnabled(true);
                inflate.buildDrawingCache();
                Bitmap bgFt = inflate.getDrawingCache();

                bgList.add(bgFt);

                h += inflate.getMeasuredHeight();
            }
        }

        // Appends blank rows until the running height reaches wBg + 40, always adding at least one
        // row even when the content is already taller. For example, with wBg = 400, content height
        // 300 and a blank row 50 high, h goes 350, 400, 450, and the loop stops at 450 ≥ 440 after
        // three rows.
        while (true) {
            View inflate = c.getLayoutInflater().inflate(R.layout.item_result_body, null);
            TextView tvTitleBody = (TextView) inflate.findViewById(R.id.tvItemResultBody);
            tvTitleBody.setText("");
            tvTitleBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));
            tvTitleBody.setTextColor(c.getResources().getColor(R.color.color_txt_bill_white));

            inflate.measure(View.MeasureSpec.makeMeasureSpec(wBg, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());

            inflate.setDrawingCacheEnabled(true);
            inflate.buildDrawingCache();
            Bitmap bgFt = inflate.getDrawingCache();

            bgList.add(bgFt);

            h += inflate.getMeasuredHeight();

            onShowLogCat("Size", h + " : " + (wBg * 4));

            if (h >= wBg + 40) {
                break;
            }
        }

        View viewFooter = c.getLayoutInflater().inflate(R.layout.item_result_footer, null);
        TextView tvResultFooter = (TextView) viewFooter.findViewById(R.id.tvItemFooterResult);
        tvResultFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(c));

        viewFooter.measure(View.MeasureSpec.makeMeasureSpec(wBg, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewFooter.layout(0, 0, viewFooter.getMeasuredWidth(), viewFooter.getMeasuredHeight());

        viewFooter.setDrawingCacheEnabled(true);
        viewFooter.buildDrawingCache();

        Bitmap bmFooter = viewFooter.getDrawingCache();

        // The footer is added last, so it is drawn below the padding.
        bgList.add(bmFooter);

        h += viewFooter.getMeasuredHeight();

        // The canvas is wBg wide and exactly as tall as the sum of all rows. At 4 bytes per pixel,
        // 400 × 600 needs 960,000 bytes.
        Bitmap bmOverlap = Bitmap.createBitmap(wBg, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlap);
        Paint paint = new Paint();

        int top = 0;
        // Snapshots are drawn in list order at a running top offset, so the order of bgList is the
        // vertical order. Each one is recycled right after drawing, so bgList cannot be reused
        // afterwards.
        for (int i = 0; i < bgList.size(); i++) {
            Bitmap bm = bgList.get(i);
            canvas.drawBitmap(bm, 0, top, paint);
            top += bm.getHeight();
            bm.recycle();
        }
        return storeImage(bmOverlap, number_bill, c);
    }

    /**
     * The body is empty, so every log call in this class has no effect.
     */
    public void onShowLogCat(String err, String err_msg) {
    }

    /**
     * For txtName "123" the file is "bill123.png" in the PATH_LIST folder. The stream is closed in
     * finally even if compress throws. On FileNotFoundException or IOException the method returns
     * false, and the media scanner is called only after a successful write.
     */
    public boolean storeImage(Bitmap imageData, String txtName, Context con) {
        //get path to external storage (SD card)
        //create storage directories, if they don't exist
        String fileName = "bill" + txtName + ".png";

        File folder = new File(Environment.getExternalStorageDirectory(), Utils.PATH_LIST);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            String filePath = folder.toString() + File.separator + fileName;
            FileOutputStream fOut = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            try {
                // PNG is lossless, so the quality value of 100 does not change the output.
                imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }

            // Only the bare file name is passed, because addFileBill rebuilds the same folder path
            // itself.
            addFileBill(fileName, con);
        } catch (FileNotFoundException e) {
            onShowLogCat("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            onShowLogCat("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }

        return true;
    }

    // Tells the media scanner about the saved bill image
    private void addFileBill(String fileName, Context c) {
        try {

            File folder = new File(Environment.getExternalStorageDirectory(), Utils.PATH_LIST);

            if (!folder.exists()) {
                folder.mkdirs();
            }

            File pictureFile = new File(folder, fileName);

            // From API 19 a scan request is broadcast for the single file; older versions get
            // ACTION_MEDIA_MOUNTED with the file URI instead.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                onShowLogCat("Path Save Bill ", pictureFile.toString() + "\n" + pictureFile.getPath());
                Uri contentUri = Uri.fromFile(pictureFile);
                mediaScanIntent.setData(contentUri);
                c.sendBroadcast(mediaScanIntent);
            } else {
                c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(pictureFile)));
            }
        } catch (Exception ex) {
            onShowLogCat("Err", "addFileBill " + ex.getMessage());
        }
    }

    private float getSizeText(Context c) {
        // getDimension returns the size already converted to pixels, which is why every
        // setTextSize call uses COMPLEX_UNIT_PX rather than scaling it again.
        return c.getResources().getDimension(R.dimen.size_text_bill_manager);
    }

}
