/*
 * Contract exposing whether case, pallet and piece picking are allowed.
 */
package com.syrilia.w2mo.core.shared.entities.processStudy;

public interface IPickMode {

    boolean isCasePickAllowed();

    boolean isPalletPickAllowed();
    
    boolean isPiecePickAllowed();
    
}
