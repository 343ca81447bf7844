/*
 * Enumerates wave groups, each with an Integer key and a message key returned unchanged by the
 * getters. Keys do not follow declaration order, since 11 and 12 are declared before 2.
 */
package com.syrilia.w2mo.core.shared.entities.orders;

import com.google.common.collect.Lists;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import java.util.Arrays;
import java.util.List;

/**
 * Enumeration for internal order wave group.<br>
 * Could be NONE (corresponds to the numerical ID 0 ) and any defined waves.
 * 
 */
public enum WaveGroup implements INaturalLanguageIndexable<Integer> {

	NONE(0, "NONE"),
	PICKING(1, "PICKING"),
	PICKING_SPLIT_SORT(11, "PICKING_SPLIT_SORT"),
	PICKING_STRAIGHT(12, "PICKING_STRAIGHT"),
	REPLENISHMENT(2, "REPLENISHMENT"),
	INBOUND(3, "INBOUND"),
	CHANGEOVER(4, "CHANGEOVER"),
	PUSH_REPLENISHMENT(5, "PUSH_REPLENISHMENT"),
	MIXED_PRODUCTS(6, "MIXED_PRODUCTS"),
	FILL_UP_BINS(7, "FILL_UP_BINS"),		
	TRIGGERED_REPLENISHMENT(8, "TRIGGERED_REPLENISHMENT"),
	RETURN(9, "_RETURN_WAVE_GROUP");

	private final Integer key;
	private final String message;

	private WaveGroup(final Integer key, final String message) {
		this.key = key;
		this.message = message;
	}

	@Override
	public final Integer getIndexKey() {
		return key;
	}

	/**
	 * Copies values() into a new mutable list and drops PICKING_STRAIGHT, so callers may change
	 * the result freely.
	 */
	public static List<WaveGroup> getNonStraightWaveGroups() {
		final List<WaveGroup> waveGroups = Lists.newArrayList(WaveGroup.values());
		waveGroups.remove(PICKING_STRAIGHT);
		return waveGroups;
	}

	/**
	 * Arrays.asList gives a fixed-size list over a fresh values() array, so set works but add or
	 * remove throw UnsupportedOperationException.
	 */
	public static List<WaveGroup> getAllWaveGroups() {
		return Arrays.asList(WaveGroup.values());
	}

    @Override
    public String getMessageKey() {
        return message;
    }
}
