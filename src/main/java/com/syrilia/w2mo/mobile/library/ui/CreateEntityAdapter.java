/*
 * Builds one editable list row per field of a bean that has a string resource named "product_"
 * plus the field name, with the rows sorted by that label. Each row shows a checkbox for boolean
 * fields, a spinner of the given product types for ProductType fields, and a text box for
 * everything else. The listeners write straight into the bean through reflection on every edit, so
 * the bean always holds the latest input. Row views are reused, so each row's widgets carry the
 * Field they currently edit as a tag, and the listeners read that tag instead of capturing a
 * field.
 */
package com.syrilia.w2mo.mobile.library.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.ProductType;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Adapter that creates one editable row per labelled field of the given bean
 *
 * @param <T> type of the edited bean
 */
public class CreateEntityAdapter<T> extends BaseAdapter {
    /**
     * Resource-name prefix: a field named "price" gets its label from the string resource
     * "product_price", and fields without one get no row.
     */
    private static final String PREFIX = "product";
    /**
     * Format for showing and parsing DateTime fields, so dates are edited at minute precision
     * only.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm";
    DateTimeFormatter formatter;

    private final T item;
    private ArrayAdapter<ProductType> adapter;
    private List<ProductType> productTypes = new ArrayList<>();

    private final LayoutInflater mInflater;

    /**
     * Label and field pairs, one per row, fixed once the constructor has sorted them.
     */
    private final ArrayList<Pair<String, Field>> fields;

