package com.syrilia.w2mo.core.shared.entities;

/**
 * An empty interface identifying DTO's
 */
public interface DataTransferObject
{
}
