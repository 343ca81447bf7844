/*
 * Immutable IPickMode value whose three pick flags are fixed at construction and returned by the
 * getters.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

public class AllowedPickMode implements IPickMode {

    /**
     * Shared instance with all flags false. PickMode.isPickModeAllowed returns false for it with
     * every mode, since each term needs a true argument.
     */
    public static final AllowedPickMode NO_ALLOWED_PICK_NODE = new AllowedPickMode(false, false, false);
    
	private final boolean piecePickAllowed;
    private final boolean casePickAllowed;
    private final boolean palletPickAllowed;

    public AllowedPickMode(boolean piecePickAllowed, boolean casePickAllowed, boolean palletPickAllowed) {
        this.piecePickAllowed = piecePickAllowed;
        this.casePickAllowed = casePickAllowed;
        this.palletPickAllowed = palletPickAllowed;
    }

    @Override
    public boolean isPiecePickAllowed() {
        return piecePickAllowed;
    }

    @Override
    public boolean isCasePickAllowed() {
        return casePickAllowed;
    }

    @Override
    public boolean isPalletPickAllowed() {
        return palletPickAllowed;
    }

}
