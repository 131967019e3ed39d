/*
 * Backs a list of terms with live text filtering, red highlighting of the matched text, and a '#'
 * plus A–Z section index for fast scrolling. The constructor keeps a snapshot of the terms. filter
 * rebuilds the shown list from that snapshot, sorts the matches so names starting with the query
 * come first, and then notifies the view. getView reads the current filter text to decide what to
 * highlight, and getPositionForSection scans the shown list, so both reflect the latest filter.
 */
package com.galdaren.medical.terminologies.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdaren.medical.terminologies.R;
import com.galdaren.medical.terminologies.model.TermDetail;
import com.quatkhoi.widget.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class TermListAdapter
    extends ArrayAdapter<TermDetail>
    implements SectionIndexer {
    private Activity activity;
    /**
     * The same list handed to the superclass, so getItem and getCount both see whatever filter
     * last put into it.
     */
    private ArrayList<TermDetail> items;
    /**
     * Copy of the terms as first given; filter always rebuilds from it, so one filter never
     * narrows the next.
     */
    private ArrayList<TermDetail> allItems;
    private String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Lowercased query from the last filter call; an empty string means no filtering and no
     * highlighting.
     */
    private String filterText = "";

    public TermListAdapter(Context context, int textViewResourceId, ArrayList<TermDetail> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.activity = (Activity) context;
        allItems = new ArrayList<TermDetail>(items);
    }

    /**
     * Keeps the terms whose lowercased name contains the lowercased text and sorts them so leading
     * matches come first. For example, "card" keeps "Pericarditis" and "Cardiac" and puts
     * "Cardiac" first. Empty text restores every term in its original order.
     */
    public void filter(String text) {
        filterText = text.toLowerCase(Locale.getDefault());
        items.clear();
        ArrayList<TermDetail> searchResult = new ArrayList<TermDetail>();
        if (filterText.length() != 0) {
            for (TermDetail item : allItems) {
                if (item.getName().toLowerCase(Locale.getDefault())
                        .contains(filterText)) {
                    searchResult.add(item);
                }
            }
            items.addAll(searchResult);
            // Collections.sort is stable and the comparator ties every pair inside a group, so
            // each group keeps its snapshot order.
            Collections.sort(items, new WordComparator(filterText));
        } else {
            items.addAll(allItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    // section "#" matches names starting with a digit
                    for (int k = 0; k <= 9; k++) {
                        if (StringUtil.isEqual(String.valueOf(getItem(j).getName()
                                .charAt(0)), String.valueOf(k))) {
                            return j;
                        }
                    }
                } else {
                    if (StringUtil.isEqual(
                            String.valueOf(getItem(j).getName().charAt(0)),
                            String.valueOf(sectionLetters.charAt(i)))) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Array index i matches section i in getPositionForSection, with '#' at 0.
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++) {
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        }
        return sections;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TermDetail term = items.get(position);
        ViewHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.group_grammar_item, parent, false);
            holder.textView = (TextView) v.findViewById(R.id.txtText);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        String fullText = term.getName();
        String lowerText = fullText.toLowerCase(Locale.getDefault());
        if (!filterText.equals("") && lowerText.contains(filterText)) {
            // highlight the matched part of the name
            int startPos = lowerText.indexOf(filterText);
            int endPos = startPos + filterText.length();
            if (endPos > lowerText.length()) {
                endPos = lowerText.length();
            }
            Spannable spanText = Spannable.Factory.getInstance()
                    .newSpannable(fullText);
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos,
                    endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.textView.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            holder.textView.setText(fullText);
        }
        return v;
    }

    /**
     * Stored in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView textView;
    }

    /*
     * Puts names that start with the search text first.
     */
    private class WordComparator implements Comparator<TermDetail> {
        private String prefix;

        public WordComparator(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public int compare(TermDetail h1, TermDetail h2) {
            int firstIndex = h1.getName().toLowerCase().indexOf(prefix);
            int index = h2.getName().toLowerCase().indexOf(prefix);
            if ((firstIndex == 0) == (index == 0)) {
                return 0;
            }
            if (index == 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
