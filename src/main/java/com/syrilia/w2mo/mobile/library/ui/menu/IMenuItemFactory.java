package com.syrilia.w2mo.mobile.library.ui.menu;

/**
 * A source of one entry of a warehouse menu; apps list theirs as enum constants.
 */
public interface IMenuItemFactory {

	IMenuItem getMenuItem();
}
