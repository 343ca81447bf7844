/*
 * Highlights one slot in a grid of eight TextViews taken from the hosting activity, to show where
 * the current order sits on the cart. The constructor looks up the views and builds an ordered
 * list of four or eight usable slots. showPosition maps a 1-based position into that list, greys
 * out the slot highlighted before, and paints the new slot green with "level-position" text.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;

import java.util.ArrayList;
import java.util.Collections;

public class PositionController
{
	private TextView pos_11;
	private TextView pos_12;
	private TextView pos_13;
	private TextView pos_14;
	private TextView pos_15;
	private TextView pos_16;
	private TextView pos_17;
	private TextView pos_18;

	private Activity activity;
	private TextView level_view;

	/**
	 * The slot currently painted green. It starts as pos_11, so the first showPosition call greys
	 * that slot even though it was never highlighted.
	 */
	private TextView prevView;

	private ArrayList<TextView> positions = new ArrayList<TextView>();


	public PositionController( Activity activity, int levelPositions )
	{
		this.activity = activity;

		pos_11 = (TextView) activity.findViewById( R.id.pos_11 );
		prevView = pos_11;
		pos_12 = (TextView) activity.findViewById( R.id.pos_12 );
		pos_13 = (TextView) activity.findViewById( R.id.pos_13 );
		pos_14 = (TextView) activity.findViewById( R.id.pos_14 );
		pos_15 = (TextView) activity.findViewById( R.id.pos_15 );
		pos_16 = (TextView) activity.findViewById( R.id.pos_16 );
		pos_17 = (TextView) activity.findViewById( R.id.pos_17 );
		pos_18 = (TextView) activity.findViewById( R.id.pos_18 );

		level_view = (TextView) activity.findViewById( R.id.level_view );

		// Only counts 1 to 4 select the four-slot layout; zero, a negative count or any count
		// above 4 falls through to eight slots.
		if( levelPositions > 0 && levelPositions <= 4 )
		{
			initFourPositions();
		}
		else
		{
			initEightPositions();
		}


	}

	protected void initFourPositions()
	{
		pos_13.setVisibility( View.GONE  );
		pos_14.setVisibility( View.GONE  );
		pos_17.setVisibility( View.GONE  );
		pos_18.setVisibility( View.GONE  );
		// The list order defines the mapping: position 3 lands on pos_15, not pos_13. For example,
		// showPosition(2, 3) fills pos_15 with "2-3".
		Collections.addAll( positions, pos_11, pos_12, pos_15, pos_16 );
	}

	protected void initEightPositions()
	{
		Collections.addAll( positions, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17, pos_18 );
	}

	public void showPosition( int level, int position )
	{
		prevView.setTextColor( activity.getResources().getColor( R.color.light_gray ) );
		prevView.setBackgroundColor( activity.getResources().getColor( R.color.light_gray ) );

		// position is 1-based; 0 or any value above the list size (4 or 8) throws
		// IndexOutOfBoundsException before anything new is highlighted.
		prevView = positions.get( position-1 );

		level_view.setText( "" + level );
		prevView.setText( level + "-" + position);

		prevView.setTextColor( Color.WHITE );
		prevView.setBackgroundColor( activity.getResources().getColor( R.color.green ) );
	}

}
