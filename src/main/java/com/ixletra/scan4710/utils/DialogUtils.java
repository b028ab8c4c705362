/*
 * Builds and shows AlertDialogs for several kinds of content: a plain message, a single-choice
 * list, labelled text fields, a bitmap, or any view. Every showContentDialog overload gets its
 * builder from createDialogWithContent, which sets the title, an OK button and, if asked, a Cancel
 * button. The view-based overloads build their layouts in code, turning dp sizes into pixels with
 * the display density, then attach the view to the builder and show the dialog at once. The
 * single-choice overload keeps the current pick in the static lastSelection field. The list's
 * click listener writes that field and the OK handler reads it, so two such dialogs open at once
 * would share one value.
 */
package com.ixletra.scan4710.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    /**
     * Index picked in the latest single-choice dialog. It is reset to the preselected index each
     * time that dialog opens, and its OK handler reads it.
     */
    private static int lastSelection = -1;

    /**
     * Gets an OK button only, with no Cancel and no listener, so pressing OK just closes the
     * dialog.
     */
    public static void showContentDialog(Context context,
                                         String title, String content) {
        AlertDialog.Builder builder = createDialogWithContent(context, title,
                false, null);
        builder.setMessage(content);
        builder.create().show();
    }

    public interface OnPositiveSelectListener {
        void onClick(int index);
    }

    public static void showContentDialog(Context context, String title,
                                         String[] titles, int selectedIndex, OnPositiveSelectListener onClickListener) {
        AlertDialog.Builder builder;
        // Seeding with selectedIndex means that pressing OK without touching the list reports the
        // preselected item, so 2 stays 2.
        lastSelection = selectedIndex;
        // The lambda reads lastSelection when OK is clicked, not when the dialog is built, so it
        // sees the most recent tap.
        builder = createDialogWithContent(context, title, true, (dialog, which) -> onClickListener.onClick(lastSelection));
        builder.setSingleChoiceItems(titles, selectedIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap only records the index; the dialog stays open until OK or Cancel
                        // is pressed.
                        lastSelection = which;
                    }
                })
                .create().show();
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public static void showContentDialog(Context context, String title, String[] labelTexts, EditText[] contents, OnPositiveClickListener onClickListener) {
        // The default weights 5 and 3 give the label 5/8 of each row's width and the field 3/8.
        showContentDialog(context, title, labelTexts, contents, 5, 3, onClickListener);
    }

    //创建一个带有文本框的对话框
    public static void showContentDialog(Context context, String title, String[] labelTexts, EditText[] contents, float labelViewWeight, float editViewWeight, OnPositiveClickListener onClickListener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 16dp of side padding in pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * dm.density);

        LinearLayout contentView = new LinearLayout(context, null);
        contentView.setPadding(padding, 0, padding, 0);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Rows are built only for indexes present in both arrays, so 3 labels and 2 fields give 2
        // rows and the extra label is ignored.
        for (int i = 0; i < Math.min(labelTexts.length, contents.length); i++) {
            LinearLayout container = new LinearLayout(context, null);
            // Each row has a fixed height of 50dp.
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * dm.density)));
            // The weight sum equals the two weights added together, so label and field split the
            // full row width between them.
            container.setWeightSum(labelViewWeight + editViewWeight);

            TextView labelView = new TextView(context);
            // A width of 0 lets the weight alone decide how wide the label is.
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.weight = labelViewWeight;
            labelLp.gravity = Gravity.CENTER_VERTICAL;
            labelView.setLayoutParams(labelLp);
            labelView.setText(labelTexts[i]);

            LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            editLp.weight = editViewWeight;
            editLp.gravity = Gravity.CENTER_VERTICAL;
            // The caller's own EditText objects are set to a single line and added into the rows,
            // so those same objects hold what the user types. Each must have no parent yet,
            // because addView rejects a view that already has one.
            contents[i].setSingleLine();
            contents[i].setLayoutParams(editLp);

            container.addView(labelView);
            container.addView(contents[i]);
            contentView.addView(container);
        }

        // OK calls the listener with no arguments; Cancel has no listener and only closes the
        // dialog.
        AlertDialog.Builder builder = createDialogWithContent(context, title, true, (dialog, which) -> onClickListener.onClick());

        AlertDialog dialog = builder.setView(contentView).create();
        dialog.show();
    }

    public static void showContentDialog(Context context, String title, Bitmap bitmap, OnPositiveClickListener onClickListener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 32dp of side padding around the image.
        int padding = (int) (32 * dm.density);
        LinearLayout llContent = new LinearLayout(context, null);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llContent.setLayoutParams(params);

        LinearLayout ll = new LinearLayout(context, null);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // params is the same object already set on llContent, so this 10dp bottom margin also
        // lands on the object llContent holds.
        params.setMargins(0, 0, 0, (int) (10 * dm.density));
        ll.setLayoutParams(params);

        ImageView iv = new ImageView(context, null);
        // The image fills its row in both directions.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setImageBitmap(bitmap);

        ll.addView(iv);
        llContent.addView(ll);

        AlertDialog.Builder builder = createDialogWithContent(context, title, true, (dialog, which) -> onClickListener.onClick());
        builder.setView(llContent).create().show();
    }

    public static void showContentDialog(Context context, String title, View view, OnPositiveClickListener listener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 24dp of side padding around the caller's view.
        int padding = (int) (24 * dm.density);
        RelativeLayout contentView = new RelativeLayout(context, null);
        contentView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        // The same params object is given to both contentView and view, and this rule centres view
        // inside the RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The caller's view must not already have a parent, or addView will throw.
        view.setLayoutParams(params);
        contentView.addView(view);
        AlertDialog.Builder builder = createDialogWithContent(context, title, true, (dialog, which) -> listener.onClick());
        builder.setView(contentView).create().show();
    }

    public static AlertDialog.Builder createDialogWithContent(Context context,
                                                              String title, boolean negative,
                                                              DialogInterface.OnClickListener onClickListener) {
        // The button labels come from Android's built-in OK and Cancel strings, so they follow the
        // device locale. No negative listener is passed, so Cancel only closes the dialog.
        return createDialogWithContent(context, title, negative, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), onClickListener, null);
    }

    public static AlertDialog.Builder createDialogWithContent(Context context,
                                                              String title, boolean negative, String positiveStr, String negativeStr,
                                                              DialogInterface.OnClickListener onPositive,
                                                              DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        // The positive button is always added; when its listener is null, pressing it just closes
        // the dialog.
        builder.setPositiveButton(positiveStr, onPositive);

        // The Cancel button is added only when negative is true.
        if (negative) {
            builder.setNegativeButton(negativeStr, onNegative);
        }

        return builder;
    }
}