    public CreateEntityAdapter(Context context, T item, List<ProductType> productTypes) {
        this.item = item;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        formatter = DateTimeFormat.forPattern(PATTERN);
        fields = new ArrayList<Pair<String, Field>>();

        this.productTypes = productTypes;

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Only fields declared directly on the bean's own class are scanned; fields of
        // superclasses get no row.
        for (Field field : item.getClass().getDeclaredFields()) {
            int resId = resources.getIdentifier(PREFIX + "_" + field.getName(), "string", packageName);
            if (resId > 0){
                fields.add(new Pair(resources.getString(resId), field));
                // Private bean fields must be made accessible before the listeners can read or
                // write them.
                field.setAccessible(true);
            }
        }

        Comparator<Pair<String, Field>> alphabeticTitleComparator = new Comparator<Pair<String, Field>>() {
            @Override
            public int compare(Pair<String, Field> stringFieldPair1, Pair<String, Field> stringFieldPair2) {
                // A null label sorts first; otherwise labels compare case-insensitively, so
                // "amount" comes before "Name".
                return stringFieldPair1.first == null ? -1 : stringFieldPair2.first == null ? 1
                        : String.CASE_INSENSITIVE_ORDER.compare(stringFieldPair1.first, stringFieldPair2.first);
            }
        };

        Collections.sort(fields, alphabeticTitleComparator);
        // Spinner adapter shared by every ProductType row, with black 14-unit text so entries stay
        // readable in the dialog.
        adapter = new ArrayAdapter<ProductType>(context, android.R.layout.simple_list_item_1, productTypes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.BLACK);
                view.setTextSize(14);
                return view;
            }
        };
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public T getItem(int position) {
        // Every row edits the same bean, so every position returns it.
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<String, Field> currentItem = fields.get(position);
        final Field field = currentItem.second;

        ViewHolder holder;
        if (convertView == null) {
            // Listeners are attached only when a row is first inflated; a reused row keeps them
            // and only gets new tags below.
            convertView = mInflater.inflate(R.layout.add_product_property_item, null);

            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.text = (EditText) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.spinner = (Spinner) convertView.findViewById(R.id.spinner);
            holder.spinner.setAdapter(adapter);

            final ViewHolder viewHolder = holder;
            holder.text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is skipped, so clearing a box keeps the field's previous value
                    // rather than storing zero or an empty string.
                    if (!editable.toString().equals("")) {
                        try {
                            Field field = (Field) viewHolder.text.getTag();

                            Type type = field.getType();
                            // Parses the text by the field's declared type: "42" into an int field
                            // stores 42, while "4x" throws NumberFormatException, which the
                            // IllegalArgumentException catch drops, leaving the field unchanged.
                            if (type == int.class)
                                field.set(item, Integer.valueOf(editable.toString()));
                            else if (type == long.class)
                                field.set(item, Long.valueOf(editable.toString()));
                            else if (type == double.class)
                                field.set(item, Double.valueOf(editable.toString()));
                            else if (type == boolean.class)
                                field.set(item, Boolean.valueOf(editable.toString()));
                            else if (type == DateTime.class) {
                                // Joda throws IllegalArgumentException on text that does not match
                                // the pattern, so a half-typed date is not stored until it is
                                // complete.
                                DateTime date = formatter.parseDateTime(editable.toString());
                                field.set(item, date);
                            } else if (type == ProductType.class) {
                            } else
                                field.set(item, editable.toString());

                        } catch (IllegalArgumentException e) {
                            // input that cannot be parsed for the field type is ignored
                        } catch (IllegalAccessException e) {
                            // Guava wraps the checked exception in an unchecked one, because the
                            // watcher method cannot declare it.
                            throw Throwables.propagate(e);
                        }
                    }
                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    Field field = (Field) viewHolder.checkBox.getTag();
                    // The checkbox only writes to boolean fields, since other fields have no
                    // checkbox to toggle.
                    if (field.getType() == boolean.class) {
                        try {
                            field.set(item, b);
                        } catch (IllegalAccessException e) {
                        }
                    }
                }
            });

            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    Field field = (Field) viewHolder.spinner.getTag();
                    // The spinner's positions match the productTypes list because the shared
                    // adapter was built on that same list.
                    ProductType productType = productTypes.get(position);
                    try {
                        field.set(item, productType);
                    } catch (IllegalAccessException e) {
                        throw Throwables.propagate(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags must be set before the row is filled in below: setText and setChecked fire the
        // listeners, which would otherwise write this field's value into the row's previous field.
        holder.text.setTag(field);
        holder.checkBox.setTag(field);
        holder.spinner.setTag(field);

        Type type = field.getType();
        holder.name.setText(currentItem.first);

        if (type == int.class) {
            holder.text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (type == double.class) {
            holder.text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == DateTime.class) {
            // Date fields get a number keyboard; long fields fall through to plain text input.
            holder.text.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            holder.text.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        try {
            // Each branch sets all three visibilities because a reused row may still show the
            // widget of a different field type.
            if (type == boolean.class) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                holder.spinner.setVisibility(View.GONE);
                holder.checkBox.setChecked(field.getBoolean(item));
            } else if (field.getType() == ProductType.class) {
                holder.checkBox.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.spinner.setVisibility(View.VISIBLE);
                // The spinner shows the product type that the bean holds, matched by its id.
                ProductType currentType = (ProductType) field.get(item);
                // A null product type leaves the spinner at whatever position it already had,
                // which on a reused row may come from another field; the loop does not stop early,
                // so the last matching id wins.
                for (int i = 0; currentType != null && i < productTypes.size(); i++) {
                    if (productTypes.get(i).getProductTypeId() == currentType.getProductTypeId()) {
                        holder.spinner.setSelection(i);
                    }
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                holder.spinner.setVisibility(View.GONE);
                Object currentFieldValue = field.get(item);

                if (type == DateTime.class) {
                    // Joda treats a null value as the current time, so an empty date field shows
                    // "now", and the watcher then stores that time, cut to the minute, back into
                    // the bean.
                    holder.text.setText(new DateTime(currentFieldValue).toString(formatter));
                } else {
                    // A null field shows as an empty text, which the watcher leaves unstored.
                    holder.text.setText(currentFieldValue == null ? "" : String.valueOf(currentFieldValue));
                }
            }

            return convertView;
        } catch (IllegalAccessException e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Caches a row's four child views so reuse avoids repeated findViewById calls.
     */
    static class ViewHolder {
        protected TextView name;
        protected EditText text;
        protected CheckBox checkBox;
        protected Spinner spinner;
    }
}
