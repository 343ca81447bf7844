/*
 * Turns pairs of rack name and bin count into result DTOs through the static factory; the private
 * constructor leaves that factory as the only way to build one.
 */
package com.syrilia.w2mo.core.shared.dtos.bins;

import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.collections.Sequences;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.List;

public final class RackBinsResultDto {
    private final String rackName;
    private final int numberOfBins;

    private RackBinsResultDto( String rackName, int numberOfBins) {
        this.rackName = rackName;
        this.numberOfBins = numberOfBins;
    }

    public static List<RackBinsResultDto> createRackBinsResult(List<Pair<String, Integer>> rackNameBinsNumber){
        final List<RackBinsResultDto> rackBinsResultDtoList = new ArrayList<>();
        Sequences.each(rackNameBinsNumber, new IIn<Pair<String, Integer>>() {
            @Override
            public void in(Pair<String, Integer> argument) {
                // The Integer bin count is unboxed to an int, so a pair whose second element is
                // null throws a NullPointerException.
                rackBinsResultDtoList.add(new RackBinsResultDto(argument.first, argument.second));
            }
        });
        return rackBinsResultDtoList;
    }
}
