/*
 * Player-controlled boat that turns input into forces on a physics body and copies the body's pose
 * onto a scene node. The input methods only set a speed and a steer value, and each call to update
 * consumes them. update syncs the node to the integrated body and pushes two points of the body
 * along a direction blended from forward and sideways. It then lets the speed decay and clears the
 * steer value.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

import javax.microedition.lcdui.Display;

public final class PlayerBoat {
	private SceneNode2 rootNode;
	private SceneNode2 wakeNode;
	private Body body;
	private float speed;
	private float steer;
	private float forceX;
	private float forceY;
	private float forceZ;
	private static float maxSpeed = 0.9F;
	private static float boostSpeed = 1.0F;
	private static int boostFrames = 0;
	private static float accelStep = 0.00875F;
	private static float steerRate = 0.4F;
	private static float drag = 0.2F;
	public static Display display;
	public static boolean vibrationEnabled;
	private int frameCounter = 0;

	public PlayerBoat(float x, float y, float z, float dx, float dy, float dz, SceneNode2 node, SceneNode2 extraNode) {
		this.rootNode = node;
		this.wakeNode = null;
		this.body = new Body(x, y, z, 0.0F, 0.0F, 0.0F, drag);
		this.steer = this.speed = this.forceZ = this.forceY = this.forceX = 0.0F;
		this.body.state.setHidden(true);
	}

	public final void attachPhysics(Physics physics) {
		physics.addBody(this.body.state);
		physics.addBody(this.body);
	}

	public final void accelerate() {
		// The net gain per held frame is one accelStep, because update then takes one accelStep
		// back: 0 becomes 0.0175, then 0.00875. The limit is checked before adding, so speed can
		// pass maxSpeed a little, e.g. 0.89 becomes 0.9075.
		if(this.speed < maxSpeed) {
			this.speed += 2.0F * accelStep;
		}

		// Accelerating while in reverse drops the speed straight to zero instead of climbing back
		// through negative values.
		if(this.speed < 0.0F) {
			this.speed = 0.0F;
		}

	}

	public final void brake() {
		if(this.speed > -maxSpeed) {
			this.speed -= 2.0F * accelStep;
		}

	}

	public final void steerRight() {
		// Steer lasts for one update only, because update resets it to zero, so steering must be
		// requested again every frame.
		this.steer = steerRate;
	}

	public final void steerLeft() {
		this.steer = -steerRate;
	}

	public final void update(long time) {
		this.rootNode.setTransform(this.body.integrate(this.rootNode.getTransform()));
		if(boostFrames > 0 && this.wakeNode != null) {
			this.wakeNode.setTransform(this.rootNode.getTransform());
		}

		// The direction blends point 3 minus point 0, weighted 1-|steer|, with point 1 minus point
		// 0, weighted steer; at a steer of 0.4 the weights are 0.6 and 0.4.
		this.forceX = (this.body.state.data[34] - this.body.state.data[4]) * (1.0F - Math.abs(this.steer)) + (this.body.state.data[14] - this.body.state.data[4]) * this.steer;
		this.forceY = (this.body.state.data[35] - this.body.state.data[5]) * (1.0F - Math.abs(this.steer)) + (this.body.state.data[15] - this.body.state.data[5]) * this.steer;
		this.forceZ = (this.body.state.data[36] - this.body.state.data[6]) * (1.0F - Math.abs(this.steer)) + (this.body.state.data[16] - this.body.state.data[6]) * this.steer;
		// After normalizing and scaling by speed, the force has length |speed|, and a negative
		// speed points it backwards.
		float scale = this.speed / (float)Math.sqrt(this.forceX * this.forceX + this.forceY * this.forceY + this.forceZ * this.forceZ);
		this.forceX *= scale;
		this.forceY *= scale;
		this.forceZ *= scale;
		// Only points 2 and 3 are pushed, and each one only while its visited flag is set.
		if(this.body.state.visited[2]) {
			this.body.state.data[24] += time * this.forceX;
			this.body.state.data[25] += time * this.forceY;
			this.body.state.data[26] += time * this.forceZ;
		}

		if(this.body.state.visited[3]) {
			this.body.state.data[34] += time * this.forceX;
			this.body.state.data[35] += time * this.forceY;
			this.body.state.data[36] += time * this.forceZ;
		}

		if(boostFrames > 0) {
			this.speed = boostSpeed;
			--boostFrames;
		} else {
			// Without boost, speed moves one accelStep toward zero on each update.
			if(this.speed > 0.0F) {
				this.speed -= accelStep;
			}

			if(this.speed < 0.0F) {
				this.speed += accelStep;
			}
		}

		this.steer = 0.0F;
		// The device vibrates for 100 ms on every update while the body state is active; display
		// must be assigned beforehand.
		if(vibrationEnabled && this.body.state.active) {
			display.vibrate(100);
		}

	}

	public final float[] transformVertices(float[] data) {
		return this.body.transformVertices(data);
	}

	public final Vector3D getPosition() {
		return this.body.getPosition();
	}

	/**
	 * Sets the boat's world position and Y-axis rotation, then syncs
	 * the scene node to the resulting transform.
	 */
	public final void placeAt(int x, int y, int z, int angle) {
		// A new identity with a Y rotation and a translation replaces the body's pose, and one
		// integration then copies it onto the node.
		AffineTrans trans = new AffineTrans();
		trans.setIdentity();
		trans.rotationY(angle);
		trans.m03 = x;
		trans.m13 = y;
		trans.m23 = z;
		this.body.setTransform(trans);
		this.rootNode.setTransform(this.body.integrate(this.rootNode.getTransform()));
	}
}
