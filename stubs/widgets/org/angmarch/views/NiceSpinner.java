/*
 * Small stand-in written for this project for the NiceSpinner widget of the nice-spinner library
 * (org.angmarch.views); only what the app calls.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down shown as the text of the selected item. A tap opens the list; a pick selects it and
 * tells the listener its position in the attached list.
 */
public class NiceSpinner extends AppCompatTextView {

    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arrow marks it as a drop-down.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * Selects the first item without telling the listener; callers read it as the default (e.g.
     * "Select Status", "IMPS").
     */
    public void attachDataSource(List<String> items) {
        this.items = new ArrayList<>(items);
        selectedIndex = 0;
        setText(this.items.isEmpty() ? "" : this.items.get(0));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // A platform dialog: NiceSpinner also sits in dialogs that have no AppCompat theme.
    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectedIndex = which;
                        setText(items.get(which));
                        if (listener != null) {
                            listener.onItemSelected(((AlertDialog) dialog).getListView(), null, which, which);
                        }
                    }
                })
                .show();
    }
}
