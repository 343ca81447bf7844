/*
 * Builds and keeps up the 3D scene of a packed case: the case frame, one box per load item and
 * labels on each box. Callers queue work through drawAll for the whole load and drawItems for a
 * subset kept in the "Done" lists. These methods only set flags and request a frame, and the
 * buffers are built later in preDraw through updateScene, which draws nothing until setCaseType
 * has been called. Each item set produces a geometry list and a text list, which toggleShowAll
 * swaps in and out of rendering. init must run before any drawing, because it creates the buffer
 * helper and the text drawer.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.gl.CaseThreeDObject;
import com.syrilia.w2mo.mobile.library.gl.Drawer;
import com.syrilia.w2mo.mobile.library.gl.EnhancedBaseDrawer;
import com.syrilia.w2mo.mobile.library.gl.EnhancedDrawer;
import com.syrilia.w2mo.mobile.library.gl.Renderer;
import com.syrilia.w2mo.mobile.library.gl.StaticText;
import com.syrilia.w2mo.mobile.library.gl.TextTextureInfo;
import com.syrilia.w2mo.mobile.library.gl.VBO;
import com.syrilia.w2mo.mobile.library.gl.VboHelper;
import com.syrilia.w2mo.mobile.library.gl.W2MORenderer;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CasePackRenderer extends Renderer {

	private CaseType caseType;

	private final EnhancedBaseDrawer<ThreeDObject> coilBoxDrawer;
	private EnhancedBaseDrawer<CaseThreeDObject> caseBoxTextDrawer;

	private W2MORenderer w2MORenderer;
	private VBO caseTypeVbo;
	private VboHelper vboHelper;

	private List<CaseLoadItem> allItems;
	private List<CaseLoadItem> currentItems;

	private boolean redrawAll;
	private boolean redrawCurrentItems;
	private boolean ready;
	private boolean showWholeCase;

	/**
	 * Geometry and label buffers for the whole load. The two "Done" lists hold the buffers for the
	 * subset passed to drawItems.
	 */
	private final Collection<VBO> casePackObjectsVbos = new ArrayList<VBO>();
	private final Collection<VBO> casePackObjectsVbosDone = new ArrayList<VBO>();
	private final Collection<VBO> casePackObjectsTextVbos = new ArrayList<VBO>();
	private final Collection<VBO> casePackObjectsVbosTextDone = new ArrayList<VBO>();

	public CasePackRenderer() {
		coilBoxDrawer = new EnhancedDrawer<ThreeDObject>(new CasePackBox());
	}

	@Override
	public void init(GLSurfaceView surface, W2MORenderer w2MORenderer, Context applicationContext) {
		this.w2MORenderer = w2MORenderer;
		vboHelper = new VboHelper(w2MORenderer);
		vboHelper.initPrograms(10, 11);
		TextTextureInfo textTextureInfo = new TextTextureInfo();
		textTextureInfo.initialize(applicationContext);
		// The text drawer needs a context, so it is created here and not in the constructor like
		// the box drawer.
		caseBoxTextDrawer = new EnhancedDrawer<CaseThreeDObject>(new CasePackBoxText(applicationContext));
		StaticText.setTextureInfo(textTextureInfo);
	}

	@Override
	public boolean preDraw() {
		if (redrawCurrentItems || redrawAll) {
			updateScene();
		}
		// Stays false until a set of items has been drawn, and becomes false again after clear.
		return ready;
	}

	public void setCaseType(CaseType caseType) {
		this.caseType = caseType;
	}

	/**
	 * Acts only when both whole-load and subset geometry exist. It hides all four lists, shows
	 * either the whole load or the subset with its labels, and sets the view's text to offer the
	 * other view. updateScene resets showWholeCase to false, so the first toggle after a redraw
	 * shows the subset.
	 */
	public void toggleShowAll(View view) {
		if (!casePackObjectsVbosDone.isEmpty() && !casePackObjectsVbos.isEmpty()) {
			w2MORenderer.hideRenderable(casePackObjectsVbosDone);
			w2MORenderer.hideRenderable(casePackObjectsVbosTextDone);
			w2MORenderer.hideRenderable(casePackObjectsVbos);
			w2MORenderer.hideRenderable(casePackObjectsTextVbos);
			if (showWholeCase) {
				w2MORenderer.addRenderable(casePackObjectsVbos);
				w2MORenderer.addRenderable(casePackObjectsTextVbos);
				((TextView) view).setText(R.string.show_current);
			} else {
				w2MORenderer.addRenderable(casePackObjectsVbosDone);
				w2MORenderer.addRenderable(casePackObjectsVbosTextDone);
				((TextView) view).setText(R.string.show_all);
			}
			showWholeCase = !showWholeCase;
		}
	}

	/**
	 * Builds the case frame, registers it for rendering and returns it so a later full redraw can
	 * remove it.
	 */
	private VBO drawCaseType(CaseType caseType) {
		VBO vbo = vboHelper.initVboMinMax.out();
		vbo.setColor(0.5f, 0.2f, 0.9f);
		Drawer.woodenPalletFrame(caseType, vbo, 5);
		vbo.close();
		w2MORenderer.addRenderable(vbo);
		return vbo;
	}

	private void drawCasePackObjects(Iterable<CaseLoadItem> itemsToDraw, boolean setCamera, Collection<VBO> targetList) {
		Collection<ThreeDObject> items = new ArrayList<ThreeDObject>();
		for (CaseLoadItem caseLoadItem : itemsToDraw) {
			// Each item's 3D object is initialized here. drawCasePackObjectsText reuses these
			// objects, so it must run after this method for the same items.
			caseLoadItem.initializeThreeDObject();
			items.add(caseLoadItem.getThreeDObject());
		}
		coilBoxDrawer.reset();
		VboHelper.drawItems(items, coilBoxDrawer, vboHelper.initVboMinMax, vboHelper.getVboCloser(targetList));
		// The bounds start at zero, so the box always includes the origin even when every item
		// lies at positive coordinates.
		float xMin = 0, xMax = 0, yMin = 0, yMax = 0, zMin = 0, zMax = 0;
		for (CaseLoadItem caseLoadItem : itemsToDraw) {
			xMin = (float) Math.min(caseLoadItem.getPositionX() * 5.0, xMin);
			xMax = (float) Math.max((caseLoadItem.getPositionX() + caseLoadItem.getSizeX()) * 5.0, xMax);
			yMin = (float) Math.min(caseLoadItem.getPositionY() * 5.0, yMin);
			yMax = (float) Math.max((caseLoadItem.getPositionY() + caseLoadItem.getSizeY()) * 5.0, yMax);
			zMin = (float) Math.min(caseLoadItem.getPositionZ() * 5.0, zMin);
			zMax = (float) Math.max((caseLoadItem.getPositionZ() + caseLoadItem.getSizeZ()) * 5.0, zMax);
		}
		// The camera aims at the box centre from 1.6 times its diagonal. For a box from 0 to 10 on
		// each axis, the centre is (5, 5, 5) and the distance is sqrt(300) * 1.6, about 27.7. The
		// light is placed above the centre at sqrt(10 + 10) * 15, about 67.
		if (setCamera) {
			w2MORenderer.camera.set((xMin + xMax) / 2, (yMin + yMax) / 2, (zMin + zMax) / 2, 1.5f, 0.5f, (float) Math.sqrt((xMax - xMin) * (xMax - xMin) + (yMax - yMin)
					* (yMax - yMin) + (zMax - zMin) * (zMax - zMin)) * 1.6f);
			w2MORenderer.camera.setLightPosition(new float[] { (xMin + xMax) / 2, ((float) Math.sqrt(xMax - xMin + zMax - zMin)) * 15, (zMin + zMax) / 2, 0f });
		}
		// Marks the scene as drawable even when the item list is empty.
		ready = true;
	}

	private void drawCasePackObjectsText(Iterable<CaseLoadItem> itemsToDraw, Collection<VBO> targetList) {
		Collection<ThreeDObject> items = new ArrayList<ThreeDObject>();
		for (CaseLoadItem caseLoadItem : itemsToDraw) {
			items.add(caseLoadItem.getThreeDObject());
		}
		caseBoxTextDrawer.reset();
		VboHelper.drawItems(items, caseBoxTextDrawer, vboHelper.initTextVboMinMax, vboHelper.getTextVboCloser(targetList));
	}

	/**
	 * Only stores the items and requests a frame; the buffers are rebuilt in preDraw.
	 */
	public void drawAll(List<CaseLoadItem> items) {
		redrawAll = true;
		allItems = items;
		w2MORenderer.redraw();
	}

	public void drawItems(List<CaseLoadItem> items) {
		redrawCurrentItems = true;
		currentItems = items;
		w2MORenderer.redraw();
	}

	private void updateScene() {
		if (caseType == null) {
			// Clearing both flags stops preDraw from retrying the request on every frame.
			redrawCurrentItems = false;
			redrawAll = false;
		} else {
			if (redrawCurrentItems) {
				// Old subset buffers are taken out of rendering before the new ones are built.
				w2MORenderer.removeRenderable(casePackObjectsVbosTextDone);
				w2MORenderer.removeRenderable(casePackObjectsVbosDone);
				drawCasePackObjects(currentItems, false, casePackObjectsVbosDone);
				drawCasePackObjectsText(currentItems, casePackObjectsVbosTextDone);
				redrawCurrentItems = false;
			}
			if (redrawAll) {
				w2MORenderer.removeRenderable(caseTypeVbo);
				w2MORenderer.removeRenderable(casePackObjectsVbos);
				w2MORenderer.removeRenderable(casePackObjectsTextVbos);
				// Only the full load moves the camera, so drawing a subset keeps the current view.
				drawCasePackObjects(allItems, true, casePackObjectsVbos);
				drawCasePackObjectsText(allItems, casePackObjectsTextVbos);
				caseTypeVbo = drawCaseType(caseType);
				redrawAll = false;
			}
			// Any completed redraw resets the toggle state.
			showWholeCase = false;
		}
	}

	@Override
	public void clear() {
		// preDraw returns false from now until updateScene draws items again. The redraw request
		// is skipped if init has not run.
		ready = false;
		if (w2MORenderer != null) {
			w2MORenderer.redraw();
		}
	}
}
