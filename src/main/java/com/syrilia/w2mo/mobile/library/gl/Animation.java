/*
 * Moves a TempVBO's position toward a destination with an eased step: startLinear records the
 * start time and arms the animation, and each run call pulls every axis a fraction of the
 * remaining distance toward the destination, until 800 ms have passed and the final call snaps
 * onto it.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.entities.Position;

public class Animation {
		
	private final Position start;
	private Position destination;
	private double startTime;
	private double lastTime;
	private boolean running;
	private final TempVBO vbo;
	public Animation(Position start, TempVBO vbo) {
		this.start = start;
		this.vbo = vbo;
	}
	public void startLinear(Position destination) {
		this.destination = destination;
		startTime = System.currentTimeMillis();
		lastTime = startTime;			
		running = true;
	}
	
	public boolean run() {
		boolean moved = false;
		if (running) {					
			double time = System.currentTimeMillis();
			double changeFactor;
			if (time - startTime > 800) {
				changeFactor = 1;
				running = false;
			} else {
				// The fraction is 1 - 1.01^-(ms since lastTime), and lastTime is set only by
				// startLinear. For example, 16 ms in gives about 0.147, so 14.7% of the remaining
				// gap is covered by that call.
				changeFactor = 1-(1/Math.pow(1.01, time-lastTime));
			}
			vbo.setPositionX(vbo.getPositionX()+(destination.getX()-vbo.getPositionX())*changeFactor);
			vbo.setPositionY(vbo.getPositionY()+(destination.getY()-vbo.getPositionY())*changeFactor);
			vbo.setPositionZ(vbo.getPositionZ()+(destination.getZ()-vbo.getPositionZ())*changeFactor);									
			moved = true;
		}	
		return moved;
	}
	public void setDestination(Position destination) {
		this.destination = destination;
	}

}
