/*
 * Shows shift workers in a ListView inside a navigation step that allows moving both forward and
 * backward. In onActivityCreated the list is filled with one ShiftWorkerDto built from fixed
 * values and the current time, added twenty times, and then bound through RelocatePersonAdapter.
 * The constructor argument is only passed on to the superclass and is not read here.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.relocate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.syrilia.w2mo.core.shared.dtos.staff.ShiftWorkerDto;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.adapters.RelocatePersonAdapter;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.sql.Time;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PersonListFragment extends NavigationBaseFragment {

    /**
     * Replaced by a new list on every onActivityCreated, so a recreated view never keeps earlier
     * entries.
     */
    ArrayList<ShiftWorkerDto> shiftWorkerList;

    protected PersonListFragment(Object data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocate_person_list;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shiftWorkerList = new ArrayList<>();
        // The same reference is added each time, so every row shows one worker; both times come
        // from the clock at the moment of creation.
        ShiftWorkerDto shiftWorkerDto = ShiftWorkerDto.createShiftWorkerResult("team", "Vasya", "Pupkin", "N6", new Time(System.currentTimeMillis()), new Time(System.currentTimeMillis()));
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        shiftWorkerList.add(shiftWorkerDto);
        // The adapter is bound only after the list has been filled.
        initView();
    }


    private void initView() {
        // viewFinder is inherited, and the layout must contain a ListView with id
        // listShiftWorkers.
        ListView listView = viewFinder.findListView(R.id.listShiftWorkers);
        listView.setAdapter(new RelocatePersonAdapter(getActivity(), shiftWorkerList));
    }

}
