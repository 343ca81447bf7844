/*
 * List adapter that binds the caller's list of shift workers, used as given, to rows of the
 * relocate-person layout. The list's size and order drive getCount and getItem, and row ids are
 * just positions.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dtos.staff.ShiftWorkerDto;
import com.syrilia.w2mo.mobile.library.R;

import java.util.List;

public class RelocatePersonAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ShiftWorkerDto> shiftWorkerDtoList;
    private LayoutInflater inflater = null;

    public RelocatePersonAdapter(final Activity activity,
                                 final List<ShiftWorkerDto> shiftWorkerDtoList) {
        this.activity = activity;
        this.shiftWorkerDtoList = shiftWorkerDtoList;
    }

    @Override
    public int getCount() {
        return shiftWorkerDtoList.size();
    }

    @Override
    public Object getItem(int position) {
        return shiftWorkerDtoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first bind and kept for all later rows.
        if(inflater == null)
            inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when no recycled view is passed in; a recycled row has its four
        // text views rebound below.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.fargment_relocate_person_list_item, null);

        TextView name = (TextView)convertView.findViewById(R.id.listItem_name); // name
        TextView number_of_hours = (TextView)convertView.findViewById(R.id.listItem_n_of_hours); // number_of_hours
        TextView team = (TextView)convertView.findViewById(R.id.listItem_team); // team
        TextView start_time = (TextView)convertView.findViewById(R.id.listItem_start_time); // start_time
        ShiftWorkerDto person = shiftWorkerDtoList.get(position);

        // Setting all values in listview
        name.setText(person.getFirstName() + " " + person.getLastName());
        // The view with the hours id receives the staff number, and the team view receives the
        // shift name.
        number_of_hours.setText(person.getStaffNumber());
        team.setText(person.getShiftName());
        // The start time is shown through its toString, so its format is whatever that type
        // produces.
        start_time.setText(person.getStartTime().toString());
        return convertView;
    }
}
