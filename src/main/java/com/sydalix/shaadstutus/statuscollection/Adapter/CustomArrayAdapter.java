/*
 * Builds spinner rows that show category names, using the single_spinnerlist layout for both the
 * closed spinner and its drop-down. Both getView and getDropDownView hand off to one private
 * builder that reads the name from the CategoryModel at the given position.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.R;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<CategoryModel> items;


    /**
     * The raw list goes both to the superclass, which sets the row count, and to items, which is
     * read as CategoryModel. Callers must therefore pass CategoryModel objects, or the cast in
     * createItemView throws ClassCastException.
     */
    public CustomArrayAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on every call and ignores convertView. The resource passed to the
     * constructor is stored but not used for inflation; the layout is always single_spinnerlist.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.single_spinnerlist, parent, false);

        TextView tv_catname = (TextView) view.findViewById(R.id.tv_catname);
        tv_catname.setText(items.get(position).getC_name());


        return view;
    }
}
