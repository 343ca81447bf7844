/*
 * Mutable holder for a list of ShiftWorkerDto objects. The list is kept by reference, and with the
 * no-argument constructor it stays null until the setter is called.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.relocate;

import com.syrilia.w2mo.core.shared.dtos.staff.ShiftWorkerDto;

import java.util.List;

public class RelocatePersonData {
    List<ShiftWorkerDto> shiftWorkerDtoList;

    public RelocatePersonData(List<ShiftWorkerDto> shiftWorkerDtoList) {
        this.shiftWorkerDtoList = shiftWorkerDtoList;
    }

    public RelocatePersonData() {
    }

    public List<ShiftWorkerDto> getShiftWorkerDtoList() {
        return shiftWorkerDtoList;
    }

    public void setShiftWorkerDtoList(List<ShiftWorkerDto> shiftWorkerDtoList) {
        this.shiftWorkerDtoList = shiftWorkerDtoList;
    }
}
