/*
 * Exposes the current user's numeric ID and whether that user is anonymous.
 */
package com.syrilia.w2mo.core.shared.providers;

public interface IUserIdProvider
{

	public abstract int getUserId();

	public abstract boolean isAnonymous();

}
