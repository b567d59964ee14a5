/*
 * Shows two read-only audit checklists side by side, one for positive and one for negative key
 * findings, whose rows come from the static lists `Common.auditPositiveKeyFindingList` and
 * `Common.auditNegativeKeyFindingList`. `onCreateView` inflates the layout and then wires both
 * `ListView`s to adapters that read those shared lists directly, so what is on screen is whatever
 * those lists hold when a row is drawn. Each row shows a checkbox for the audit flag, the
 * finding's value description, a remarks heading and an editable remarks field. Listeners on the
 * checkbox and field write changes back by replacing the model at the row's index with a new
 * model.
 */
package com.raldedex.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quabedor.ui.R;
import com.fennotia.util.AuditNegativeKeyFindingModel;
import com.fennotia.util.AuditPositiveKeyFindingModel;
import com.fennotia.util.Common;

/**
 * `loadscreenwidget` depends on `view`, so it must run only after `onCreateView` has inflated and
 * stored it.
 */
public class KeyFindingFragment extends Fragment {
    /**
     * Each list has a paired heading `TextView`, looked up in `loadscreenwidget` but not otherwise
     * touched here.
     */
    ListView positivekeyLV, negativekeyLV;
    TextView positivekeyTV, negativekeyTV;
    View view;


    String positivekeys = "";
    String negativekeys = "";

    public KeyFindingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // `attachToRoot` is false because the fragment machinery adds the returned view to
        // `container` itself.
        view = inflater.inflate(R.layout.keyfinding_list, container,
                false);
        // Must come after the inflate above, since every `findViewById` in it goes through the
        // `view` field.
        loadscreenwidget();


