/*
 * Shows one object as a list of labels and values built by reflection. The constructor picks the
 * object's fields that have a string resource named prefix, underscore and field name, and keeps
 * that resource text as each row's label. getView reads the field's current value from the object
 * on every bind. Primitive booleans are shown as a check box and other values as text, and every
 * position refers to the same object.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.ProductType;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Deprecated
public class ShowEntityDetailsAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final T item;
    /**
     * Label and field for each row, in the order found: the class's own fields first, then those
     * of its direct superclass only.
     */
    private final ArrayList<Pair<String, Field>> fields;

    public ShowEntityDetailsAdapter(Context context, T item, String prefix) {
        this.item = item;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fields = new ArrayList<>();

        Resources res = context.getResources();
        String packageName = context.getPackageName();

        // Only fields that have a "<prefix>_<fieldName>" string resource are shown
        for (final Field f : item.getClass().getDeclaredFields()) {
            // For prefix "hu" and field "weight" the lookup is the string resource hu_weight. A
            // result of 0 means there is no such resource, and the field is skipped.
            int id = res.getIdentifier(prefix + "_" + f.getName(), "string", packageName);
            if (id > 0) {
                fields.add(new Pair<String, Field>(res.getString(id), f));
                // Made accessible so that non-public fields can be read in getView.
                f.setAccessible(true);
            }
        }
        if (item.getClass().getSuperclass() != null) {
            for (final Field f : item.getClass().getSuperclass().getDeclaredFields()) {
                int id = res.getIdentifier(prefix + "_" + f.getName(), "string", packageName);
                if (id > 0) {
                    fields.add(new Pair<String, Field>(res.getString(id), f));
                    f.setAccessible(true);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public T getItem(int position) {
        // Every row refers to the same object; the field for a position comes from fields.
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        Pair<String, Field> currentItem = fields.get(position);
        Field field = currentItem.second;

        // New rows store a ViewHolder in their tag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.show_entity_detail_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both value views carry the row's Field as their tag, which is reset on every bind
        // because rows are recycled.
        holder.text.setTag(field);
        holder.checkBox.setTag(field);
        holder.name.setText(currentItem.first);

        try {
            // Only primitive boolean fields use the check box; a Boolean object field goes to the
            // text branch.
            if (field.getType() == Boolean.TYPE) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                holder.checkBox.setChecked(field.getBoolean(item));
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                if (field.getType() == ProductType.class) {
                    ProductType productType = (ProductType) field.get(item);
                    // Product types are shown through getText rather than toString.
                    holder.text.setText(productType.getText());
                } else {
                    // String.valueOf shows a null field value as "null".
                    holder.text.setText(String.valueOf(field.get(item)));
                }
            }
            return convertView;
        } catch (IllegalAccessException e) {
            // Access errors are rethrown unchecked because getView cannot declare checked
            // exceptions.
            throw Throwables.propagate(e);
        }
    }

    static class ViewHolder {
        protected TextView name;
        protected TextView text;
        protected CheckBox checkBox;
    }
}
