/*
 * Draws each case box's name and text as labels on its four side faces, scaled by the same factor
 * of 5 as the box geometry. draw works out the box extents and passes each face's placement to the
 * inherited text writer, adding the vertex counts it returns into counter. getVerticesCount and
 * getIndicesCount report that total and ignore their argument, so they must be called after draw
 * for the same object.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.content.Context;

import com.syrilia.w2mo.mobile.library.gl.CaseThreeDObject;
import com.syrilia.w2mo.mobile.library.gl.drawable.LabelsHelper;
import com.syrilia.w2mo.mobile.library.gl.drawable.TextBuffersHolder;

import java.util.List;

public class CasePackBoxText extends TextBuffersHolder<CaseThreeDObject> {
	public final static float TEXT_OFFSET_RATIO = 0.01f;

	/**
	 * Reuses the helper's own label list, clearing it and refilling it with name then text on each
	 * call, so the next call overwrites any list returned earlier.
	 */
	public final static LabelsHelper<CaseThreeDObject> LABELS_HELPER = new LabelsHelper<CaseThreeDObject>() {

		@Override
		public List<String> getLabel(CaseThreeDObject labeledObject) {
			label.clear();
			label.add(labeledObject.getName());
			label.add(labeledObject.getText());
			return label;
		}
	};

	int counter;

	public CasePackBoxText(Context context) {
		super(context);
	}

	@Override
	public void draw(CaseThreeDObject caseThreeDObject) {
		final float scaleRatio = 5f;
		final float w = (float) caseThreeDObject.getSizeX() * scaleRatio;
		final float h = (float) caseThreeDObject.getSizeY() * scaleRatio;
		final float d = (float) caseThreeDObject.getSizeZ() * scaleRatio;

		final float x = caseThreeDObject.getPositionX() * scaleRatio;
		final float y = caseThreeDObject.getPositionY() * scaleRatio;
		// Z is moved back by half the scaled depth: positionZ 2 and sizeZ 4 give 2 * 5 - 20 / 2 =
		// 0.
		final float z = caseThreeDObject.getPositionZ() * scaleRatio - d / 2;

		// The inset is 1% on each side of a face: a width of 100 gives textX 1 and a text width of
		// 100 - 2 = 98.
		final float textX = TEXT_OFFSET_RATIO * w;
		final float textY = TEXT_OFFSET_RATIO * h;
		final float textZ = TEXT_OFFSET_RATIO * d;

		// Puts each label just outside its face plane, added past the far faces and subtracted
		// before the near ones.
		final float shift = 0.00049999997f;

		final float[] color = caseThreeDObject.getColor();
		List<String> label = LABELS_HELPER.getLabel(caseThreeDObject);
		// Text is drawn on the four side faces of the box
		counter = drawText(label, x + textX, y + h + shift, z + textZ, w - (2 * textX), d - (2 * textZ), color, 0);
		counter += drawText(label, x - shift, y + textY, z + textZ, h - (2 * textY), d - (2 * textZ), color, 90);
		counter += drawText(label, x + textX + w, y - shift, z + textZ, w - (2 * textX), d - (2 * textZ), color, 180);
		counter += drawText(label, x + w + shift, y + h - textY, z + textZ, h - (2 * textY), d - (2 * textZ), color, 270);
	}

	private int drawText(List<String> label, float x, float y, float z, float sx, float sy, float[] color, double angle) {
		return drawText(label, x, y, z, sx, sy, color, angle, 0f, 0f, 1);
	}

	@Override
	public int getVerticesCount(CaseThreeDObject caseThreeDObject) {
		return counter;
	}

	@Override
	public int getIndicesCount(CaseThreeDObject caseThreeDObject) {
		// Six indices for every four vertices: a counter of 8 gives 8 / 2 * 3 = 12.
		return counter / 2 * 3;
	}

}