        return view;
    }


    /**
     * Binds both `ListView`s to their adapters and styles them, with a permanent scrollbar and a
     * one-pixel black divider between rows.
     */
    private void loadscreenwidget() {
        positivekeyLV = (ListView) view
                .findViewById(R.id.positivekeyLV);
        negativekeyLV = (ListView) view
                .findViewById(R.id.negativekeyLV);


        positivekeyTV = (TextView) view.findViewById(R.id.positivekeyTV);
        negativekeyTV = (TextView) view.findViewById(R.id.negativekeyTV);

        // Adapters get the host `Activity`, which must be attached at this point. `getActivity()`
        // is only non-null while the fragment is attached.
        positivekeyLV.setAdapter(new PositiveKeyAdapter(getActivity()));
        negativekeyLV.setAdapter(new NegativeKeyAdapter(getActivity()));

        // Turning fading off keeps the scrollbar visible, so the user can see there are more
        // findings to scroll to.
        positivekeyLV.setScrollbarFadingEnabled(false);
        negativekeyLV.setScrollbarFadingEnabled(false);

        // The divider height must be set after the divider drawable. Setting a drawable resets the
        // height to the drawable's intrinsic size, which is unspecified for a plain
        // `ColorDrawable`.
        positivekeyLV.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
        negativekeyLV.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
        positivekeyLV.setDividerHeight(1);
        negativekeyLV.setDividerHeight(1);

    }


    /**
     * Adapter over the shared positive list. Count and row content are read live from `Common` on
     * every call, so nothing is cached here.
     */
    public class PositiveKeyAdapter extends BaseAdapter {
        Activity activity;

        public PositiveKeyAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Zero entries yields an empty list. Changes to the shared list only appear once the
            // `ListView` asks again.
            return Common.auditPositiveKeyFindingList.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself rather than the model. Any caller of `getItem` gets an
            // `Integer` and must look the model up in `Common`.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh row tree on every call and ignores `convertView`, so scrolling allocates
         * new views. `position` is final because both listeners capture it to index the shared
         * list later.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Screen width in pixels drives the fixed widths below. For example, on a
            // 1080-pixel-wide screen the description gets 972 pixels and the checkbox 108.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Outer wrapper holding a single vertical `LinearLayout`. `TableLayout` extends
            // `LinearLayout`, so its `VERTICAL` and `HORIZONTAL` constants are the same values
            // used on the plain layouts.
            TableLayout mainLinearLayout = new TableLayout(getActivity());

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams edittextparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // `firstLinearLayout` stacks rows vertically: the checkbox-and-description line, the
            // remarks heading, then the remarks field. `secondLinearLayout` is the horizontal
            // checkbox-and-description line.
            LinearLayout firstLinearLayout = new LinearLayout(activity);
            LinearLayout secondLinearLayout = new LinearLayout(activity);

            firstLinearLayout.setLayoutParams(layoutparams);
            firstLinearLayout.setOrientation(TableLayout.VERTICAL);

            secondLinearLayout.setLayoutParams(layoutparams);
            secondLinearLayout.setOrientation(TableLayout.HORIZONTAL);

            // Only the final row gets the `lastline` background. With five findings, only position
            // 4 uses it and positions 0 to 3 use `line`.
            if (position == Common.auditPositiveKeyFindingList.size() - 1) {
                firstLinearLayout.setBackgroundResource(R.drawable.lastline);
            } else {
                firstLinearLayout.setBackgroundResource(R.drawable.line);
            }


            TextView subheaderTextView = new TextView(activity);
            subheaderTextView.setTypeface(Typeface.SANS_SERIF);
            subheaderTextView.setPadding(10, 10, 10, 10);
            subheaderTextView.setTextColor(getResources().getColor(R.color.customtext));
            // Takes 90% of the screen width, leaving the remaining 10% for the checkbox, set
            // later.
            subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * .9));


            TextView remarkheadingTextView = new TextView(activity);
            remarkheadingTextView.setTypeface(Typeface.SANS_SERIF);
            remarkheadingTextView.setPadding(5, 5, 5, 5);
            remarkheadingTextView.setTextColor(getResources().getColor(R.color.customtext));

            // `edittextparams` is a separate instance from `layoutparams`, so these margins apply
            // only to the remarks field.
            edittextparams.setMargins(5, 5, 5, 5);
            final EditText remarkTextView = new EditText(activity);
            remarkTextView.setTypeface(Typeface.SANS_SERIF);
            remarkTextView.setLayoutParams(edittextparams);
            remarkTextView.setPadding(5, 5, 5, 5);
            remarkTextView.setTextColor(getResources().getColor(R.color.customtext));
            remarkTextView.setBackgroundResource(R.drawable.edittextbackground);

            final CheckBox checkBox = new CheckBox(activity);
            checkBox.setTypeface(Typeface.SANS_SERIF);
            checkBox.setPadding(10, 10, 10, 10);

            // `Math.floor` then the `int` cast truncates, so 10% of a 1081-pixel screen gives 108.
            checkBox.setWidth((int) Math.floor(metrics.widthPixels * .1));


            // `String.valueOf` renders a null description as the text "null" rather than throwing.
            subheaderTextView.setText(String.valueOf(Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueDesc()));

            // Any casing of "true" counts as audited; every other value leaves the box unchecked.
            // A null flag throws `NullPointerException` here.
            if (Common.auditPositiveKeyFindingList.get(position).getIsAuditDone().equalsIgnoreCase("true")){
                checkBox.setChecked(true);
              remarkTextView.setEnabled(true);
            }else {
                remarkTextView.setEnabled(false);
            }
            remarkheadingTextView.setText(getResources().getString(R.string.eng_Remarks));
            // Text is set before the `TextWatcher` is attached below, so loading the stored remark
            // does not fire a write-back.
            remarkTextView.setText(Common.auditPositiveKeyFindingList.get(position).getRemarks());


            secondLinearLayout.setLayoutParams(layoutparams);
            secondLinearLayout.setOrientation(TableLayout.HORIZONTAL);

            // Checkbox first, so it sits to the left of the description on the same line.
            secondLinearLayout.addView(checkBox);
            secondLinearLayout.addView(subheaderTextView);
            firstLinearLayout.addView(secondLinearLayout);
            firstLinearLayout.addView(remarkheadingTextView);
            firstLinearLayout.addView(remarkTextView);

            mainLinearLayout.addView(firstLinearLayout);

              // These run after the audit-flag branch above and so decide the final state: both
              // the checkbox and the remarks field end up disabled whatever the flag says.
              checkBox.setEnabled(false);
            remarkTextView.setEnabled(false);


            // Attached after `setChecked`, so the initial check while building the row does not
            // trigger a write. It fires only on later state changes.
            checkBox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked){

                        // Replaces the entry at `position` with a new model whose flag is "true",
                        // carrying remarks and action note over from the current entry. It then
                        // enables the remarks field to match.
                        Common.auditPositiveKeyFindingList.set(position,new AuditPositiveKeyFindingModel("true",
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(), Common.auditPositiveKeyFindingList.get(position).getRemarks(),
                                Common.auditPositiveKeyFindingList.get(position).getActionNote()));
                             remarkTextView.setEnabled(true);

                    }else {

                        // Same replacement with the flag "false". The remarks field is disabled,
                        // but the existing remark text is kept in the model.
                        Common.auditPositiveKeyFindingList.set(position,new AuditPositiveKeyFindingModel("false",
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),
                                Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(), Common.auditPositiveKeyFindingList.get(position).getRemarks() ,
                                Common.auditPositiveKeyFindingList.get(position).getActionNote()
                        ));
                             remarkTextView.setEnabled(false);

                    }

                }
            });


            // Every keystroke replaces the model at `position` in the shared list, so the list
            // always holds the current field text without any save step.
            remarkTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Keeps the current audit flag via `getIsAuditDone` and swaps in only the new
                    // remark text from `s`.
                    Common.auditPositiveKeyFindingList.set(position,new AuditPositiveKeyFindingModel(Common.auditPositiveKeyFindingList.get(position).getIsAuditDone(),
                            Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),
                            Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),
                            Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(), s.toString(),
                            Common.auditPositiveKeyFindingList.get(position).getActionNote()));

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });




            // The returned row is standalone and is never reused, since `convertView` is not read.
            return mainLinearLayout;
        }
    }

    /**
     * Mirrors `PositiveKeyAdapter` exactly but reads and writes
     * `Common.auditNegativeKeyFindingList` and builds `AuditNegativeKeyFindingModel` instances.
     */
    public class NegativeKeyAdapter extends BaseAdapter {
        Activity activity;

        public NegativeKeyAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Row count tracks the shared negative list live; an empty list shows no rows.
            return Common.auditNegativeKeyFindingList.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebuilds the full row tree each call with the same structure as the positive rows. The
         * captured `position` indexes the negative list in both listeners.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            TableLayout mainLinearLayout = new TableLayout(getActivity());

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams edittextparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            LinearLayout firstLinearLayout = new LinearLayout(activity);
            LinearLayout secondLinearLayout = new LinearLayout(activity);

            firstLinearLayout.setLayoutParams(layoutparams);
            firstLinearLayout.setOrientation(TableLayout.VERTICAL);

            secondLinearLayout.setLayoutParams(layoutparams);
            secondLinearLayout.setOrientation(TableLayout.HORIZONTAL);

            // As with the positive list, only the last index gets the `lastline` background.
            if (position == Common.auditNegativeKeyFindingList.size() - 1) {
                firstLinearLayout.setBackgroundResource(R.drawable.lastline);
            } else {
                firstLinearLayout.setBackgroundResource(R.drawable.line);
            }


            TextView subheaderTextView = new TextView(activity);
            subheaderTextView.setTypeface(Typeface.SANS_SERIF);
            subheaderTextView.setPadding(10, 10, 10, 10);
            subheaderTextView.setTextColor(getResources().getColor(R.color.customtext));
            // Description and checkbox split the screen 90% to 10%, for example 972 and 108 pixels
            // on a 1080-pixel width.
            subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * .9));


            TextView remarkheadingTextView = new TextView(activity);
            remarkheadingTextView.setTypeface(Typeface.SANS_SERIF);
            remarkheadingTextView.setPadding(5, 5, 5, 5);
            remarkheadingTextView.setTextColor(getResources().getColor(R.color.customtext));

            edittextparams.setMargins(5, 5, 5, 5);
            final EditText remarkTextView = new EditText(activity);
            remarkTextView.setTypeface(Typeface.SANS_SERIF);
            remarkTextView.setLayoutParams(edittextparams);
            remarkTextView.setPadding(5, 5, 5, 5);
            remarkTextView.setTextColor(getResources().getColor(R.color.customtext));
            remarkTextView.setBackgroundResource(R.drawable.edittextbackground);

            final CheckBox checkBox = new CheckBox(activity);
            checkBox.setTypeface(Typeface.SANS_SERIF);
            checkBox.setPadding(10, 10, 10, 10);
            // Truncated toward zero, matching the positive rows.
            checkBox.setWidth((int) Math.floor(metrics.widthPixels * .1));
            subheaderTextView.setText(String.valueOf(Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueDesc()));

            // Case-insensitive match on "true" checks the box; a null flag throws before any view
            // is returned.
            if (Common.auditNegativeKeyFindingList.get(position).getIsAuditDone().equalsIgnoreCase("true")){
                checkBox.setChecked(true);
                remarkTextView.setEnabled(true);
            }else {
                remarkTextView.setEnabled(false);
            }
            remarkheadingTextView.setText(getResources().getString(R.string.eng_Remarks));
            remarkTextView.setText(Common.auditNegativeKeyFindingList.get(position).getRemarks());

            secondLinearLayout.setLayoutParams(layoutparams);
            secondLinearLayout.setOrientation(TableLayout.HORIZONTAL);

            secondLinearLayout.addView(checkBox);
            secondLinearLayout.addView(subheaderTextView);
            firstLinearLayout.addView(secondLinearLayout);
            firstLinearLayout.addView(remarkheadingTextView);
            firstLinearLayout.addView(remarkTextView);

            mainLinearLayout.addView(firstLinearLayout);

            // Applied last, so both controls render disabled regardless of the stored flag.
            checkBox.setEnabled(false);
            remarkTextView.setEnabled(false);
            // Registered after the initial `setChecked`, so building the row causes no write to
            // the negative list.
            checkBox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked){

                        // Rebuilds the entry with flag "true", copying remarks and action note
                        // from the current model, then enables the remarks field.
                        Common.auditNegativeKeyFindingList.set(position,new AuditNegativeKeyFindingModel("true",
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(), Common.auditNegativeKeyFindingList.get(position).getRemarks(),
                                Common.auditNegativeKeyFindingList.get(position).getActionNote()));
                        remarkTextView.setEnabled(true);

                    }else {

                        // Rebuilds the entry with flag "false" and disables the remarks field; the
                        // remark text stays in the model.
                        Common.auditNegativeKeyFindingList.set(position,new AuditNegativeKeyFindingModel("false",
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),
                                Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(), Common.auditNegativeKeyFindingList.get(position).getRemarks(),
                                Common.auditNegativeKeyFindingList.get(position).getActionNote()
                        ));
                        remarkTextView.setEnabled(false);

                    }

                }
            });

            // Attached after `setText`, so loading the stored remark does not write back. Later
            // edits update the model on each change.
            remarkTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Preserves the entry's current audit flag and replaces only its remarks with
                    // the field's text.
                    Common.auditNegativeKeyFindingList.set(position,new AuditNegativeKeyFindingModel(Common.auditNegativeKeyFindingList.get(position).getIsAuditDone(),
                            Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),
                            Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),
                            Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(), s.toString(),
                            Common.auditNegativeKeyFindingList.get(position).getActionNote()));

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // A new, unrecycled row for this position of the negative list.
            return mainLinearLayout;
        }
    }

}
