/*
 * Enumerates pick modes, each with an Integer id, a message key and three allowed flags for
 * pallet, case and piece picking. isPickModeAllowed compares these flags with another IPickMode,
 * or with raw flags, to decide whether the two share any pick type.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum PickMode implements INaturalLanguageIndexable<Integer>, IPickMode {

    PIECE_PICK(1, "PIECE_PICK", false, false, true),
    CASE_PICK(2, "CASE_PICK", false, true, false),
    PALLET_PICK(3, "PALLET_PICK", true, false, false),
    PIECE_AND_CASE_PICK(12, "PIECE_AND_CASE_PICK", false, true, true),
    CASE_AND_PALLET_PICK(23, "CASE_AND_PALLET_PICK", true, true, false),
    PIECE_AND_CASE_AND_PALLET_PICK(13, "_PIECE_CASE_PALLET_PICK", true, true, true);

    private final int id;
	private final String message;
    private final boolean palletPickAllowed;
    private final boolean casePickAllowed;
    private final boolean piecePickAllowed;

    /**
     * Flags arrive in pallet, case, piece order, so PIECE_PICK passes false, false, true.
     */
    private PickMode(final int id, final String message, final boolean palletPickAllowed, final boolean casePickAllowed, final boolean piecePickAllowed) {
		this.id = id;
		this.message = message;
        this.palletPickAllowed = palletPickAllowed;
        this.casePickAllowed = casePickAllowed;
        this.piecePickAllowed = piecePickAllowed;
	}

	@Override
    public final Integer getIndexKey() {
		return id;
	}

    @Override
    public boolean isPalletPickAllowed() {
        return palletPickAllowed;
    }

    @Override
    public boolean isCasePickAllowed() {
        return casePickAllowed;
    }

    @Override
    public boolean isPiecePickAllowed() {
        return piecePickAllowed;
    }

    /**
     * Unpacks the other mode's flags into the boolean overload; a null argument throws
     * NullPointerException.
     */
    public final boolean isPickModeAllowed(final IPickMode pickMode) {
        return isPickModeAllowed(pickMode.isPalletPickAllowed(), pickMode.isCasePickAllowed(), pickMode.isPiecePickAllowed());
    }

    /**
     * True when at least one pick type is allowed on both sides. PIECE_AND_CASE_PICK with
     * CASE_AND_PALLET_PICK share case and give true, while PIECE_PICK with PALLET_PICK give false.
     */
    public final boolean isPickModeAllowed(final boolean palletPickAllowed, final boolean casePickAllowed, final boolean piecePickAllowed) {
        return this.palletPickAllowed && palletPickAllowed || this.casePickAllowed && casePickAllowed || this.piecePickAllowed && piecePickAllowed;
    }

    @Override
    public final String getMessageKey() {
        return message;
    }

}
